/*
 * Callback that hands back a favourites list once it has been filled in, as loadAllFavourites uses
 * it.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.main;

import com.norveto.pennavmap.models.FavouriteResponseModel;

import java.util.List;

public interface FavouritesListCallback {
  /**
   * The implementation in FavouriteViewModel posts the list on the main thread and returns null.
   */
  Runnable onFavouritesListUpdated(List<FavouriteResponseModel> updatedFavouritesList);
}
