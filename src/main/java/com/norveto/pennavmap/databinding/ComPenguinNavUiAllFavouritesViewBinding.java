/*
 * Gathers the views of the all-favourites sheet: a coordinator container, the sheet, the card
 * holding the list, the list itself, and the header container. The loader and the header come from
 * included layouts, so bind wraps each of them in its own binding class. There is no inflate
 * method: callers inflate the layout themselves and pass its root to bind. A missing child, or a
 * failure inside either nested bind, stops bind with an exception before any instance exists.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The all-favourites sheet: the sheet inside its CoordinatorLayout, the header, the list and its
 * loader.
 */
public final class ComPenguinNavUiAllFavouritesViewBinding implements ViewBinding {
  /**
   * The view passed to bind, which getRoot returns. bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout comPenguinNavUiAllFavouritesCoordinatorContainer;

  @NonNull
  public final RecyclerView comPenguinNavUiAllFavouritesRecyclerView;

  @NonNull
  public final CardView comPenguinNavUiAllFavouritesRecyclerViewContainer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAllFavouritesSheet;

  /**
   * A binding object, not a view. Its root is the view found under
   * com_penguin_nav_ui_favourites_loader, and its own children are reached through it.
   */
  @NonNull
  public final ComPenguinNavUiItemLoadingBinding comPenguinNavUiFavouritesLoader;

  /**
   * A nested binding for the included header. It is built from the view found under
   * com_penguin_nav_ui_header_all_favourites.
   */
  @NonNull
  public final ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeaderAllFavourites;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderAllFavouritesContainer;

  private ComPenguinNavUiAllFavouritesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout comPenguinNavUiAllFavouritesCoordinatorContainer,
      @NonNull RecyclerView comPenguinNavUiAllFavouritesRecyclerView,
      @NonNull CardView comPenguinNavUiAllFavouritesRecyclerViewContainer,
      @NonNull ConstraintLayout comPenguinNavUiAllFavouritesSheet,
      @NonNull ComPenguinNavUiItemLoadingBinding comPenguinNavUiFavouritesLoader,
      @NonNull ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeaderAllFavourites,
      @NonNull ConstraintLayout comPenguinNavUiHeaderAllFavouritesContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiAllFavouritesCoordinatorContainer = comPenguinNavUiAllFavouritesCoordinatorContainer;
    this.comPenguinNavUiAllFavouritesRecyclerView = comPenguinNavUiAllFavouritesRecyclerView;
    this.comPenguinNavUiAllFavouritesRecyclerViewContainer = comPenguinNavUiAllFavouritesRecyclerViewContainer;
    this.comPenguinNavUiAllFavouritesSheet = comPenguinNavUiAllFavouritesSheet;
    this.comPenguinNavUiFavouritesLoader = comPenguinNavUiFavouritesLoader;
    this.comPenguinNavUiHeaderAllFavourites = comPenguinNavUiHeaderAllFavourites;
    this.comPenguinNavUiHeaderAllFavouritesContainer = comPenguinNavUiHeaderAllFavouritesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the ids in this order: coordinator container, recycler view, its card, sheet, loader,
   * header, header container. If several are missing, the first in that order is the one reported.
   * For example, when both the sheet and the header container are gone, the message names the
   * sheet.
   */
  @NonNull
  public static ComPenguinNavUiAllFavouritesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_all_favourites_coordinator_container;
      CoordinatorLayout comPenguinNavUiAllFavouritesCoordinatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllFavouritesCoordinatorContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_favourites_recycler_view;
      RecyclerView comPenguinNavUiAllFavouritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllFavouritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_favourites_recycler_view_container;
      CardView comPenguinNavUiAllFavouritesRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllFavouritesRecyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_favourites_sheet;
      ConstraintLayout comPenguinNavUiAllFavouritesSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllFavouritesSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourites_loader;
      // Found as a plain View because it is the root of an included layout. Its type is only
      // checked later, by the nested bind.
      View comPenguinNavUiFavouritesLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouritesLoader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, and any exception it throws propagates
      // uncaught. A fault inside the loader layout is therefore reported before the header and
      // header container are even checked.
      ComPenguinNavUiItemLoadingBinding binding_comPenguinNavUiFavouritesLoader = ComPenguinNavUiItemLoadingBinding.bind(comPenguinNavUiFavouritesLoader);

      id = R.id.com_penguin_nav_ui_header_all_favourites;
      View comPenguinNavUiHeaderAllFavourites = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderAllFavourites == null) {
        break missingId;
      }
      // Same pattern as the loader. The header's nested bind must succeed before the header
      // container lookup is reached.
      ComPenguinNavUiBottomSheetHeaderBinding binding_comPenguinNavUiHeaderAllFavourites = ComPenguinNavUiBottomSheetHeaderBinding.bind(comPenguinNavUiHeaderAllFavourites);

      id = R.id.com_penguin_nav_ui_header_all_favourites_container;
      ConstraintLayout comPenguinNavUiHeaderAllFavouritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderAllFavouritesContainer == null) {
        break missingId;
      }

      // Runs only when all five views and both nested bindings exist. The cast needs the layout
      // root to be a ConstraintLayout.
      return new ComPenguinNavUiAllFavouritesViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiAllFavouritesCoordinatorContainer,
          comPenguinNavUiAllFavouritesRecyclerView,
          comPenguinNavUiAllFavouritesRecyclerViewContainer, comPenguinNavUiAllFavouritesSheet,
          binding_comPenguinNavUiFavouritesLoader, binding_comPenguinNavUiHeaderAllFavourites,
          comPenguinNavUiHeaderAllFavouritesContainer);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in the resource name, such as
    // package:id/com_penguin_nav_ui_header_all_favourites_container. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
