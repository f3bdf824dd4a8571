/*
 * Gives typed access to the favourites block: its list, title, "see all" text and inner container.
 * bind finds the four ids in order and returns an instance only when all exist. Otherwise it
 * throws NullPointerException naming the first id it could not find.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The favourites block of the main sheet: title, "see all" and the favourites list.
 */
public final class ComPenguinNavUiMainFavouritesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is exposed; setting the adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView comPenguinNavUiFavouritesRecyclerView;

  @NonNull
  public final TextView comPenguinNavUiFavouritesSeeAll;

  @NonNull
  public final TextView comPenguinNavUiFavouritesTitle;

  /**
   * An inner container found below the root, distinct from the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMainFavouritesContainer;

  private ComPenguinNavUiMainFavouritesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView comPenguinNavUiFavouritesRecyclerView,
      @NonNull TextView comPenguinNavUiFavouritesSeeAll,
      @NonNull TextView comPenguinNavUiFavouritesTitle,
      @NonNull ConstraintLayout comPenguinNavUiMainFavouritesContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiFavouritesRecyclerView = comPenguinNavUiFavouritesRecyclerView;
    this.comPenguinNavUiFavouritesSeeAll = comPenguinNavUiFavouritesSeeAll;
    this.comPenguinNavUiFavouritesTitle = comPenguinNavUiFavouritesTitle;
    this.comPenguinNavUiMainFavouritesContainer = comPenguinNavUiMainFavouritesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in the order of the fields, so with both the title and the container missing,
   * the error names the title.
   */
  @NonNull
  public static ComPenguinNavUiMainFavouritesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_favourites_recycler_view;
      RecyclerView comPenguinNavUiFavouritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourites_see_all;
      TextView comPenguinNavUiFavouritesSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouritesSeeAll == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourites_title;
      TextView comPenguinNavUiFavouritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouritesTitle == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_favourites_container;
      ConstraintLayout comPenguinNavUiMainFavouritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainFavouritesContainer == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout and happens only after all four lookups succeed.
      return new ComPenguinNavUiMainFavouritesViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiFavouritesRecyclerView, comPenguinNavUiFavouritesSeeAll,
          comPenguinNavUiFavouritesTitle, comPenguinNavUiMainFavouritesContainer);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored int id into its readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
