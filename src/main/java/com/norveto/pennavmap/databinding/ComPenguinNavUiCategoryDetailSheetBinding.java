/*
 * Gives typed access to every view the category detail sheet needs: the header with its image,
 * name, venue text and close button, the place list, its loader and the empty-state container.
 * bind checks sixteen ids in a fixed order and fills a local for each one. If all are present, it
 * passes them in the same order to the private constructor together with the root. The first
 * absent id stops the search and becomes the subject of a NullPointerException, so a caller never
 * receives a partly filled binding. The loader is wrapped in its own nested binding during the
 * search.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.PIRecyclerView;

/**
 * The category detail sheet: the sheet inside its CoordinatorLayout, the indicator, the category
 * header with close button, the place list, its loader and the empty-state container.
 */
public final class ComPenguinNavUiCategoryDetailSheetBinding implements ViewBinding {
  /**
   * Unlike the class comment's wording, the root here is typed ConstraintLayout, and bind casts to
   * that type; the CoordinatorLayout is a child found under its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavHeadCategory;

  @NonNull
  public final RelativeLayout comPenguinNavHeaderAllCategory;

  @NonNull
  public final ConstraintLayout comPenguinNavUiCategoriesExploring;

  /**
   * A nested binding, so it fails bind unless its inner views exist as well.
   */
  @NonNull
  public final ComPenguinNavUiItemLoadingBinding comPenguinNavUiCategoriesLoader;

  @NonNull
  public final ConstraintLayout comPenguinNavUiCategoryContainer;

  /**
   * Typed only as View because the divider needs no widget methods; any view type at that id is
   * accepted.
   */
  @NonNull
  public final View comPenguinNavUiCategoryHeaderDivider;

  @NonNull
  public final ImageView comPenguinNavUiCategoryImageview;

  @NonNull
  public final TextView comPenguinNavUiCategoryNameText;

  @NonNull
  public final ConstraintLayout comPenguinNavUiCategorySheetLayout;

  @NonNull
  public final TextView comPenguinNavUiCategoryVenueText;

  @NonNull
  public final ConstraintLayout comPenguinNavUiCloseSheet;

  @NonNull
  public final ImageView comPenguinNavUiCloseSheetImage;

  /**
   * A CoordinatorLayout nested inside the ConstraintLayout root, not the root itself.
   */
  @NonNull
  public final CoordinatorLayout comPenguinNavUiMainCategoryContianer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainCategoryDetailContianer;

  @NonNull
  public final LinearLayout comPenguinNavUiSelectedCategoryHeaderEmpty;

