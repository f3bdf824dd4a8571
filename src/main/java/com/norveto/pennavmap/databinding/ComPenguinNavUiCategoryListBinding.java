/*
 * Wraps the com_penguin_nav_ui_category_list layout in an object whose final fields point at the
 * layout root and two child views, so callers can reach them without their own lookups. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds each required
 * child by id and then calls the private constructor. If a child is missing, it throws, naming the
 * first id it could not find.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiCategoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiAllCategoryContainerIcon;

  /**
   * This is the same object as rootView: bind stores the cast root here rather than looking up a
   * child, so getRoot() and this field return one view.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiAllCategoryItemContainer;

  @NonNull
  public final TextView comPenguinNavUiAllCategoryName;

  private ComPenguinNavUiCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiAllCategoryContainerIcon,
      @NonNull ConstraintLayout comPenguinNavUiAllCategoryItemContainer,
      @NonNull TextView comPenguinNavUiAllCategoryName) {
    this.rootView = rootView;
    this.comPenguinNavUiAllCategoryContainerIcon = comPenguinNavUiAllCategoryContainerIcon;
    this.comPenguinNavUiAllCategoryItemContainer = comPenguinNavUiAllCategoryItemContainer;
    this.comPenguinNavUiAllCategoryName = comPenguinNavUiAllCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams and the view stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root, which bind
    // expects; parent only supplies layout params. If attachToParent is true while parent is null,
    // addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiCategoryListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_all_category_container_icon;
      ImageView comPenguinNavUiAllCategoryContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllCategoryContainerIcon == null) {
        break missingId;
      }

      // No lookup happens here; if the root is not a ConstraintLayout, this cast throws
      // ClassCastException before the name lookup runs.
      ConstraintLayout comPenguinNavUiAllCategoryItemContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_all_category_name;
      TextView comPenguinNavUiAllCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllCategoryName == null) {
        break missingId;
      }

      return new ComPenguinNavUiCategoryListBinding((ConstraintLayout) rootView,
          comPenguinNavUiAllCategoryContainerIcon, comPenguinNavUiAllCategoryItemContainer,
          comPenguinNavUiAllCategoryName);
    }
    // id still holds the last id tried. For example, if the icon lookup failed, the name lookup
    // never ran, so the icon's resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
