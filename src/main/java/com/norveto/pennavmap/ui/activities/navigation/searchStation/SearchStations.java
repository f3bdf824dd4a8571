/*
 * Shows a bottom sheet where the user picks a stop for a route: current location, saved parking, a
 * shared location, a favourite, or a searched POI, venue or campus. With no query it lists
 * favourites. Typed or submitted text runs paged searches through a view model that is scoped to
 * the host activity, and the results arrive through LiveData observers. Choosing a row adds a
 * station through the StationManager singleton, tells the host through SearchSheetEvents and
 * closes the sheet. Venues and campuses first fetch their gates. The sheet then opens directly, or
 * offers a gate picker when there is more than one gate.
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
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchStationBottomSheetBinding;
import com.norveto.pennavmap.managers.drawing.DrawingPoiManager;
import com.norveto.pennavmap.models.FavouriteLocationModel;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.HandlingSharedLocation;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.SearchStationAdapter;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.views.SearchStationViewModel;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.views.venuegates.VenueGatesSheetView;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.search.views.SearchInputView;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.POIHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.PIDBManager;

/**
 * Also subscribes to toast and location events on PIEventBus between insertData and release, so
 * padding and results stay current while the sheet is open.
 */
public class SearchStations extends PISheetFragment implements SearchStationAdapter.AdapterListener {
    public final static String TAG = "SearchStations";
    private SearchSheetEvents searchSheetEvents;
    private SearchStationViewModel searchViewModel;
    private SearchStationAdapter bottomSheetAdapter;
    private PIRecyclerView recyclerView;
    private ConstraintLayout loader;
    /**
     * Set while a search page is in flight. performSearchRequest refuses to start another until a
     * loading state, a result or an error clears it.
     */
    private boolean isLoading = false;
    /**
     * Cleared by SuccessWithNoMoreData or cancel, which stops the load-more listener from asking
     * for further pages.
     */
    private boolean hasMoreData = true;
    final int LOAD_FIRST_POIS = 0;
    private SearchInputView searchInputView;
    private TextView mainSheetHeader;
    private WeakReference<PenguinNavigationActivity> mapRef;
    private LifecycleOwner lifecycleOwner;
    private ViewGroup containerView;
    private int topMarginInPixels = 25;
    /**
     * Offset of the last requested page. showError uses it to tell a failed first search (0) from
     * a failed later page.
     */
    int prevOffset = 0;
    private Context mContext;
    /**
     * A preset query. When it is non-empty, the sheet opens in change-stop mode with this text
     * already in the search box.
     */
    private String queryString = "";
    private ArrayList<RouteData> routeData;
    private ComPenguinNavUiAllSearchStationBottomSheetBinding binding;
    Venue selectedVenue;


    public void setSearchSheetEvents(SearchSheetEvents searchSheetEvents) {
        this.searchSheetEvents = searchSheetEvents;
    }

    /**
     * Mirror of what the list last showed, either POIs or favourites, hence the Object element
     * type.
     */
    List<Object> poiData;
    List<FavouriteResponseModel> favoriteDataList;

    /**
     * Must run before the view is created, because insertData reads mContext and favoriteDataList.
     * The favourites are copied, so a null list throws here. The activity is held only weakly for
     * the later gate picker.
     */
    public void config(@NonNull Context context, PenguinNavigationActivity navigationActivity, ViewGroup containerView, List<FavouriteResponseModel> favoriteDataList) {
        super.config(navigationActivity, navigationActivity.getSupportFragmentManager());
        mContext = context;
        this.containerView = containerView;
        mapRef = new WeakReference<>(navigationActivity);
        this.favoriteDataList = new ArrayList<>(favoriteDataList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_all_search_station_bottom_sheet, container, false);
        binding = ComPenguinNavUiAllSearchStationBottomSheetBinding.bind(root);
        return root;
    }

