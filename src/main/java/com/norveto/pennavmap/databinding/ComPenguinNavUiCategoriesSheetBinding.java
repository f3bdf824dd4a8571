/*
 * Holds typed references to the views of the all-categories sheet layout, so callers reach them
 * without repeated lookups. inflate builds the layout from
 * R.layout.com_penguin_nav_ui_categories_sheet, may add it to parent, and passes the root to bind.
 * bind looks up each required id in a fixed order and builds nested bindings for the loader and
 * the header along the way. It either returns a fully populated instance or throws
 * NullPointerException naming the first id it could not find; fields never change after
 * construction.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The all-categories sheet: the sheet inside its CoordinatorLayout, the header, the category grid
 * and its loader.
 */
public final class ComPenguinNavUiCategoriesSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to CoordinatorLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a view: its child views must exist too, or its own bind throws.
   */
  @NonNull
  public final ComPenguinNavUiItemLoadingBinding comPenguinNavUiCategoriesLoader;

  @NonNull
  public final RecyclerView comPenguinNavUiCategoriesRecyclerView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiCategoriesSheet;

  /**
   * Built the same way as the loader field, from the view found under the header id.
   */
  @NonNull
  public final ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeaderCategories;

  /**
   * Private, so instances come only from bind, which passes in only views it has found.
   */
  private ComPenguinNavUiCategoriesSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComPenguinNavUiItemLoadingBinding comPenguinNavUiCategoriesLoader,
      @NonNull RecyclerView comPenguinNavUiCategoriesRecyclerView,
      @NonNull ConstraintLayout comPenguinNavUiCategoriesSheet,
      @NonNull ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeaderCategories) {
    this.rootView = rootView;
    this.comPenguinNavUiCategoriesLoader = comPenguinNavUiCategoriesLoader;
    this.comPenguinNavUiCategoriesRecyclerView = comPenguinNavUiCategoriesRecyclerView;
    this.comPenguinNavUiCategoriesSheet = comPenguinNavUiCategoriesSheet;
    this.comPenguinNavUiHeaderCategories = comPenguinNavUiHeaderCategories;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiCategoriesSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and bound before it is added, so a failed bind leaves parent unchanged.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_categories_sheet, parent, false);
    // parent must be non-null when attachToParent is true; the view is added before bind runs, so
    // if bind throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiCategoriesSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_categories_loader;
      View comPenguinNavUiCategoriesLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoriesLoader == null) {
        break missingId;
      }
      // The loader's own bind runs here, before the remaining ids are checked, so a view missing
      // inside the loader throws from that call ahead of any later missing view in this layout.
      ComPenguinNavUiItemLoadingBinding binding_comPenguinNavUiCategoriesLoader = ComPenguinNavUiItemLoadingBinding.bind(comPenguinNavUiCategoriesLoader);

      id = R.id.com_penguin_nav_ui_categories_recycler_view;
      RecyclerView comPenguinNavUiCategoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_categories_sheet;
      ConstraintLayout comPenguinNavUiCategoriesSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoriesSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_categories;
      View comPenguinNavUiHeaderCategories = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderCategories == null) {
        break missingId;
      }
      ComPenguinNavUiBottomSheetHeaderBinding binding_comPenguinNavUiHeaderCategories = ComPenguinNavUiBottomSheetHeaderBinding.bind(comPenguinNavUiHeaderCategories);

      return new ComPenguinNavUiCategoriesSheetBinding((CoordinatorLayout) rootView,
          binding_comPenguinNavUiCategoriesLoader, comPenguinNavUiCategoriesRecyclerView,
          comPenguinNavUiCategoriesSheet, binding_comPenguinNavUiHeaderCategories);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only the recycler view is missing, id still holds its id, and the message ends
    // with the name getResourceName returns for it, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
