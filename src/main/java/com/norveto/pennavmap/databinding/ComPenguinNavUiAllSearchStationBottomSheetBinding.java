/*
 * Collects the views of the station search sheet so callers can use them without id lookups. It
 * holds the project's own SearchInputView and PIRecyclerView alongside standard widgets and a
 * MaterialDivider. The loader is an included layout and is wrapped in its own binding. bind is the
 * only entry point: it fills every field or throws, naming the first id it could not find.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchInputView;

/**
 * The station search sheet: the sheet, its header and divider, the search input, the result list
 * and its loader.
 */
public final class ComPenguinNavUiAllSearchStationBottomSheetBinding implements ViewBinding {
  /**
   * The view passed to bind, which getRoot returns. The cast in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Project view type. The typed lookup in bind fails with ClassCastException if the view under
   * this id is of another class.
   */
  @NonNull
  public final SearchInputView comPenguinNavIncludeSearchStationInputLayout;

  @NonNull
  public final MaterialDivider comPenguinNavUiSearchStationDivider;

  @NonNull
  public final TextView comPenguinNavUiSearchStationHeader;

  /**
   * A nested binding for the included loader, built from the view found under
   * com_penguin_nav_ui_search_station_loader.
   */
  @NonNull
  public final ComPenguinNavUiItemLoadingBinding comPenguinNavUiSearchStationLoader;

  @NonNull
  public final ConstraintLayout comPenguinNavUiSearchStationSheetBehavior;

  /**
   * Held as PIRecyclerView, not RecyclerView, so the layout must declare that exact class or a
   * subclass of it.
   */
  @NonNull
  public final PIRecyclerView comPenguinNavUiSearchStationSheetRecyclerView;

  private ComPenguinNavUiAllSearchStationBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchInputView comPenguinNavIncludeSearchStationInputLayout,
      @NonNull MaterialDivider comPenguinNavUiSearchStationDivider,
      @NonNull TextView comPenguinNavUiSearchStationHeader,
      @NonNull ComPenguinNavUiItemLoadingBinding comPenguinNavUiSearchStationLoader,
      @NonNull ConstraintLayout comPenguinNavUiSearchStationSheetBehavior,
      @NonNull PIRecyclerView comPenguinNavUiSearchStationSheetRecyclerView) {
    this.rootView = rootView;
    this.comPenguinNavIncludeSearchStationInputLayout = comPenguinNavIncludeSearchStationInputLayout;
    this.comPenguinNavUiSearchStationDivider = comPenguinNavUiSearchStationDivider;
    this.comPenguinNavUiSearchStationHeader = comPenguinNavUiSearchStationHeader;
    this.comPenguinNavUiSearchStationLoader = comPenguinNavUiSearchStationLoader;
    this.comPenguinNavUiSearchStationSheetBehavior = comPenguinNavUiSearchStationSheetBehavior;
    this.comPenguinNavUiSearchStationSheetRecyclerView = comPenguinNavUiSearchStationSheetRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the ids in this order: input layout, divider, header, loader, sheet behavior, recycler
   * view. For example, if both the divider and the recycler view are missing, the divider is
   * reported because it comes second.
   */
  @NonNull
  public static ComPenguinNavUiAllSearchStationBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_include_search_station_input_layout;
      SearchInputView comPenguinNavIncludeSearchStationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavIncludeSearchStationInputLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_station_divider;
      MaterialDivider comPenguinNavUiSearchStationDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchStationDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_station_header;
      TextView comPenguinNavUiSearchStationHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchStationHeader == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_station_loader;
      // Fetched as a plain View; what it must contain is decided by
      // ComPenguinNavUiItemLoadingBinding.bind.
      View comPenguinNavUiSearchStationLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchStationLoader == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method at once, before the sheet behavior
      // and recycler view are looked up.
      ComPenguinNavUiItemLoadingBinding binding_comPenguinNavUiSearchStationLoader = ComPenguinNavUiItemLoadingBinding.bind(comPenguinNavUiSearchStationLoader);

      id = R.id.com_penguin_nav_ui_search_station_sheet_behavior;
      ConstraintLayout comPenguinNavUiSearchStationSheetBehavior = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchStationSheetBehavior == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_search_station_sheet_recycler_view;
      PIRecyclerView comPenguinNavUiSearchStationSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSearchStationSheetRecyclerView == null) {
        break missingId;
      }

      // Built only when all six lookups and the nested bind succeeded, so no field is ever null.
      return new ComPenguinNavUiAllSearchStationBottomSheetBinding((ConstraintLayout) rootView,
          comPenguinNavIncludeSearchStationInputLayout, comPenguinNavUiSearchStationDivider,
          comPenguinNavUiSearchStationHeader, binding_comPenguinNavUiSearchStationLoader,
          comPenguinNavUiSearchStationSheetBehavior,
          comPenguinNavUiSearchStationSheetRecyclerView);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, of the form
    // package:id/com_penguin_nav_ui_search_station_header. getResourceName throws
    // Resources.NotFoundException for ids unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