    /**
     * Order matters: initBinding fills the view fields that insertData uses, and insertData sets
     * lifecycleOwner before initObservation registers its observers with it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.com_penguin_nav_ui_top_rounded17));
        initBinding(binding);
        setEnableOverlayInteractions(false);
        insertData();
        initObservation();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a fresh adapter each time it runs. The fixed rows come first: current location, then
     * parking, then shared info, and search results or favourites follow them.
     */
    public void insertData() {
        PIEventBus.getInstance().register(this);
        lifecycleOwner = this;
        addTopPadding();
        bottomSheetAdapter = new SearchStationAdapter();
        bottomSheetAdapter.setData(mContext, this);
        StationManager stationManager = StationManager.getInstance();
        ParkingModel parkingModel = ParkingModel.getInstance();
        ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
        // The parking row goes after the current-location row when that row is shown
        int prevIndex = 0;
        if (!stationManager.isUserLocationIncluded()) {
            bottomSheetAdapter.setLocationInfo();
            prevIndex += 1;
        }
        if (parkingInfo != null) {
            bottomSheetAdapter.setParkingInfo(parkingInfo, prevIndex);
        }


        // With a preset query the full-sheet loader is shown, and setHeadersText receives false
        // here, so the header reads as station results rather than favourites.
        if (queryString != null && !queryString.isEmpty()) {
            loader.setVisibility(View.VISIBLE);
            searchInputView.setQuery(queryString);
            setHeadersText(queryString.isEmpty());
        } else {
            searchInputView.setQuery("");
            loader.setVisibility(View.GONE);
            updatefavoriteData(favoriteDataList);
        }
        sharedInfo();
        mainSheetHeader.setText(mContext.getString(queryString.isEmpty() ? R.string.com_penguin_nav_ui_add_stop_stations : R.string.com_penguin_nav_ui_change_stop_stations));

        recyclerView.setAdapter(bottomSheetAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setOnManualScrollListener(newState -> searchInputView.hideKeyboard());
        // Loads the next page when the list reaches its end. The offset counts only result rows:
        // with 3 static rows and 23 rows shown, the request asks for offset 20. The listener does
        // nothing while a page is loading, after the last page, or with an empty query.
        recyclerView.setOnLoadMoreListener(uiItemsCount -> {
            if (!isLoading && hasMoreData && !searchInputView.getQuery().isEmpty()) {
                if (uiItemsCount >= bottomSheetAdapter.getTotalStaticItemCount()) {
                    performSearchRequest((uiItemsCount - bottomSheetAdapter.getTotalStaticItemCount()), searchInputView.getQuery());
                }
            }
        });
        recyclerView.restoreScrollPosition();
        searchActions();
    }

    private void initObservation() {
        // The cast requires the fragment's context to be a ViewModelStoreOwner. The view model
        // therefore belongs to the activity and can outlive this sheet.
        searchViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(SearchStationViewModel.class);
        searchViewModel.getData().observe(lifecycleOwner, this::updatePoiData);
        searchViewModel.getLoadingState().observe(lifecycleOwner, this::updateLoadingState);
        searchViewModel.getShowError().observe(lifecycleOwner, this::showError);
        // Gate results are paired with selectedVenue. That field is set by onSelectVenue or
        // onSelectCampus before the fetch, so it must not change while a fetch is pending.
        searchViewModel.getGatesData().observe(lifecycleOwner, o -> openVenueGateSheet(selectedVenue, o));
    }

    /**
     * This sheet hides first. With no gates, the whole venue becomes the station and the sheet
     * reports cancel. With exactly one gate, that gate is used directly. With several gates, a
     * picker sheet opens, and closing it brings this sheet back.
     */
    private void openVenueGateSheet(Venue selectedVenue, List<VenueGateDistance> venueGateDistances) {
        hide();
        hideKeyboard();
        if (venueGateDistances.isEmpty()) {
            StationManager.getInstance().insertVenueStationRecyclerView(selectedVenue, mContext);
            searchSheetEvents.onCanceled();
        } else if (venueGateDistances.size() == 1) {
            searchSheetEvents.clearAllOldDrawnOnMap();
            DestinationLocation destination = NavigationHelperUtilData.getVenueGateInfo(selectedVenue.ID, venueGateDistances.get(0));
            StationManager.getInstance().insertVenueGateStationRecyclerView(destination, mContext, -1);
            searchSheetEvents.onSelectVenueGate(venueGateDistances.get(0));
        } else {
            VenueGatesSheetView venueGatesSheetView = new VenueGatesSheetView();
            venueGatesSheetView.config(mapRef.get());
            venueGatesSheetView.setup(containerView.getId(), PISheetFragment.Behaviour.SHEET);
            venueGatesSheetView.setData(venueGateDistances, selectedVenue, new VenueGatesSheetView.VenueGateSheetCallback() {
                @Override
                public void onGateSelected(VenueGateDistance gateDistance) {
                    searchSheetEvents.clearAllOldDrawnOnMap();
                    DestinationLocation destination = NavigationHelperUtilData.getVenueGateInfo(selectedVenue.ID, gateDistance);
                    StationManager.getInstance().insertVenueGateStationRecyclerView(destination, mContext, -1);
                    searchSheetEvents.onSelectVenueGate(gateDistance);
                }

                @Override
                public void onGateClosed() {
                    show();
                }
            });
        }
    }

    /**
     * A null argument is ignored and keeps any earlier route. Otherwise the list is copied and
     * passed with every search request.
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
     * Refreshes a reused sheet: it clears the current adapter, then rebuilds through insertData
     * and reapplies the query or favourites state.
     */
    public void setData() {
        addTopPadding();
        bottomSheetAdapter.resetAndrefresh();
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
        mainSheetHeader.setText(mContext.getString(queryString.isEmpty() ? R.string.com_penguin_nav_ui_add_stop_stations : R.string.com_penguin_nav_ui_change_stop_stations));
    }

    private void initBinding(ComPenguinNavUiAllSearchStationBottomSheetBinding binding) {
        SearchStationViewHolder viewHolder = new SearchStationViewHolder(binding);
        recyclerView = viewHolder.getRecyclerView();
        loader = viewHolder.getLoader();
        searchInputView = viewHolder.getSearchInputView();
        mainSheetHeader = viewHolder.getMainSheetHeader();
        // The search box's cancel button closes the whole sheet through remove.
        searchInputView.setCancelButtonClickListener(this::remove);
    }


    /**
     * true selects the favourites title and false the station-results title for the adapter's
     * header row.
     */
    public void setHeadersText(boolean isFavorite) {
        String text = mContext.getString(isFavorite ? R.string.com_penguin_nav_ui_favorites : R.string.com_penguin_nav_ui_result_stations);
        bottomSheetAdapter.setHeaderText(text);
    }

    /**
     * Adds the shared-location row only when no favourite has exactly the same floor, edge, x, y,
     * longitude and latitude. This keeps the same place from appearing twice.
     */
    public void sharedInfo() {
        if (HandlingSharedLocation.infoShared != null) {
            FavouriteResponseModel item = null;
            if (!favoriteDataList.isEmpty()) {
                for (FavouriteResponseModel obj : favoriteDataList) {
                    FavouriteLocationModel model = obj.getLocation();
                    if (model != null && locationMatchesSharedInfo(model)) {
                        item = obj;
                        break;
                    }
                }
            }
            if (item == null) {
                bottomSheetAdapter.setSharedInfo(HandlingSharedLocation.infoShared);
            }
        }
    }

    private static boolean locationMatchesSharedInfo(FavouriteLocationModel model) {
        ShareLocationModel info = HandlingSharedLocation.infoShared;
        return model.getFloorId() == info.getFloorID() && model.getEdgeId() == info.getEdgeID() && model.getX() == info.getX() && model.getY() == info.getY() && model.getLongitude() == info.getLongitude() && model.getLatitude() == info.getLatitude();
    }


    /**
     * Results that arrive while the query is blank are dropped, so a late response cannot replace
     * the favourites list. The update is posted to the RecyclerView, and a null list still reaches
     * setPOIs but leaves the mirror unchanged.
     */
    private void updatePoiData(List<PoiData> poiData) {
        if (bottomSheetAdapter != null) {
            if (searchInputView.getQuery().trim().isEmpty()) return;
            recyclerView.post(() -> {
                recyclerView.setVisibility(View.VISIBLE);
                removeErrorMessage();
                bottomSheetAdapter.setPOIs(poiData);
                if (this.poiData == null)
                    this.poiData = new ArrayList<>();
                if (poiData != null) {
                    this.poiData.clear();
                    this.poiData.addAll(poiData);
                }
                isLoading = false;
            });
        }
    }

    /**
     * Applied 70 ms later on the calling thread's looper, so the caller must be on a thread with a
     * Looper. Favourites replace the list only when no preset query is active, and the shared-row
     * check runs again against the new favourites.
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
     * A null or empty list only removes the header text. Otherwise it sets the favourites title,
     * hides both loaders and shows the favourites on the next UI pass.
     */
    private void updatefavoriteData(List<FavouriteResponseModel> poiData) {
        if (poiData != null && poiData.size() > 0) {
            setHeadersText(true);
            loader.setVisibility(View.GONE);
            bottomSheetAdapter.hideLoader();
            recyclerView.post(() -> {
                recyclerView.setVisibility(View.VISIBLE);
                removeErrorMessage();
                bottomSheetAdapter.setFavorites(poiData);
                if (this.poiData == null) this.poiData = new ArrayList<>();
                this.poiData.clear();
                this.poiData.addAll(poiData);
            });
        } else {
            bottomSheetAdapter.removeHeaderText();
        }
    }

    /**
     * A false value is ignored. If the failed request started at offset 0, the list is cleared. A
     * failure on a later page keeps the rows already loaded and adds the no-match row.
     */
    private void showError(Boolean isError) {
        if (!isError) return;
        isLoading = false;
        if (prevOffset == 0)
            bottomSheetAdapter.resetAndrefresh();
        showErrorMessage();
    }

    private void showErrorMessage() {
        if (poiData != null && !poiData.isEmpty()) poiData.clear();
        if (bottomSheetAdapter != null) bottomSheetAdapter.setNoMatchFound();
    }

    private void removeErrorMessage() {
        if (bottomSheetAdapter != null) bottomSheetAdapter.removeNoMatchFound();
    }

    /**
     * SuccessWithNoMoreData ends paging. SUCCESS, ERROR and CANCELED leave paging open. Both
     * branches hide both loaders and release isLoading, and any other state changes nothing.
     */
    private void updateLoadingState(BaseViewModel.LoadingState state) {
        switch (state) {
            case SuccessWithNoMoreData:
                bottomSheetAdapter.hideLoader();
                loader.setVisibility(View.GONE);
                isLoading = false;
                hasMoreData = false;
                break;
            case SUCCESS:
            case ERROR:
            case CANCELED:
                bottomSheetAdapter.hideLoader();
                loader.setVisibility(View.GONE);
                isLoading = false;
                hasMoreData = true;
                break;
        }

    }

    /**
     * Only later pages show the adapter's footer loader. The first page relies on the full-sheet
     * loader that requestSearchResult shows.
     */
    private void performSearchRequest(int offsetVal, String query) {
        if (query.isEmpty()) return;
        if (isLoading) return;
        removeErrorMessage();
        isLoading = true;
        prevOffset = offsetVal;
        if (offsetVal > 0) bottomSheetAdapter.showLoader();
        searchViewModel.performSearchRequest(offsetVal, query, routeData);
        setHeadersText(false);

    }

    /**
     * Starts a new search at offset 0. Forcing the CANCELED state clears isLoading, which would
     * otherwise make performSearchRequest return early while an older request is still marked as
     * running.
     */
    private void requestSearchResult() {
        hasMoreData = true;
        bottomSheetAdapter.clearItemsOfFavTypeItem();
        bottomSheetAdapter.setShowSchedule(true);
        searchViewModel.cancelSearchRequest();
        updateLoadingState(BaseViewModel.LoadingState.CANCELED);
        performSearchRequest(0, searchInputView.getQuery().trim());
        if (bottomSheetAdapter != null && bottomSheetAdapter.getItemsOfPOITypeItem() == 0)
            loader.setVisibility(View.VISIBLE);
    }

    /**
     * 78 dp when a toast is on screen, else 35 dp, converted to pixels for the display. At density
     * 2.0, 35 dp gives 70 px. The method is skipped when the fragment is not attached, because
     * getResources needs an attached fragment.
     */
    public void addTopPadding() {
        if (isAdded()) {
            ToastStatus toastStatus = ToastsMsgStatus.getCurrentStats();
            topMarginInPixels = toastStatus != null && toastStatus.isShown() ? 78 : 35;
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginInPixels, getResources().getDisplayMetrics());
            addPaddingTop((int) pixels);
        }
    }

