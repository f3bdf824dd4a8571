/*
 * Binds one categories section layout by holding a RecyclerView, two TextViews and the
 * ConstraintLayout root. Both inflate overloads create the root and pass it to bind. bind resolves
 * each required child by id and then calls the private constructor. A missing child stops bind
 * with a NullPointerException that names the id, so no binding exists with an unset field.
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

public final class ComPenguinNavUiMainCategoriesViewBinding implements ViewBinding {
  /**
   * The bound root, returned unchanged by getRoot; comPenguinNavUiMainCategoryContainer refers to
   * the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView comPenguinNavUiCategoryRecyclerView;

  @NonNull
  public final TextView comPenguinNavUiCategorySeeAll;

  @NonNull
  public final TextView comPenguinNavUiCategoryTitle;

  /**
   * Filled from the root view in bind, not by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMainCategoryContainer;

  private ComPenguinNavUiMainCategoriesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView comPenguinNavUiCategoryRecyclerView,
      @NonNull TextView comPenguinNavUiCategorySeeAll,
      @NonNull TextView comPenguinNavUiCategoryTitle,
      @NonNull ConstraintLayout comPenguinNavUiMainCategoryContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiCategoryRecyclerView = comPenguinNavUiCategoryRecyclerView;
    this.comPenguinNavUiCategorySeeAll = comPenguinNavUiCategorySeeAll;
    this.comPenguinNavUiCategoryTitle = comPenguinNavUiCategoryTitle;
    this.comPenguinNavUiMainCategoryContainer = comPenguinNavUiMainCategoryContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the section is returned unattached and without parent-built
   * layout params.
   */
  @NonNull
  public static ComPenguinNavUiMainCategoriesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only for layout params; attaching happens through
   * addView here, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ComPenguinNavUiMainCategoriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_main_categories_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The recycler view, see-all text and title are looked up in that order, and the first null ends
   * the search. For example, a missing title leaves id set to the title id for the message, after
   * the first two were found.
   */
  @NonNull
  public static ComPenguinNavUiMainCategoriesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_category_recycler_view;
      RecyclerView comPenguinNavUiCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_see_all;
      TextView comPenguinNavUiCategorySeeAll = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategorySeeAll == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_title;
      TextView comPenguinNavUiCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryTitle == null) {
        break missingId;
      }

      // Uses the root itself, so it does not change id; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout comPenguinNavUiMainCategoryContainer = (ConstraintLayout) rootView;

      return new ComPenguinNavUiMainCategoriesViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiCategoryRecyclerView, comPenguinNavUiCategorySeeAll,
          comPenguinNavUiCategoryTitle, comPenguinNavUiMainCategoryContainer);
    }
    // Reached only after a break. The stored id is turned into its full resource name, and the
    // method throws instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
