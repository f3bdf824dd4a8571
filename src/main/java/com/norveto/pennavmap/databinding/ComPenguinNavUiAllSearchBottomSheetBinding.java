/*
 * Holds typed references to the views of the search bottom-sheet layout, so callers reach them as
 * fields instead of repeated lookups. Both inflate methods build the layout and hand its root to
 * bind. bind resolves each required child by ID, wraps the loading row in its own binding, and
 * passes everything to the private constructor. No field changes after construction, and bind
 * throws rather than return a partly filled object, so callers can use every field without null
 * checks.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.ui.fragments.map.search.views.FilterOptionsView;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchInputView;

public final class ComPenguinNavUiAllSearchBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as
   * comPenguinNavUiSearchRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View comPenguinNavDeviderView;

  @NonNull
  public final FilterOptionsView comPenguinNavFilterOptionsView;

  @NonNull
  public final ImageView comPenguinNavHeadSearch;

  @NonNull
  public final RelativeLayout comPenguinNavHeaderSearch;

  @NonNull
  public final SearchInputView comPenguinNavIncludeSearchInputLayout;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderSearchContainer;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiLinearlayoutcompat;

  @NonNull
  public final CoordinatorLayout comPenguinNavUiMainSearchChild;

  /**
   * Holds the nested binding built from the loader view, not the view itself, so the loader's
   * contents are reached through that binding.
   */
  @NonNull
  public final ComPenguinNavUiItemLoadingBinding comPenguinNavUiSearchLoader;

  @NonNull
  public final LinearLayout comPenguinNavUiSearchRecyclerViewContainer;

  /**
   * Set from the root view in bind rather than found by ID, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiSearchRoot;

  @NonNull
  public final ConstraintLayout comPenguinNavUiSearchSheetBehavior;

  @NonNull
  public final PIRecyclerView comPenguinNavUiSearchSheetRecyclerView;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor stores them as given.
   */
  private ComPenguinNavUiAllSearchBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View comPenguinNavDeviderView, @NonNull FilterOptionsView comPenguinNavFilterOptionsView,
      @NonNull ImageView comPenguinNavHeadSearch, @NonNull RelativeLayout comPenguinNavHeaderSearch,
      @NonNull SearchInputView comPenguinNavIncludeSearchInputLayout,
      @NonNull ConstraintLayout comPenguinNavUiHeaderSearchContainer,
      @NonNull LinearLayoutCompat comPenguinNavUiLinearlayoutcompat,
      @NonNull CoordinatorLayout comPenguinNavUiMainSearchChild,
      @NonNull ComPenguinNavUiItemLoadingBinding comPenguinNavUiSearchLoader,
      @NonNull LinearLayout comPenguinNavUiSearchRecyclerViewContainer,
      @NonNull ConstraintLayout comPenguinNavUiSearchRoot,
      @NonNull ConstraintLayout comPenguinNavUiSearchSheetBehavior,
      @NonNull PIRecyclerView comPenguinNavUiSearchSheetRecyclerView) {
    this.rootView = rootView;
    this.comPenguinNavDeviderView = comPenguinNavDeviderView;
    this.comPenguinNavFilterOptionsView = comPenguinNavFilterOptionsView;
    this.comPenguinNavHeadSearch = comPenguinNavHeadSearch;
    this.comPenguinNavHeaderSearch = comPenguinNavHeaderSearch;
    this.comPenguinNavIncludeSearchInputLayout = comPenguinNavIncludeSearchInputLayout;
    this.comPenguinNavUiHeaderSearchContainer = comPenguinNavUiHeaderSearchContainer;
    this.comPenguinNavUiLinearlayoutcompat = comPenguinNavUiLinearlayoutcompat;
    this.comPenguinNavUiMainSearchChild = comPenguinNavUiMainSearchChild;
    this.comPenguinNavUiSearchLoader = comPenguinNavUiSearchLoader;
    this.comPenguinNavUiSearchRecyclerViewContainer = comPenguinNavUiSearchRecyclerViewContainer;
    this.comPenguinNavUiSearchRoot = comPenguinNavUiSearchRoot;
    this.comPenguinNavUiSearchSheetBehavior = comPenguinNavUiSearchSheetBehavior;
    this.comPenguinNavUiSearchSheetRecyclerView = comPenguinNavUiSearchSheetRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiAllSearchBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiAllSearchBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_all_search_bottom_sheet, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiAllSearchBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its ID below.
    int id;
    missingId: {
      // Each step stores its ID in id before searching, so after a break id names the first
      // missing view and later views are never searched. Example: if the header search view is
      // absent, the first three lookups succeed and the message names
      // com_penguin_nav_header_search.
      id = R.id.com_penguin_nav_devider_view;
      View comPenguinNavDeviderView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavDeviderView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_filter_options_view;
      FilterOptionsView comPenguinNavFilterOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavFilterOptionsView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_head_search;
      ImageView comPenguinNavHeadSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeadSearch == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_header_search;
      RelativeLayout comPenguinNavHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeaderSearch == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_include_search_input_layout;
      SearchInputView comPenguinNavIncludeSearchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavIncludeSearchInputLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_search_container;
      ConstraintLayout comPenguinNavUiHeaderSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSearchContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayoutcompat;
      LinearLayoutCompat comPenguinNavUiLinearlayoutcompat = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayoutcompat == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_search_child;
      CoordinatorLayout comPenguinNavUiMainSearchChild = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainSearchChild == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_loader;
      View comPenguinNavUiSearchLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchLoader == null) {
        break missingId;
      }
      // The found loader view goes to the nested binding's bind, and the constructor receives that
      // binding rather than the raw view.
      ComPenguinNavUiItemLoadingBinding binding_comPenguinNavUiSearchLoader = ComPenguinNavUiItemLoadingBinding.bind(comPenguinNavUiSearchLoader);

      id = R.id.com_penguin_nav_ui_search_recycler_view_container;
      LinearLayout comPenguinNavUiSearchRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchRecyclerViewContainer == null) {
        break missingId;
      }

      // Taken from the root without a lookup. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout, but only after the nine lookups before it succeed.
      ConstraintLayout comPenguinNavUiSearchRoot = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_search_sheet_behavior;
      ConstraintLayout comPenguinNavUiSearchSheetBehavior = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchSheetBehavior == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_sheet_recycler_view;
      PIRecyclerView comPenguinNavUiSearchSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchSheetRecyclerView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; rootView is cast again to fill the
      // private rootView field.
      return new ComPenguinNavUiAllSearchBottomSheetBinding((ConstraintLayout) rootView,
          comPenguinNavDeviderView, comPenguinNavFilterOptionsView, comPenguinNavHeadSearch,
          comPenguinNavHeaderSearch, comPenguinNavIncludeSearchInputLayout,
          comPenguinNavUiHeaderSearchContainer, comPenguinNavUiLinearlayoutcompat,
          comPenguinNavUiMainSearchChild, binding_comPenguinNavUiSearchLoader,
          comPenguinNavUiSearchRecyclerViewContainer, comPenguinNavUiSearchRoot,
          comPenguinNavUiSearchSheetBehavior, comPenguinNavUiSearchSheetRecyclerView);
    }
    // Converts the numeric ID to its full resource name of the form package:id/entry, so the error
    // names the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never holds an object with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