    /**
     * Hides, resets the state, then lets the host react. The notification is skipped when no
     * listener was set.
     */
    @Override
    public void remove() {
        hide();
        cancel();
        if (searchSheetEvents != null) {
            searchSheetEvents.onCanceled();
        }
    }

    private void searchActions() {
        searchInputView.setSearchInputTextChangeListener(new SearchInputView.SearchInputTextChangeListener() {
            @Override
            public void onSearchInputEmpty() {
                bottomSheetAdapter.resetAndrefresh();
                searchInputView.setTextChanged(true);
                removeErrorMessage();
                updatefavoriteData(favoriteDataList);
            }

            @Override
            public void onSearchInputTextChanged(CharSequence text) {
                removeErrorMessage();
            }

            // Blank text, or text unchanged since the last search, does not start a new request.
            @Override
            public void onSearchSubmitClicked(String text) {
                if (searchInputView.getQuery().trim().isEmpty() || !searchInputView.isTextChanged()) {
                    return;
                }
                searchInputView.hideKeyboard();
                bottomSheetAdapter.setQuery(searchInputView.getQuery());
                requestSearchResult();
            }

            @Override
            public void onSearchInputFocused(boolean hasFocus) {
                // Focusing marks the text as changed, so the same text can be searched again. Any
                // request in flight is cancelled.
                if (hasFocus) {
                    searchInputView.setTextChanged(true);
                    searchViewModel.cancelSearchRequest();

                    String trim = searchInputView.getQuery().trim();
                    if (trim.trim().length() < 3) return;
                }
            }
        });

        // Clearing cancels the request, empties the view model's data and returns to favourites.
        // It also drops the preset query, so the header logic treats the sheet as add-stop from
        // then on.
        searchInputView.setClearButtonClickListener(() -> {
            searchViewModel.cancelSearchRequest();
            bottomSheetAdapter.resetAndrefresh();
            searchViewModel.clearData();
            clearResult();
            searchInputView.showKeyboard();
            updatefavoriteData(favoriteDataList);
            queryString = "";
        });
        // Fires after typing pauses. It follows the same rules as submit: it ignores empty, blank
        // or unchanged text.
        searchInputView.setDelayedSuggestionListener(query -> {
            if (searchInputView.getQuery().isEmpty()) return;
            if (searchInputView.getQuery().trim().isEmpty() || !searchInputView.isTextChanged())
                return;
            bottomSheetAdapter.setQuery(searchInputView.getQuery());
            requestSearchResult();
        });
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
     * Resets the sheet to an empty, non-paging state and drops the favourites. Removing the error
     * and cancelling the request are delayed 300 ms, after the sheet is hidden.
     */
    public void cancel() {
        favoriteDataList = new ArrayList<>();
        isLoading = false;
        hasMoreData = false;
        searchInputView.hideKeyboard();
        bottomSheetAdapter.resetAndrefresh();
        new Handler().postDelayed(() -> {
            removeErrorMessage();
            searchViewModel.cancelSearchRequest();
        }, 300);
        queryString = "";
        bottomSheetAdapter.resetAndrefresh();
    }

    /**
     * Unregisters from the bus and drops the binding and view model. Anything that reaches
     * searchViewModel afterwards would hit null, so this must be the last call on the sheet.
     */
    public void release() {
        PIEventBus.getInstance().unregister(this);
        binding = null;
        searchViewModel.cancelSearchRequest();
        searchViewModel = null;
        destroy();
    }

    /**
     * The POI is looked up off the main thread and the selection is handled in the callback. If
     * the id finds no POI, nothing happens and the sheet stays open. A POI already added more than
     * once as a station is not drawn again.
     */
    @Override
    public void onSelectPOI(int poiId) {
        AsyncUtils.runAsyncTask(() -> POIHelper.getPoiById(poiId), poi -> {
            if (poi != null) {
                searchSheetEvents.clearAllOldDrawnOnMap();
                StationManager.getInstance().insertPoiStationRecyclerView(poi, mContext);
                if (!StationManager.getInstance().isPoiAddedMoreThanOnce(poiId)) {
                    DrawingPoiManager.drawPoi(poiId);
                }
                searchSheetEvents.onSelectStation();
                remove();
            }

        });

    }


    /**
     * Only starts the gate fetch. The result arrives through the gates observer, which calls
     * openVenueGateSheet.
     */
    @Override
    public void onSelectVenue(int id) {
        selectedVenue = PIDBManager.getVenueByID(id);
        searchViewModel.fetchingVenueGates(selectedVenue);
    }


    @Override
    public void onSelectCampus(int id) {
        selectedVenue = PIDBManager.getVenueByID(id);
        searchViewModel.fetchingCampusGates(selectedVenue);
    }

    /**
     * The parking record is read again at tap time. If it is gone, the tap is ignored and the
     * sheet stays open.
     */
    @Override
    public void onSelectParking() {
        ParkingModel parkingModel = ParkingModel.getInstance();
        ParkingInfo parkingInfo = parkingModel.getSharedRef(mContext);
        if (parkingInfo != null) {
            searchSheetEvents.clearAllOldDrawnOnMap();
            DestinationLocation originModel = NavigationHelperUtilData.getParkingData(parkingInfo);
            StationManager.getInstance().insertParkingStationRecyclerView(getContext(), originModel);
            searchSheetEvents.onSelectStation();
            remove();
        }
    }

    @Override
    public void onSelectSharedLocation(DestinationLocation destinationLocation) {
        searchSheetEvents.clearAllOldDrawnOnMap();
        StationManager.getInstance().insertSharedLocationStationRecyclerView(destinationLocation, mContext);
        searchSheetEvents.onSelectStation();
        remove();

    }

    @Override
    public void onSelectCurrentLocation() {
        searchSheetEvents.clearAllOldDrawnOnMap();
        StationManager.getInstance().insertLocationStationRecyclerView(mContext);
        searchSheetEvents.onSelectStation();
        remove();
    }


    /**
     * Every toast event recomputes the top padding. The adapter is redrawn for all toasts except
     * uncovered-area and Wi-Fi connectivity ones.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onMessageEvent(PIEventBusData<ToastStatus> event) {
        ToastStatus toastStatus = event.getData();
        if (bottomSheetAdapter != null && !toastStatus.getToastType().equals(ToastManager.ToastType.UN_COVER_AREA) && !toastStatus.isToastWifiConnectivity()) {
            bottomSheetAdapter.notifyDataSetChanged();
        }
        addTopPadding();
    }

    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onUserLocationDetected(PIEventBusData<PiLocationFoundEvent> eventBus) {
        PiLocationFoundEvent event = eventBus.getData();
        if (event instanceof PiLocationFoundEvent) {
            if (searchInputView.getQuery().trim().isEmpty()) {
                searchSheetEvents.reLoadFavorites();
            } else {
                bottomSheetAdapter.resetAndrefresh();
                requestSearchResult();
            }
        }
    }

    /**
     * Callbacks to the sheet's host. onSelectStation and onSelectVenueGate follow a completed
     * choice, and clearAllOldDrawnOnMap runs before each station is inserted.
     */
    public interface SearchSheetEvents {
        void onCanceled();

        void onSelectStation();

        void onSelectVenueGate(VenueGateDistance venueGateDistance);

        void clearAllOldDrawnOnMap();

        void reLoadFavorites();
    }
}
