/*
 * A bottom-sheet fragment for picking a route station. With an empty query it lists favorites,
 * and, when they apply, the current-location, parking and shared-location rows. Typed queries
 * bring paged POI search results. The host calls one of the config overloads first; onViewCreated
 * then binds the views, fills the adapter through insertData and subscribes to
 * SearchStationViewModel's LiveData. Input callbacks go through requestSearchResult and
 * performSearchRequest to the view model, and the results come back to updatePoiData,
 * updateLoadingState and showError. A chosen row is added through the StationManager singleton and
 * reported to the host via SearchSheetEvents. PIEventBus events for toasts, location fixes and
 * connection changes adjust the rows or rerun the search.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.base.PISheetFragment;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchStationBottomSheetBinding;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.models.FavouriteLocationModel;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.venuegates.VenueGatesSheetView;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchInputView;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.POIHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

/**
 * Implements the adapter listener, so taps on rows come back to the onSelect* methods below.
 */
public class SearchStationsSheet extends PISheetFragment implements SearchStationAdapter.AdapterListener {

    public static final String TAG = "SearchStations";
    private LifecycleOwner lifecycleOwner;
    private ComPenguinNavUiAllSearchStationBottomSheetBinding binding;
    /**
     * False once insertData or setData has run; remove and removeWithNoUserLocation set it back to
     * true.
     */
    public boolean isSheetHidden() {
        return isSheetHidden;
    }

    private boolean isSheetHidden = true;
    private Context mContext;
    /**
     * Copy of whatever list the adapter last showed, either PoiData search results or favorites;
     * showErrorMessage empties it.
     */
    List<Object> poiData;
    List<FavouriteResponseModel> favoriteDataList;
    private WeakReference<PenguinNavigationActivity> mapRef;
    private WeakReference<PIMapViewFragment> piMapViewWeakRef;
    private SearchStationViewModel searchViewModel;
    private PIRecyclerView recyclerView;
    private ConstraintLayout loader;
    private SearchStationAdapter bottomSheetAdapter;
    private SearchInputView searchInputView;
    private TextView mainSheetHeader;
    /**
     * isLoading stops overlapping page requests; hasMoreData is cleared only by
     * SuccessWithNoMoreData (and by cancel) and then halts load-more paging; isStartStation
     * changes the header and keeps removeWithNoUserLocation from sending onCanceled.
     */
    private boolean isLoading = false, hasMoreData = true, isStartStation = false;
    /**
     * Held because venue gates arrive asynchronously, and the gates observer reads it only once
     * they are delivered.
     */
    Venue selectedVenue;
    final int LOAD_FIRST_POIS = 0;
    /**
     * Holds a dp value (35 or 78) that addTopPadding converts to pixels.
     */
    private int topMarginInPixels = 25;
    /**
     * Offset of the last request; showError resets the list only when this is 0, so a failed later
     * page keeps the rows already loaded.
     */
    int prevOffset = 0;
    private ViewGroup containerView;

    public void setSearchSheetEvents(SearchSheetEvents searchSheetEvents) {
        this.searchSheetEvents = searchSheetEvents;
    }

    private SearchSheetEvents searchSheetEvents;

    /**
     * A non-empty value set before showing means an existing stop is being changed; cancel and the
     * clear button reset it to empty.
     */
    private String queryString = "";
    private ArrayList<RouteData> routeData;

    /**
     * Activity host: the sheet uses the activity's support fragment manager and keeps mapRef,
     * which openVenueGateSheet checks first.
     */
    public void config(@NonNull Context mContext, PenguinNavigationActivity pMapActivity, ViewGroup containerView, List<FavouriteResponseModel> favoriteData) {
        super.config(pMapActivity, pMapActivity.getSupportFragmentManager());
        mapRef = new WeakReference<>(pMapActivity);
        setBasicData(mContext, containerView, favoriteData);
    }


    /**
     * Fragment host: uses the child fragment manager and leaves mapRef null, so the gate sheet is
     * configured with piMapViewWeakRef instead.
     */
    public void config(@NonNull Context mContext, PIMapViewFragment mapViewFragment, ViewGroup containerView, List<FavouriteResponseModel> favoriteData) {
        super.config(mapViewFragment.requireActivity(), mapViewFragment.getChildFragmentManager());
        piMapViewWeakRef = new WeakReference<>(mapViewFragment);
        setBasicData(mContext, containerView, favoriteData);
    }

