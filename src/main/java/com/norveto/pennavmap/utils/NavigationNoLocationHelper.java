/*
 * Lets the user pick a start station from a search sheet when navigation begins without a user
 * location, then navigates to a destination stored earlier. A caller first builds the single
 * instance with createInstance. It then records the destination and its NavigationType through one
 * of the set...Info methods and calls showSearchStationSheet. The sheet's callbacks run
 * navigateTo, which dispatches on the stored type after a short delay and then raises the
 * no-location flag. Favourites from a FavouriteViewModel are kept in favoriteDataList and pushed
 * into the sheet whenever they change.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.SearchStationsSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.favourites.main.FavouriteViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NavigationNoLocationHelper {
    /**
     * This static field is null until createInstance runs, and each later createInstance call
     * replaces it.
     */
    private static NavigationNoLocationHelper navigationNoLocationHelper;
    /**
     * The fragment and context are held through weak references, so this static helper does not
     * keep them alive.
     */
    private final WeakReference<PIMapViewFragment> mapRef;
    private final WeakReference<Context> context;
    private SearchStationsSheet searchView;

    /**
     * This list is replaced with a copy on every favourites update, and it is handed to the sheet
     * when the sheet is first built.
     */
    public List<FavouriteResponseModel> favoriteDataList = new ArrayList<>();
    private FavouriteViewModel favouriteViewModel;

    private int poiId;
    private DestinationLocation locationInfo;
    private NavigationType navigationType;
    private VenueInfoModel venueInfoModel;
    private VenueGateDistance smallestDistanceVenueGate;

    /**
     * The flag is set to true after navigateTo dispatches, and callers can reset it through the
     * setter.
     */
    private boolean isNavigateWithNoUserLocation = false;

    private NavigationNoLocationHelper(PIMapViewFragment mapViewFragment, Context mContext) {
        mapRef = new WeakReference<>(mapViewFragment);

        this.context = new WeakReference<>(mContext);

        // The context must be a ViewModelStoreOwner or this cast throws; the returned view model
        // is the one shared by that owner.
        favouriteViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(FavouriteViewModel.class);

        // The fragment is the lifecycle owner here, so favourites updates stop arriving once the
        // fragment is destroyed.
        favouriteViewModel.favouritesLiveData.observe(mapViewFragment, this::setFavoriteData);
    }

    public boolean isNavigateWithNoUserLocation() {
        return isNavigateWithNoUserLocation;
    }

    public void setNavigateWithNoUserLocation(boolean navigateWithNoUserLocation) {
        isNavigateWithNoUserLocation = navigateWithNoUserLocation;
    }

    public static NavigationNoLocationHelper getInstance() {
        return navigationNoLocationHelper;
    }

    public static void createInstance(PIMapViewFragment mapViewFragment, Context mContext) {
        navigationNoLocationHelper = new NavigationNoLocationHelper(mapViewFragment, mContext);
    }


    /**
     * Each destination setter overwrites navigationType, so the last setter called decides which
     * branch navigateTo takes; fields left over from earlier setters stay set but are ignored.
     */
    public void setPoiDestinationStationInfo(int poiId, NavigationType navigationType) {
        this.poiId = poiId;
        this.navigationType = navigationType;
    }

    public void setDestinationStationInfo(DestinationLocation locationInfo, NavigationType navigationType) {
        this.locationInfo = locationInfo;
        this.navigationType = navigationType;
    }

    public void setVenueDestinationStationInfo(VenueInfoModel venueInfoModel, VenueGateDistance smallestDistanceVenueGate, NavigationType navigationType) {
        this.venueInfoModel = venueInfoModel;
        this.navigationType = navigationType;
        this.smallestDistanceVenueGate = smallestDistanceVenueGate;

    }


    /**
     * StationManager is reset to position 0 with no stations before the sheet is shown.
     */
    public void showSearchStationSheet() {
        StationManager.getInstance().setStationPosition(0);
        StationManager.getInstance().clearStations();

        // The sheet is built only once and then reused; later calls just refresh its data and show
        // it again.
        if (searchView == null) {
            searchView = new SearchStationsSheet();
            searchView.config(context.get(), mapRef.get(), mapRef.get().fragmentMapBinding.getRoot(), favoriteDataList);
            searchView.setWithAddDeafultPadding(false);
            searchView.setup(mapRef.get().fragmentMapBinding.getRoot().getId(), PISheetFragment.Behaviour.FULL);

        } else {
            searchView.setData();
            searchView.show();
        }
        // Every call marks the sheet as choosing the start station and installs a fresh set of
        // callbacks.
        searchView.setStartStation(true);
        searchView.setSearchSheetEvents(setSearchSheetEvents());

        // This asks for favourites to be reloaded; the results arrive later through
        // setFavoriteData.
        favouriteViewModel.loadAllFavourites();
        // The sheet that was open before is hidden here, and onCanceled shows it again.
        SheetTransitionManager.getInstance().hideCurrentOpenedSheet(true);


    }

    public SearchStationsSheet.SearchSheetEvents setSearchSheetEvents() {
        return new SearchStationsSheet.SearchSheetEvents() {
            @Override
            public void onCanceled() {
                // On cancel, navigation still starts if the first station's location fails
                // checkLocationValues and that station's type is VenueGate. In every other case
                // the previous sheet comes back and the stations are cleared.
                if (StationManager.getInstance().getStations().size() > 0) {
                    if (!StationManager.getInstance().getStations().get(0).getLocation().checkLocationValues()) {
                        if (StationManager.getInstance().getStations().get(0).getNavigationType().equals(NavigationType.VenueGate)) {
                            navigateTo();
                            return;
                        }
                    }
                }

                SheetTransitionManager.getInstance().showCurrentSheet();
                StationManager.getInstance().clearStations();
            }

            @Override
            public void onSelectStation() {
               navigateTo();
            }

            @Override
            public void reLoadFavorites() {
            }

            @Override
            public void onSelectVenueGate(VenueGateDistance venueGateDistance) {
                navigateTo();
            }

            @Override
            public void clearAllOldDrawnOnMap() {

            }
        };
    }


    private void navigateTo() {
        // The work runs 100 ms later on the looper of the calling thread, because Handler is
        // created with no argument, so this must be called from a thread that has a Looper.
        new Handler().postDelayed(() -> {
            // navigationType must already be set by a setter. PoI uses poiId, VenueGate uses the
            // venue and its nearest gate, and the three location types pass -1 together with
            // locationInfo. Any other type navigates nowhere but still sets the flag.
            switch (navigationType) {
                case PoI:
                    mapRef.get().navigate(navigationType, poiId, null);
                    break;
                case VenueGate:
                    mapRef.get().navigateToVenue(venueInfoModel, smallestDistanceVenueGate);
                    break;
                case Parking:
                case SharedLocation:
                case CampusGate:
                    mapRef.get().navigate(navigationType, -1, locationInfo);
                    break;
            }
            isNavigateWithNoUserLocation = true;
        }, 100);

    }

    private void setFavoriteData(List<FavouriteResponseModel> favouriteResponseModels) {
        // A copy is kept for the next time the sheet is built, and the list is also forwarded to a
        // sheet that already exists.
        favoriteDataList = new ArrayList<>(favouriteResponseModels);
        if (searchView != null) {
            searchView.setFavoriteData(favouriteResponseModels);
        }
    }


}
