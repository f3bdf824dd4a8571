/*
 * Binds the main bottom-sheet layout: sixteen views are resolved by id below a ConstraintLayout
 * root and stored in public fields next to the root, which is also exposed as mainBottomSheet.
 * inflate creates the tree and defers to bind, so callers get either a binding with every field
 * set or a NullPointerException naming the first id that could not be found. The fields cover a
 * head image and its header, a coordinator and nested scroll area, location, categories,
 * directories, favourites and parking sections, a connection error block and a search row with
 * text and icon.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiBottomSheetMainBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as mainBottomSheet.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetMain;

  /**
   * Looked up with the same R.id value as the indicator binding's field of this name, so both
   * bindings resolve the same view in a tree that contains it.
   */
  @NonNull
  public final ImageView comPenguinNavHead;

  @NonNull
  public final RelativeLayout comPenguinNavHeaderBottomSheet;

  @NonNull
  public final ConstraintLayout comPenguinNavUiConnectionErrorMsg;

  @NonNull
  public final CoordinatorLayout comPenguinNavUiCoordinatorLayoutMainSheet;

  @NonNull
  public final ConstraintLayout comPenguinNavUiLocationMainBottomView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiLocationMainView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainCategoriesView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainDirectoriesView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainFavouritesView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainParkingView;

  @NonNull
  public final NestedScrollView comPenguinNavUiNestedScrollView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiSearchView;

  /**
   * Typed as TextView, so only TextView methods are available on it without a further cast.
   */
  @NonNull
  public final TextView edtSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ConstraintLayout layoutSearch;

  /**
   * Not a lookup result: bind fills it with the root itself.
   */
  @NonNull
  public final ConstraintLayout mainBottomSheet;

  /**
   * Performs no checks of its own; bind has already made sure every argument is non-null before
   * calling it.
   */
  private ComPenguinNavUiBottomSheetMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomSheetMain, @NonNull ImageView comPenguinNavHead,
      @NonNull RelativeLayout comPenguinNavHeaderBottomSheet,
      @NonNull ConstraintLayout comPenguinNavUiConnectionErrorMsg,
      @NonNull CoordinatorLayout comPenguinNavUiCoordinatorLayoutMainSheet,
      @NonNull ConstraintLayout comPenguinNavUiLocationMainBottomView,
      @NonNull ConstraintLayout comPenguinNavUiLocationMainView,
      @NonNull ConstraintLayout comPenguinNavUiMainCategoriesView,
      @NonNull ConstraintLayout comPenguinNavUiMainDirectoriesView,
      @NonNull ConstraintLayout comPenguinNavUiMainFavouritesView,
      @NonNull ConstraintLayout comPenguinNavUiMainParkingView,
      @NonNull NestedScrollView comPenguinNavUiNestedScrollView,
      @NonNull ConstraintLayout comPenguinNavUiSearchView, @NonNull TextView edtSearch,
      @NonNull ImageView imgSearch, @NonNull ConstraintLayout layoutSearch,
      @NonNull ConstraintLayout mainBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetMain = bottomSheetMain;
    this.comPenguinNavHead = comPenguinNavHead;
    this.comPenguinNavHeaderBottomSheet = comPenguinNavHeaderBottomSheet;
    this.comPenguinNavUiConnectionErrorMsg = comPenguinNavUiConnectionErrorMsg;
    this.comPenguinNavUiCoordinatorLayoutMainSheet = comPenguinNavUiCoordinatorLayoutMainSheet;
    this.comPenguinNavUiLocationMainBottomView = comPenguinNavUiLocationMainBottomView;
    this.comPenguinNavUiLocationMainView = comPenguinNavUiLocationMainView;
    this.comPenguinNavUiMainCategoriesView = comPenguinNavUiMainCategoriesView;
    this.comPenguinNavUiMainDirectoriesView = comPenguinNavUiMainDirectoriesView;
    this.comPenguinNavUiMainFavouritesView = comPenguinNavUiMainFavouritesView;
    this.comPenguinNavUiMainParkingView = comPenguinNavUiMainParkingView;
    this.comPenguinNavUiNestedScrollView = comPenguinNavUiNestedScrollView;
    this.comPenguinNavUiSearchView = comPenguinNavUiSearchView;
    this.edtSearch = edtSearch;
    this.imgSearch = imgSearch;
    this.layoutSearch = layoutSearch;
    this.mainBottomSheet = mainBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params; with attachToRoot false it returns the layout
   * root, which is then added by hand, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // If only the search icon is absent, fifteen lookups succeed, id ends as R.id.imgSearch, and
    // break skips the layoutSearch lookup, the root cast and the constructor, landing on the
    // exception code that names imgSearch.
    missingId: {
      // The checks run sorted by id name, not in field order, and this order decides which id is
      // named when several views are missing.
      id = R.id.bottomSheet_Main;
      // findChildViewById is generic, so the declared type is applied by a cast at this
      // assignment; a view of another class under this id throws ClassCastException here instead
      // of being reported as missing.
      RelativeLayout bottomSheetMain = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMain == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_head;
      ImageView comPenguinNavHead = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHead == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_header_bottom_sheet;
      RelativeLayout comPenguinNavHeaderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeaderBottomSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_connection_error_msg;
      ConstraintLayout comPenguinNavUiConnectionErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectionErrorMsg == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_coordinatorLayout_main_sheet;
      CoordinatorLayout comPenguinNavUiCoordinatorLayoutMainSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCoordinatorLayoutMainSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_main_bottom_view;
      ConstraintLayout comPenguinNavUiLocationMainBottomView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationMainBottomView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_main_view;
      ConstraintLayout comPenguinNavUiLocationMainView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationMainView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_categories_view;
      ConstraintLayout comPenguinNavUiMainCategoriesView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainCategoriesView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_directories_view;
      ConstraintLayout comPenguinNavUiMainDirectoriesView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainDirectoriesView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_favourites_view;
      ConstraintLayout comPenguinNavUiMainFavouritesView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainFavouritesView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_parking_view;
      ConstraintLayout comPenguinNavUiMainParkingView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainParkingView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_nested_scroll_view;
      NestedScrollView comPenguinNavUiNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNestedScrollView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_view;
      ConstraintLayout comPenguinNavUiSearchView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchView == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      TextView edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // This cast runs only after all sixteen children were found, so a root that is not a
      // ConstraintLayout is detected last.
      ConstraintLayout mainBottomSheet = (ConstraintLayout) rootView;

      // Argument positions must follow the constructor's parameter list exactly; many neighbours
      // share the ConstraintLayout type, so a swap would still compile but put the wrong view in a
      // field.
      return new ComPenguinNavUiBottomSheetMainBinding((ConstraintLayout) rootView, bottomSheetMain,
          comPenguinNavHead, comPenguinNavHeaderBottomSheet, comPenguinNavUiConnectionErrorMsg,
          comPenguinNavUiCoordinatorLayoutMainSheet, comPenguinNavUiLocationMainBottomView,
          comPenguinNavUiLocationMainView, comPenguinNavUiMainCategoriesView,
          comPenguinNavUiMainDirectoriesView, comPenguinNavUiMainFavouritesView,
          comPenguinNavUiMainParkingView, comPenguinNavUiNestedScrollView,
          comPenguinNavUiSearchView, edtSearch, imgSearch, layoutSearch, mainBottomSheet);
    }
    // getResourceName turns the stored id into package:type/name form, giving for example "Missing
    // required view with ID: <package>:id/imgSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