    /**
     * favoriteData must not be null, because it is copied into a new ArrayList; later changes to
     * the caller's list do not reach the sheet.
     */
    public void setBasicData(@NonNull Context mContext, ViewGroup containerView, List<FavouriteResponseModel> favoriteData) {
        this.mContext = mContext;
        this.containerView = containerView;
        this.favoriteDataList = new ArrayList<>(favoriteData);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.com_penguin_nav_ui_all_search_station_bottom_sheet, container, false);
        binding = ComPenguinNavUiAllSearchStationBottomSheetBinding.bind(rootView);

        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initBinding fills the view fields that insertData uses, and insertData
        // sets lifecycleOwner, which the observers in initObservation need.
        view.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.com_penguin_nav_ui_top_rounded17));
        initBinding(binding);
        setEnableOverlayInteractions(false);
        insertData();
        initObservation();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call registers on the event bus and builds a new adapter, then adds the optional
     * location and parking rows, applies the query and header, wires up the recycler and attaches
     * the search listeners.
     */
    public void insertData() {
        PIEventBus.getInstance().register(this);
        lifecycleOwner = this;
        addTopPadding();
        isSheetHidden = false;
        bottomSheetAdapter = new SearchStationAdapter();
        bottomSheetAdapter.setData(mContext, this);
        int isParking = 0;
        ParkingModel parkingModel = ParkingModel.getInstance();
        ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);

        // The current-location row is offered only when the route lacks the user location, no
        // Bluetooth or location toast is shown and a last known fix exists; isParking records
        // whether that row was added before the parking row.
        if (!StationManager.getInstance().isUserLocationIncluded() && !ToastsMsgStatus.isBluetoothOrLocationToastShown() && PILocationManager.getLastKnownLocation() != null) {
            bottomSheetAdapter.setLocationInfo();
            isParking = 1;
        }
        if (parkingInfo != null) {
            bottomSheetAdapter.setParkingInfo(parkingInfo, isParking);
        }

        // With a preset query, the loader and the input show it; setHeadersText receives false
        // here, so the header reads as search results. Otherwise favorites fill the list.
        if (queryString != null && !queryString.isEmpty()) {
            if (loader != null) {
                loader.setVisibility(View.VISIBLE);
            }
            if (searchInputView != null) {
                searchInputView.setQuery(queryString);
            }
            setHeadersText(queryString.isEmpty());

        } else {
            if (searchInputView != null) {
                searchInputView.setQuery("");
            }
            if (loader != null) {
                loader.setVisibility(View.GONE);
            }
            updatefavoriteData(favoriteDataList);
        }
        // Runs after the favorites are set up, so the shared-location row is added only when it is
        // not already a favorite.
        sharedInfo();

        if (isStartStation) {
            setChooseStartStationText();
        } else {
            if (mainSheetHeader != null && mContext != null) {
                // An empty query means a stop is being added; a preset query means one is being
                // changed.
                mainSheetHeader.setText(queryString.isEmpty() ? mContext.getString(R.string.com_penguin_nav_ui_add_stop_stations) : mContext.getString(R.string.com_penguin_nav_ui_change_stop_stations));
            }
        }


        if (recyclerView != null && mContext != null) {
            recyclerView.setAdapter(bottomSheetAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setOnManualScrollListener(state -> {
                if (searchInputView != null) {
                    searchInputView.hideKeyboard();
                }
            });
            // Offsets count only POI rows: with 23 items and 3 static rows, the next request asks
            // for offset 20. Paging needs a non-empty query, no request in flight and hasMoreData
            // still true.
            recyclerView.setOnLoadMoreListener(totalItemCount -> {
                if (!isLoading && hasMoreData && !searchInputView.getQuery().isEmpty() && totalItemCount > bottomSheetAdapter.getTotalStaticItemCount()) {
                    performSearchRequest(totalItemCount - bottomSheetAdapter.getTotalStaticItemCount(), searchInputView.getQuery());
                }
            });
            recyclerView.restoreScrollPosition();

        }

        searchActions();
    }

    private void initObservation() {
        // The view model comes from the hosting context's store, so that context must be a
        // ViewModelStoreOwner and the model outlives this sheet's view.
        searchViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(SearchStationViewModel.class);
        searchViewModel.getData().observe(lifecycleOwner, poiList -> {
            updatePoiData(poiList);
        });
        searchViewModel.getLoadingState().observe(lifecycleOwner, loadingState -> {
            updateLoadingState(loadingState);
        });
        searchViewModel.getShowError().observe(lifecycleOwner, showError -> {
            showError(showError);
        });
        // Fired after fetchingVenueGates or fetchingCampusGates completes; selectedVenue is read
        // at delivery time.
        searchViewModel.getGatesData().observe(lifecycleOwner, venueGateDistances -> {
            openVenueGateSheet(selectedVenue, venueGateDistances);
        });
    }

    public void setStartStation(boolean isStartStation) {
        this.isStartStation = isStartStation;
    }

    /**
     * The sheet is hidden first. Zero gates add the whole venue and report onCanceled; one gate is
     * added directly; two or more open VenueGatesSheetView, and closing that sheet shows this one
     * again. searchSheetEvents must already be set.
     */
    private void openVenueGateSheet(Venue selectedVenue, List<VenueGateDistance> venueGateDistances) {
        hide();
        hideKeyboard();
        if (venueGateDistances.isEmpty()) {
            StationManager.getInstance().insertVenueStationRecyclerView(selectedVenue, mContext);
            searchSheetEvents.onCanceled();
        } else if (venueGateDistances.size() == 1) {
            DestinationLocation destinationLocation = NavigationHelperUtilData.getVenueGateInfo(selectedVenue.ID, venueGateDistances.get(0));
            StationManager.getInstance().insertVenueGateStationRecyclerView(destinationLocation, mContext, -1);
            searchSheetEvents.onSelectVenueGate(venueGateDistances.get(0));
        } else {
            VenueGatesSheetView venueGatesSheetView = new VenueGatesSheetView();
            if (mapRef != null) {
                venueGatesSheetView.config(mapRef.get());
            } else {
                venueGatesSheetView.config(piMapViewWeakRef.get());
            }
            // The gate sheet takes the same container that was passed in through setBasicData.
            venueGatesSheetView.setup(containerView.getId(), PISheetFragment.Behaviour.SHEET);
            venueGatesSheetView.setData(venueGateDistances, selectedVenue, new VenueGatesSheetView.VenueGateSheetCallback() {
                @Override
                public void onGateSelected(VenueGateDistance venueGateDistance) {
                    DestinationLocation destinationLocation = NavigationHelperUtilData.getVenueGateInfo(selectedVenue.ID, venueGateDistance);
                    StationManager.getInstance().insertVenueGateStationRecyclerView(destinationLocation, mContext, -1);
                    searchSheetEvents.onSelectVenueGate(venueGateDistance);
                }

                @Override
                public void onGateClosed() {
                    show();
                }
            });

        }

    }

    /**
     * A null list is ignored and the previous route data stays; otherwise a copy is passed to
     * every later search request.
     */
    public void setRouteData(ArrayList<RouteData> routeData) {
        if (routeData != null) {
            this.routeData = new ArrayList<>(routeData);
        }
    }


    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }


    /**
     * Shows an already created sheet again. It runs insertData, then repeats the query and header
     * logic without null checks, so the views must already exist from onViewCreated.
     */
    public void setData() {
        isSheetHidden = false;
        addTopPadding();
        if (bottomSheetAdapter != null) {
            bottomSheetAdapter.resetAndrefresh();
        }
        insertData();
        if (!queryString.isEmpty()) {
            loader.setVisibility(View.VISIBLE);
            searchInputView.setQuery(queryString);
            setHeadersText(queryString.isEmpty());
        } else {
            searchInputView.setQuery("");
            loader.setVisibility(View.GONE);
            updatefavoriteData(favoriteDataList);
        }
        if (isStartStation) {
            setChooseStartStationText();
        } else {
            if (mContext != null) {
                mainSheetHeader.setText(queryString.isEmpty() ? mContext.getString(R.string.com_penguin_nav_ui_add_stop_stations) : mContext.getString(R.string.com_penguin_nav_ui_change_stop_stations));
            }
        }

    }

    /**
     * Requires mainSheetHeader, which is set in initBinding.
     */
    public void setChooseStartStationText() {
        if (mContext != null) {
            mainSheetHeader.setText(mContext.getString(R.string.com_penguin_nav_ui_add_start_station));
        }
    }


    private void initBinding(ComPenguinNavUiAllSearchStationBottomSheetBinding binding) {
        SearchStationViewHolder viewHolder = new SearchStationViewHolder(binding);
        recyclerView = viewHolder.getRecyclerView();
        loader = viewHolder.getLoader();
        searchInputView = viewHolder.getSearchInputView();
        mainSheetHeader = viewHolder.getMainSheetHeader();
        // The input's cancel button closes the whole sheet through remove.
        searchInputView.setCancelButtonClickListener(this::remove);

    }

    /**
     * true shows the favorites header, false the search-results header.
     */
    public void setHeadersText(boolean isFavorite) {
        if (mContext != null) {
            bottomSheetAdapter.setHeaderText(isFavorite ? mContext.getString(R.string.com_penguin_nav_ui_favorites) : mContext.getString(R.string.com_penguin_nav_ui_result_stations));
        }
    }

    /**
     * Searches the favorites for one equal to the shared location and stops at the first match;
     * the shared row is added only when none matches.
     */
    public void sharedInfo() {
        if (SharedLocationManager.getInstance().getInfoShared() != null) {
            FavouriteResponseModel sharedfavoriteData = null;
            if (!favoriteDataList.isEmpty()) {

                for (FavouriteResponseModel favoriteData : favoriteDataList) {
                    FavouriteLocationModel location = favoriteData.getLocation();
                    if (location != null && locationMatchesSharedInfo(location)) {
                        sharedfavoriteData = favoriteData;
                        break;
                    }
                }

            }
            // Only offer the shared location when it is not already one of the favorites
            if (sharedfavoriteData == null && SharedLocationManager.getInstance().getInfoShared() instanceof ShareLocationModel) {
                bottomSheetAdapter.setSharedInfo((ShareLocationModel) SharedLocationManager.getInstance().getInfoShared());
            }
        }
    }

    /**
     * Every field is compared with ==, so the values must be identical: a latitude differing only
     * in its last digit is not a match.
     */
    private static boolean locationMatchesSharedInfo(FavouriteLocationModel location) {
        ShareLocationModel sharedInfo = (ShareLocationModel) SharedLocationManager.getInstance().getInfoShared();
        return location.getFloorId() == sharedInfo.getFloorID() && location.getEdgeId() == sharedInfo.getEdgeID() && location.getX() == sharedInfo.getX() && location.getY() == sharedInfo.getY() && location.getLongitude() == sharedInfo.getLongitude() && location.getLatitude() == sharedInfo.getLatitude();
    }

    /**
     * Results are dropped if the input was cleared while the request ran, so stale results never
     * replace the favorites.
     */
    private void updatePoiData(List<PoiData> poiData) {
        if (bottomSheetAdapter != null) {

            if (searchInputView.getQuery().trim().isEmpty()) return;

            // Posted to the recycler so that the adapter change and the isLoading reset run on the
            // UI thread after pending layout passes.
            recyclerView.post(() -> {
                recyclerView.setVisibility(View.VISIBLE);
                removeErrorMessage();
                bottomSheetAdapter.setPOIs(poiData);
                if (this.poiData == null) this.poiData = new ArrayList<>();
                if (poiData != null) {
                    this.poiData.clear();
                    this.poiData.addAll(poiData);
                }
                isLoading = false;

            });
        }
    }

    /**
     * Applied 70 ms later through a Handler on the calling thread's Looper. It recomputes the
     * shared-location row, but redraws the list only when no query is preset.
     */
    public void setFavoriteData(List<FavouriteResponseModel> favoriteData) {
        new Handler().postDelayed(() -> {
            favoriteDataList = new ArrayList<>(favoriteData);
            sharedInfo();
            if (queryString.isEmpty()) {
                updatefavoriteData(favoriteDataList);
            }
        }, 70);
    }

    /**
     * The parameter hides the poiData field; the field receives a copy. Null or empty input only
     * removes the header and leaves the rows as they are.
     */
    private void updatefavoriteData(List<FavouriteResponseModel> poiData) {

        if (poiData != null && poiData.size() > 0) {
            setHeadersText(true);
            if (loader != null) {
                loader.setVisibility(View.GONE);
            }
            bottomSheetAdapter.hideLoader();

            if (recyclerView != null && isAdded()) {
                recyclerView.post(() -> {
                    recyclerView.setVisibility(View.VISIBLE);
                    removeErrorMessage();
                    bottomSheetAdapter.setFavorites(poiData);
                    if (this.poiData == null) this.poiData = new ArrayList<>();
                    this.poiData.clear();
                    this.poiData.addAll(poiData);

                });
            }

        } else {

            bottomSheetAdapter.removeHeaderText();
        }
    }


    /**
     * A false value is ignored. A failure on the first page (prevOffset 0) clears the list before
     * the no-match row is shown.
     */
    private void showError(Boolean showError) {
        if (!showError) return;
        isLoading = false;
        if (prevOffset == 0) {
            bottomSheetAdapter.resetAndrefresh();
        }
        showErrorMessage();
    }


    private void showErrorMessage() {
        if (poiData != null && !poiData.isEmpty()) {
            poiData.clear();
        }
        // The no-match row is skipped while PINetworkStats.isOffline is set.
        if (bottomSheetAdapter != null && !PINetworkStats.isOffline) {
            bottomSheetAdapter.setNoMatchFound();
        }
    }

    private void removeErrorMessage() {
        if (bottomSheetAdapter != null) {
            bottomSheetAdapter.removeNoMatchFound();
        }
    }

    private void updateLoadingState(BaseViewModel.LoadingState loadingState) {
        // Each terminal state hides both loaders and clears isLoading. SuccessWithNoMoreData alone
        // closes paging; SUCCESS, ERROR and CANCELED keep it open. Any other state is ignored.
        switch (loadingState) {
            case SUCCESS:
            case ERROR:
            case CANCELED:
                bottomSheetAdapter.hideLoader();
                loader.setVisibility(View.GONE);
                isLoading = false;
                hasMoreData = true;
                break;
            default:
                break;
            case SuccessWithNoMoreData:
                bottomSheetAdapter.hideLoader();
                loader.setVisibility(View.GONE);
                isLoading = false;
                hasMoreData = false;
                break;
        }
    }


    /**
     * Offset 0 is a new search, and the caller handles its full-screen loader; a later page shows
     * the adapter's inline loader at the end of the list. routeData travels with every request.
     */
    private void performSearchRequest(int offset, String query) {
        if (query.isEmpty() || isLoading) return;

        removeErrorMessage();

        isLoading = true;
        prevOffset = offset;
        if (offset > 0) {
            bottomSheetAdapter.showLoader();
        }
        searchViewModel.performSearchRequest(offset, query, routeData);
        setHeadersText(false);
    }

    /**
     * Starts a fresh search. The forced CANCELED state clears isLoading; otherwise an unfinished
     * request would make performSearchRequest return early. The big loader appears only when no
     * POI rows are on screen.
     */
    private void requestSearchResult() {
        hasMoreData = true;
        bottomSheetAdapter.clearItemsOfFavTypeItem();
        bottomSheetAdapter.setShowSchedule(true);
        searchViewModel.cancelSearchRequest();
        updateLoadingState(BaseViewModel.LoadingState.CANCELED);
        performSearchRequest(0, searchInputView.getQuery().trim());
        if (bottomSheetAdapter != null && bottomSheetAdapter.getItemsOfPOITypeItem() == 0) {
            loader.setVisibility(View.VISIBLE);
        }
    }

    public void addTopPadding() {
        if (isAdded()) {
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            // 78 dp while a toast is shown, otherwise 35 dp. At a density of 2.0 this gives 156 or
            // 70 px. The isAdded guard is there because getResources needs an attached fragment.
            topMarginInPixels = (currentShownToast != null && currentShownToast.isShown()) ? 78 : 35;
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginInPixels, getResources().getDisplayMetrics());
            addPaddingTop((int) pixels);
        }
    }


    @Override
    public void remove() {
        hide();
        cancel();
        isSheetHidden = true;

        if (searchSheetEvents != null) {
            searchSheetEvents.onCanceled();
        }
    }

    /**
     * Used after a successful selection. When choosing the start station, no onCanceled is sent.
     */
    public void removeWithNoUserLocation() {
        hide();
        cancel();
        isSheetHidden = true;
        if (!isStartStation) {
            if (searchSheetEvents != null) {
                searchSheetEvents.onCanceled();
            }
        }
    }


    private void searchActions() {
        if (searchInputView != null) {
            searchInputView.setSearchInputTextChangeListener(new SearchInputView.SearchInputTextChangeListener() {
                @Override
                public void onSearchInputEmpty() {
                    if (bottomSheetAdapter != null) {
                        bottomSheetAdapter.resetAndrefresh();
                    }
                    if (searchInputView != null) {
                        searchInputView.setTextChanged(true);
                    }
                    removeErrorMessage();
                    updatefavoriteData(favoriteDataList);
                }

                @Override
                public void onSearchInputTextChanged(CharSequence text) {
                    removeErrorMessage();

                }

                @Override
                public void onSearchSubmitClicked(String text) {
                    if (searchInputView != null) {
                        // Blank text, or text not marked as changed, does not start a search.
                        if (searchInputView.getQuery().trim().isEmpty() || !searchInputView.isTextChanged()) {

                            return;
                        }
                        searchInputView.hideKeyboard();
                        if (bottomSheetAdapter != null) {
                            bottomSheetAdapter.setQuery(searchInputView.getQuery());
                        }
                    }
                    requestSearchResult();
                }

                @Override
                public void onSearchInputFocused(boolean hasFocused) {
                    // Gaining focus cancels any running request and marks the text as changed, so
                    // the next submit or delayed suggestion runs.
                    if (hasFocused) {
                        if (searchInputView != null) {
                            searchInputView.setTextChanged(true);
                            if (searchViewModel != null) {
                                searchViewModel.cancelSearchRequest();
                            }

                            String mSearchInput = searchInputView.getQuery().trim();
                            if (mSearchInput.trim().length() < 3) {
                                return;
                            }
                        }

                    }
                }
            });
            // Cancels and clears the search, shows the keyboard and favorites again, and empties
            // queryString so that a later setFavoriteData redraws the favorites.
            searchInputView.setClearButtonClickListener(() -> {
                if (searchViewModel != null) {
                    searchViewModel.cancelSearchRequest();
                }
                if (bottomSheetAdapter != null) {
                    bottomSheetAdapter.resetAndrefresh();
                }
                if (searchViewModel != null) {
                    searchViewModel.clearData();
                }
                clearResult();
                if (searchInputView != null) {
                    searchInputView.showKeyboard();
                }
                updatefavoriteData(favoriteDataList);
                queryString = "";
            });

            // Debounced typing uses the same guards as submit before it starts a fresh search.
            searchInputView.setDelayedSuggestionListener((input) -> {
                if (searchInputView != null && !searchInputView.getQuery().isEmpty()) {
                    if (searchInputView.getQuery().trim().isEmpty() || !searchInputView.isTextChanged()) {
                        return;
                    }
                    bottomSheetAdapter.setQuery(searchInputView.getQuery());
                    requestSearchResult();
                }
            });

        }
    }

    public void clearResult() {
        removeErrorMessage();
        searchInputView.setTextChanged(true);
        searchInputView.clear();
    }

    public void hideKeyboard() {
        searchInputView.hideKeyboard();
    }

    /**
     * Resets the paging flags, favorites and query. The request cancel and the error-row removal
     * run 300 ms later, so searchViewModel must still exist at that point.
     */
    public void cancel() {
        favoriteDataList = new ArrayList<>();
        isLoading = false;
        hasMoreData = false;
        searchInputView.hideKeyboard();
        selectedVenue = null;
        bottomSheetAdapter.resetAndrefresh();
        new Handler().postDelayed(() -> {
            removeErrorMessage();
            searchViewModel.cancelSearchRequest();
        }, 300);

        queryString = "";
        bottomSheetAdapter.resetAndrefresh();

    }


    /**
     * Call last: it unregisters from the bus, drops the binding and the view model, then runs the
     * base destroy.
     */
    public void release() {
        PIEventBus.getInstance().unregister(this);
        binding = null;
        searchViewModel.cancelSearchRequest();
        searchViewModel = null;
        destroy();
    }

    @Override
    public void onSelectPOI(int poiId) {
        // The POI is looked up asynchronously. A null result does nothing and leaves the sheet
        // open. The POI is drawn on the map only when it is not already a stop more than once, so
        // a repeated stop does not draw it twice.
        AsyncUtils.runAsyncTask(() -> POIHelper.getPoiById(poiId), result -> {
            if (result != null) {
                StationManager.getInstance().insertPoiStationRecyclerView(result, mContext);
                if (!StationManager.getInstance().isPoiAddedMoreThanOnce(poiId)) {
                    DrawingPoiManager.drawPoi(poiId);
                }
                searchSheetEvents.onSelectStation();
                removeWithNoUserLocation();
            }
        });
    }

    @Override
    public void onSelectVenue(int venueId) {
        // The gates come back through the getGatesData observer, which calls openVenueGateSheet.
        selectedVenue = PIDBManager.getVenueByID(venueId);
        searchViewModel.fetchingVenueGates(selectedVenue, this);
    }

    @Override
    public void onSelectCampus(int campusId) {
        // campusId is not used; the gates of the default venue are fetched instead.
        selectedVenue = PIDBManager.getDefaultVenue();
        searchViewModel.fetchingCampusGates(selectedVenue);
    }

    @Override
    public void onSelectParking() {

        // Without saved parking info, the tap does nothing.
        if (mContext != null) {
            ParkingModel parkingModel = ParkingModel.getInstance();
            ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
            if (parkingInfo != null) {
                DestinationLocation destinationLocation = NavigationHelperUtilData.getParkingData(parkingInfo);
                StationManager.getInstance().insertParkingStationRecyclerView(getContext(), destinationLocation);
                searchSheetEvents.onSelectStation();
                removeWithNoUserLocation();

            }
        }
    }

    @Override
    public void onSelectSharedLocation(DestinationLocation destinationLocation) {
        StationManager.getInstance().insertSharedLocationStationRecyclerView(destinationLocation, mContext);
        searchSheetEvents.onSelectStation();
        removeWithNoUserLocation();
    }

    @Override
    public void onSelectCurrentLocation() {
        StationManager.getInstance().insertLocationStationRecyclerView(mContext);
        searchSheetEvents.onSelectStation();
        removeWithNoUserLocation();
    }

    /**
     * The location row is removed while a Bluetooth or location toast shows with a known fix, and
     * otherwise offered again; setLocationInfo adds it only when the route lacks the user location
     * and a fix exists. The padding then follows the toast.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(ToastStatus eventSource) {
        if (eventSource != null && eventSource instanceof ToastStatus) {
            ToastStatus toastStatus = eventSource;
            // Every toast except UN_COVER_AREA refreshes all rows.
            if (bottomSheetAdapter != null && !toastStatus.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA)) {
                bottomSheetAdapter.notifyDataSetChanged();
            }
            if (toastStatus.isBluetoothOrLocationToastShown() && PILocationManager.getLastKnownLocation() != null) {
                bottomSheetAdapter.removeLocationInfo();
            } else {
                bottomSheetAdapter.setLocationInfo();
            }
            addTopPadding();

        }
    }

    /**
     * A new location fix makes the host reload the favorites when the query is blank; otherwise
     * the search reruns from offset 0.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> data) {
        PiLocationFoundEvent piPostEventSource = data.getData();
        if (piPostEventSource instanceof PiLocationFoundEvent) {
            if (searchInputView.getQuery().trim().isEmpty()) {
                searchSheetEvents.reLoadFavorites();
            } else {
                bottomSheetAdapter.resetAndrefresh();
                requestSearchResult();
            }
        }
    }

    /**
     * Reconnecting reruns the search only for queries of at least 3 characters; other statuses are
     * ignored.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onConnectionStatusChanged(PiConnectionStateEvent eventSource) {
        if (eventSource instanceof PiConnectionStateEvent) {
            switch (eventSource.getConnectionStatus()) {
                case CONNECTED:
                    if (searchInputView.getQuery().trim().length() >= 3) {
                        requestSearchResult();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks to the host. clearAllOldDrawnOnMap is never called from this sheet.
     */
    public interface SearchSheetEvents {
        void onSelectStation();

        void clearAllOldDrawnOnMap();

        void onCanceled();

        void onSelectVenueGate(VenueGateDistance fromInfo);

        void reLoadFavorites();
    }
}
