/*
 * Binds one directory section layout by keeping a RecyclerView, a ConstraintLayout container for
 * it, two TextViews and the ConstraintLayout root. Either inflate overload produces the root view
 * and passes it to bind. bind finds each required child by id and then builds the binding through
 * the private constructor. Any missing child makes bind throw a NullPointerException with that
 * view's resource name. A root of another type fails at the ConstraintLayout cast.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiMainDirectoryViewBinding implements ViewBinding {
  /**
   * The bound root that getRoot returns; comPenguinNavUiMainDirectoriesView is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView comPenguinNavUiDirectoryRecyclerView;

  /**
   * Found by its own id in bind, unlike the root, so it is a separate view reference from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiDirectoryRecyclerViewContainer;

  @NonNull
  public final TextView comPenguinNavUiDirectorySeeAll;

  @NonNull
  public final TextView comPenguinNavUiDirectoryTitle;

  /**
   * bind assigns the root view here with no lookup, so this field always equals rootView.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMainDirectoriesView;

  private ComPenguinNavUiMainDirectoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView comPenguinNavUiDirectoryRecyclerView,
      @NonNull ConstraintLayout comPenguinNavUiDirectoryRecyclerViewContainer,
      @NonNull TextView comPenguinNavUiDirectorySeeAll,
      @NonNull TextView comPenguinNavUiDirectoryTitle,
      @NonNull ConstraintLayout comPenguinNavUiMainDirectoriesView) {
    this.rootView = rootView;
    this.comPenguinNavUiDirectoryRecyclerView = comPenguinNavUiDirectoryRecyclerView;
    this.comPenguinNavUiDirectoryRecyclerViewContainer = comPenguinNavUiDirectoryRecyclerViewContainer;
    this.comPenguinNavUiDirectorySeeAll = comPenguinNavUiDirectorySeeAll;
    this.comPenguinNavUiDirectoryTitle = comPenguinNavUiDirectoryTitle;
    this.comPenguinNavUiMainDirectoriesView = comPenguinNavUiMainDirectoriesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the section stays detached and gets no
   * parent-made layout params.
   */
  @NonNull
  public static ComPenguinNavUiMainDirectoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater uses the parent only to build layout params, with its own attaching off, and
   * addView attaches afterwards. Because of this, true with a null parent throws at
   * parent.addView.
   */
  @NonNull
  public static ComPenguinNavUiMainDirectoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_main_directory_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are four lookups in order: recycler view, its container, see-all text and title. Each
   * sets id before searching, so if the container is missing, its id is reported and the text
   * views are not searched.
   */
  @NonNull
  public static ComPenguinNavUiMainDirectoryViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_directory_recycler_view;
      RecyclerView comPenguinNavUiDirectoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_directory_recycler_view_container;
      ConstraintLayout comPenguinNavUiDirectoryRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoryRecyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_directory_see_all;
      TextView comPenguinNavUiDirectorySeeAll = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectorySeeAll == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_directory_title;
      TextView comPenguinNavUiDirectoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoryTitle == null) {
        break missingId;
      }

      // Taking the root leaves id alone; the cast throws ClassCastException when the root is not a
      // ConstraintLayout, and the same root is passed twice to the constructor.
      ConstraintLayout comPenguinNavUiMainDirectoriesView = (ConstraintLayout) rootView;

      return new ComPenguinNavUiMainDirectoryViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiDirectoryRecyclerView, comPenguinNavUiDirectoryRecyclerViewContainer,
          comPenguinNavUiDirectorySeeAll, comPenguinNavUiDirectoryTitle,
          comPenguinNavUiMainDirectoriesView);
    }
    // Reached only via a break. getResourceName converts the numeric id for the message, and the
    // method throws instead of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
