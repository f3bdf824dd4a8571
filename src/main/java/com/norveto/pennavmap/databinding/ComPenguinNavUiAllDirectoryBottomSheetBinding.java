/*
 * Holds typed references to the views of the all-directories sheet layout, including two included
 * layouts that are wrapped in their own binding classes. Only bind is provided, so the caller
 * inflates the layout itself and passes its root here. bind finds each required view among the
 * root's descendants, builds the nested bindings from the include roots it finds, and returns one
 * object holding all of them, or throws naming the first view it could not find.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The all-directories sheet: the sheet inside its CoordinatorLayout, the drag indicator, the
 * header, the search box, the list and its loader.
 */
public final class ComPenguinNavUiAllDirectoryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavHeadAllDirectories;

  @NonNull
  public final RelativeLayout comPenguinNavHeaderAllDirectories;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAllDirectoriesSheet;

  @NonNull
  public final RecyclerView comPenguinNavUiAllDirectoriesSheetRecyclerView;

  @NonNull
  public final CardView comPenguinNavUiAllDirectoryRecyclerViewContainer;

  /**
   * A nested binding built from the included loader layout rather than a plain view; the views
   * inside that include are reached through its fields.
   */
  @NonNull
  public final ComPenguinNavUiItemLoadingBinding comPenguinNavUiDirectoriesLoader;

  /**
   * Also a nested binding, built from the included header layout found under its include id.
   */
  @NonNull
  public final ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeaderAllDirectories;

  /**
   * Typed as TextView, so the layout only needs some TextView subclass with this id; an EditText
   * also qualifies.
   */
  @NonNull
  public final TextView comPenguinNavUiHeaderAllDirectoriesEdtSearch;

  @NonNull
  public final ImageView comPenguinNavUiHeaderAllDirectoriesImgSearch;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderAllDirectoriesLayoutSearch;

  @NonNull
  public final CoordinatorLayout comPenguinNavUiMainAllDirectoriesContainer;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ComPenguinNavUiAllDirectoryBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavHeadAllDirectories,
      @NonNull RelativeLayout comPenguinNavHeaderAllDirectories,
      @NonNull ConstraintLayout comPenguinNavUiAllDirectoriesSheet,
      @NonNull RecyclerView comPenguinNavUiAllDirectoriesSheetRecyclerView,
      @NonNull CardView comPenguinNavUiAllDirectoryRecyclerViewContainer,
      @NonNull ComPenguinNavUiItemLoadingBinding comPenguinNavUiDirectoriesLoader,
      @NonNull ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeaderAllDirectories,
      @NonNull TextView comPenguinNavUiHeaderAllDirectoriesEdtSearch,
      @NonNull ImageView comPenguinNavUiHeaderAllDirectoriesImgSearch,
      @NonNull ConstraintLayout comPenguinNavUiHeaderAllDirectoriesLayoutSearch,
      @NonNull CoordinatorLayout comPenguinNavUiMainAllDirectoriesContainer) {
    this.rootView = rootView;
    this.comPenguinNavHeadAllDirectories = comPenguinNavHeadAllDirectories;
    this.comPenguinNavHeaderAllDirectories = comPenguinNavHeaderAllDirectories;
    this.comPenguinNavUiAllDirectoriesSheet = comPenguinNavUiAllDirectoriesSheet;
    this.comPenguinNavUiAllDirectoriesSheetRecyclerView = comPenguinNavUiAllDirectoriesSheetRecyclerView;
    this.comPenguinNavUiAllDirectoryRecyclerViewContainer = comPenguinNavUiAllDirectoryRecyclerViewContainer;
    this.comPenguinNavUiDirectoriesLoader = comPenguinNavUiDirectoriesLoader;
    this.comPenguinNavUiHeaderAllDirectories = comPenguinNavUiHeaderAllDirectories;
    this.comPenguinNavUiHeaderAllDirectoriesEdtSearch = comPenguinNavUiHeaderAllDirectoriesEdtSearch;
    this.comPenguinNavUiHeaderAllDirectoriesImgSearch = comPenguinNavUiHeaderAllDirectoriesImgSearch;
    this.comPenguinNavUiHeaderAllDirectoriesLayoutSearch = comPenguinNavUiHeaderAllDirectoriesLayoutSearch;
    this.comPenguinNavUiMainAllDirectoriesContainer = comPenguinNavUiMainAllDirectoriesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root inflated from the all-directories sheet layout; a view that lacks
   * any of the ids makes bind throw.
   */
  @NonNull
  public static ComPenguinNavUiAllDirectoryBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing id, so a call reports only that
      // view even when several are absent.
      id = R.id.com_penguin_nav_head_all_directories;
      ImageView comPenguinNavHeadAllDirectories = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeadAllDirectories == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_header_all_directories;
      RelativeLayout comPenguinNavHeaderAllDirectories = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeaderAllDirectories == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directories_sheet;
      ConstraintLayout comPenguinNavUiAllDirectoriesSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoriesSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directories_sheet_recycler_view;
      RecyclerView comPenguinNavUiAllDirectoriesSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoriesSheetRecyclerView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_recycler_view_container;
      CardView comPenguinNavUiAllDirectoryRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryRecyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_directories_loader;
      // Found as a plain View, because an include's id lands on the included layout's root, which
      // is then handed to the nested binding's bind.
      View comPenguinNavUiDirectoriesLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoriesLoader == null) {
        break missingId;
      }
      // Built straight away from the include's root, before the remaining lookups in this method
      // run.
      ComPenguinNavUiItemLoadingBinding binding_comPenguinNavUiDirectoriesLoader = ComPenguinNavUiItemLoadingBinding.bind(comPenguinNavUiDirectoriesLoader);

      id = R.id.com_penguin_nav_ui_header_all_directories;
      View comPenguinNavUiHeaderAllDirectories = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderAllDirectories == null) {
        break missingId;
      }
      // Same pattern as the loader: the view is found under the include id and then wrapped in the
      // header's own binding class.
      ComPenguinNavUiBottomSheetHeaderBinding binding_comPenguinNavUiHeaderAllDirectories = ComPenguinNavUiBottomSheetHeaderBinding.bind(comPenguinNavUiHeaderAllDirectories);

      id = R.id.com_penguin_nav_ui_header_all_directories_edt_search;
      TextView comPenguinNavUiHeaderAllDirectoriesEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderAllDirectoriesEdtSearch == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_all_directories_img_search;
      ImageView comPenguinNavUiHeaderAllDirectoriesImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderAllDirectoriesImgSearch == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_all_directories_layout_search;
      ConstraintLayout comPenguinNavUiHeaderAllDirectoriesLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderAllDirectoriesLayoutSearch == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_all_directories_container;
      // Looked up last, but like every other view here it only has to be some descendant of the
      // root, however deeply nested.
      CoordinatorLayout comPenguinNavUiMainAllDirectoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainAllDirectoriesContainer == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; otherwise a ClassCastException is thrown
      // after all lookups have succeeded.
      return new ComPenguinNavUiAllDirectoryBottomSheetBinding((ConstraintLayout) rootView,
          comPenguinNavHeadAllDirectories, comPenguinNavHeaderAllDirectories,
          comPenguinNavUiAllDirectoriesSheet, comPenguinNavUiAllDirectoriesSheetRecyclerView,
          comPenguinNavUiAllDirectoryRecyclerViewContainer,
          binding_comPenguinNavUiDirectoriesLoader, binding_comPenguinNavUiHeaderAllDirectories,
          comPenguinNavUiHeaderAllDirectoriesEdtSearch,
          comPenguinNavUiHeaderAllDirectoriesImgSearch,
          comPenguinNavUiHeaderAllDirectoriesLayoutSearch,
          comPenguinNavUiMainAllDirectoriesContainer);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the id into its package:type/name form for the message; it would throw
    // instead for an id the resources cannot name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