  /**
   * The field is a PIRecyclerView rather than a plain RecyclerView; findChildViewById returns a
   * generic type, so if the layout puts another class under this id, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PIRecyclerView comPenguinNavUiSelectedPoiRecyclerView;

  /**
   * The parameter order mirrors the field order and the argument list in bind; reordering one
   * without the others silently swaps views of the same type, such as the several
   * ConstraintLayouts.
   */
  private ComPenguinNavUiCategoryDetailSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavHeadCategory,
      @NonNull RelativeLayout comPenguinNavHeaderAllCategory,
      @NonNull ConstraintLayout comPenguinNavUiCategoriesExploring,
      @NonNull ComPenguinNavUiItemLoadingBinding comPenguinNavUiCategoriesLoader,
      @NonNull ConstraintLayout comPenguinNavUiCategoryContainer,
      @NonNull View comPenguinNavUiCategoryHeaderDivider,
      @NonNull ImageView comPenguinNavUiCategoryImageview,
      @NonNull TextView comPenguinNavUiCategoryNameText,
      @NonNull ConstraintLayout comPenguinNavUiCategorySheetLayout,
      @NonNull TextView comPenguinNavUiCategoryVenueText,
      @NonNull ConstraintLayout comPenguinNavUiCloseSheet,
      @NonNull ImageView comPenguinNavUiCloseSheetImage,
      @NonNull CoordinatorLayout comPenguinNavUiMainCategoryContianer,
      @NonNull ConstraintLayout comPenguinNavUiMainCategoryDetailContianer,
      @NonNull LinearLayout comPenguinNavUiSelectedCategoryHeaderEmpty,
      @NonNull PIRecyclerView comPenguinNavUiSelectedPoiRecyclerView) {
    this.rootView = rootView;
    this.comPenguinNavHeadCategory = comPenguinNavHeadCategory;
    this.comPenguinNavHeaderAllCategory = comPenguinNavHeaderAllCategory;
    this.comPenguinNavUiCategoriesExploring = comPenguinNavUiCategoriesExploring;
    this.comPenguinNavUiCategoriesLoader = comPenguinNavUiCategoriesLoader;
    this.comPenguinNavUiCategoryContainer = comPenguinNavUiCategoryContainer;
    this.comPenguinNavUiCategoryHeaderDivider = comPenguinNavUiCategoryHeaderDivider;
    this.comPenguinNavUiCategoryImageview = comPenguinNavUiCategoryImageview;
    this.comPenguinNavUiCategoryNameText = comPenguinNavUiCategoryNameText;
    this.comPenguinNavUiCategorySheetLayout = comPenguinNavUiCategorySheetLayout;
    this.comPenguinNavUiCategoryVenueText = comPenguinNavUiCategoryVenueText;
    this.comPenguinNavUiCloseSheet = comPenguinNavUiCloseSheet;
    this.comPenguinNavUiCloseSheetImage = comPenguinNavUiCloseSheetImage;
    this.comPenguinNavUiMainCategoryContianer = comPenguinNavUiMainCategoryContianer;
    this.comPenguinNavUiMainCategoryDetailContianer = comPenguinNavUiMainCategoryDetailContianer;
    this.comPenguinNavUiSelectedCategoryHeaderEmpty = comPenguinNavUiSelectedCategoryHeaderEmpty;
    this.comPenguinNavUiSelectedPoiRecyclerView = comPenguinNavUiSelectedPoiRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup reassigns id before searching, so when a break leaves the block, id always holds
   * the id of the lookup that failed.
   */
  @NonNull
  public static ComPenguinNavUiCategoryDetailSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_head_category;
      ImageView comPenguinNavHeadCategory = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeadCategory == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_header_all_category;
      RelativeLayout comPenguinNavHeaderAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeaderAllCategory == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_categories_exploring;
      ConstraintLayout comPenguinNavUiCategoriesExploring = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoriesExploring == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_categories_loader;
      View comPenguinNavUiCategoriesLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoriesLoader == null) {
        break missingId;
      }
      // The loader's own bind runs immediately, so a missing inner loader view throws here before
      // the category container and later ids are checked.
      ComPenguinNavUiItemLoadingBinding binding_comPenguinNavUiCategoriesLoader = ComPenguinNavUiItemLoadingBinding.bind(comPenguinNavUiCategoriesLoader);

      id = R.id.com_penguin_nav_ui_category_container;
      ConstraintLayout comPenguinNavUiCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_header_divider;
      View comPenguinNavUiCategoryHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryHeaderDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_imageview;
      ImageView comPenguinNavUiCategoryImageview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryImageview == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_name_text;
      TextView comPenguinNavUiCategoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryNameText == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_sheet_layout;
      ConstraintLayout comPenguinNavUiCategorySheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategorySheetLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_venue_text;
      TextView comPenguinNavUiCategoryVenueText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryVenueText == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_close_sheet;
      ConstraintLayout comPenguinNavUiCloseSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCloseSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_close_sheet_image;
      ImageView comPenguinNavUiCloseSheetImage = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCloseSheetImage == null) {
        break missingId;
      }

      // The generic return of findChildViewById makes the type check happen at this assignment: if
      // a non-CoordinatorLayout view has this id, a ClassCastException is thrown instead of the
      // NullPointerException below.
      id = R.id.com_penguin_nav_ui_main_category_contianer;
      CoordinatorLayout comPenguinNavUiMainCategoryContianer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainCategoryContianer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_category_detail_contianer;
      ConstraintLayout comPenguinNavUiMainCategoryDetailContianer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainCategoryDetailContianer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_selected_category_header_empty;
      LinearLayout comPenguinNavUiSelectedCategoryHeaderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSelectedCategoryHeaderEmpty == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_selected_poi_recycler_view;
      PIRecyclerView comPenguinNavUiSelectedPoiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSelectedPoiRecyclerView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; for example, the close-sheet
      // ConstraintLayout comes before its ImageView, just as the fields are declared.
      return new ComPenguinNavUiCategoryDetailSheetBinding((ConstraintLayout) rootView,
          comPenguinNavHeadCategory, comPenguinNavHeaderAllCategory,
          comPenguinNavUiCategoriesExploring, binding_comPenguinNavUiCategoriesLoader,
          comPenguinNavUiCategoryContainer, comPenguinNavUiCategoryHeaderDivider,
          comPenguinNavUiCategoryImageview, comPenguinNavUiCategoryNameText,
          comPenguinNavUiCategorySheetLayout, comPenguinNavUiCategoryVenueText,
          comPenguinNavUiCloseSheet, comPenguinNavUiCloseSheetImage,
          comPenguinNavUiMainCategoryContianer, comPenguinNavUiMainCategoryDetailContianer,
          comPenguinNavUiSelectedCategoryHeaderEmpty, comPenguinNavUiSelectedPoiRecyclerView);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every view but the selected-category empty header exists, the loop of checks
    // reaches that id last, breaks, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
