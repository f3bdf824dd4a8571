/*
 * Lets a host react when a favourite is chosen or when the full favourites list is requested.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.listeners;

import com.norveto.pennavmap.models.FavouriteResponseModel;

public interface FavouriteLocationListener {
    void onFavouriteLocationSelected(FavouriteResponseModel favouriteResponseModel);
    void onFavouriteSeeAllSelected();
}
