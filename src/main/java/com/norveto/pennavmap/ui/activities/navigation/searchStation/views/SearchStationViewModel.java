/*
 * Holds the state behind a sheet that searches stations and lists a venue's gates. Search queries
 * go through the search service, and its listener adds each page of POI results to the base
 * LiveData. It also sets a loading state that tells whether more pages exist; an offset of 0
 * starts a fresh list and refreshes the stored user location. Gates come either from the campus
 * gates service or from the gate service, and the gate service's raw results are matched against
 * the venue's gate nodes by floor and coordinates. Both fetch methods store the venue first,
 * because getVenueGate searches that venue.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.views;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.campus.CampusGatesService;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateResponseData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.GatesService;
import com.norveto.pennavmap.ui.fragments.map.search.SearchsService;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.PILocationManager;

/*
    The ViewModel of the SearchStation Sheet
 */
public class SearchStationViewModel extends BaseViewModel<List<PoiData>> {

    /**
     * Location sent with every page of a search. It is refreshed only when the offset is 0 and a
     * fix exists, so later pages reuse the first page's location, and a null fix keeps the earlier
     * value.
     */
    PILocation previousLocation = null;
    // network service for stations search requests
    public final SearchsService searchService = new SearchsService();
    /**
     * Kept as a field so cancelGateRequest cancels the same service that started the gate request.
     */
    public final GatesService gateService = new GatesService();
    /**
     * Gate list kept apart from the base class's POI data and written with postValue, so it can be
     * set from any thread.
     */
    private MutableLiveData<List<VenueGateDistance>> gatesData = new MutableLiveData<>();

    /**
     * Last venue passed to a fetch method; getVenueGate reads its gate nodes, so it must be set
     * before any match runs.
     */
    Venue venue;
    public SearchStationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * An offset of 0 means a new search; a non-zero offset requests the next page. A null
     * routeData or an empty one adds no path nodes.
     */
    public void performSearchRequest(int offset, String query, ArrayList<RouteData> routeData) {
        // A blank or whitespace-only query returns before any state changes. A null query throws a
        // NullPointerException from trim.
        if (query.trim().isEmpty()) return;
        // Loading State
        setLoadingState(LoadingState.LOADING);
        if (offset == 0) {
            // get latest location of user
            PILocation currentLocation = PILocationManager.getLastKnownLocation();
            if (currentLocation != null) previousLocation = currentLocation;
        }

        // Init Requests
        searchService.initReqBody(offset, previousLocation);
        searchService.setQuery(query.trim());
        searchService.setNavigationAvoid(getContext());

        // Path nodes are added only when a route exists, so the search can be limited to that
        // route.
        if (routeData != null && !routeData.isEmpty()) {
            searchService.setPathNodes(routeData);
        }

        // search result call back
        searchService.performSearchRequest(getContext(), new SearchsService.POIListener() {
            @Override
            public void onPOILoaded(List<PoiData> poiData, boolean hasMoreItems) {
                // Results are appended unless this is a first page or nothing is loaded yet. For
                // example, a 20-item page at offset 0, then 20 more at offset 20, gives 40 items.
                List<PoiData> currentData = getData().getValue();
                if (currentData == null || offset == 0) {
                    currentData = new ArrayList<>();
                }
                currentData.addAll(poiData);
                setData(currentData);
                // The two success states let the list decide whether to ask for another page.
                if (hasMoreItems) {
                    setLoadingState(LoadingState.SUCCESS);
                } else {
                    setLoadingState(LoadingState.SuccessWithNoMoreData);
                }
                setShowError(false);
            }

            @Override
            public void onPOILoadFailed() {
                // On failure the existing results stay; only the error flag and the state change.
                setShowError(true);
                setLoadingState(LoadingState.ERROR);
            }
        });
    }

    public void cancelSearchRequest() {
        searchService.cancelRequest();
        setLoadingState(LoadingState.CANCELED);
    }

    public void fetchingCampusGates(Venue venue) {
        this.venue = venue;
        CampusGatesService campusGatesService = new CampusGatesService();
        // A null venue throws here when ID is read. The campus list already arrives as distance
        // objects and is posted unchanged.
        campusGatesService.getGatesWithDistances(getContext(), venue.ID).thenAccept((gates) -> {
            setGatesData(gates);
            setLoadingState(LoadingState.SUCCESS);
            setShowError(false);
        });
    }

    public void fetchingVenueGates(Venue venue) {
        this.venue = venue;
        // network service for venue gates search requests

        gateService.fetchingGates(getContext(), venue, new GatesService.GatesListener() {
            @Override
            public void onLoaded(ArrayList<VenueGateResponseData> data) {
                ArrayList<VenueGateDistance> gateDistances = new ArrayList<>();
                // The first gate that matches a node is flagged as selected. Gates skipped before
                // it do not use up the flag: for [A unmatched, B, C], B is selected.
                boolean isSelectedGate = true;
                for (VenueGateResponseData gate : data) {
                    VenueGateNode venueGateNode = getVenueGate(gate.floorId, gate.x, gate.y);
                    // Gates with no matching node in the venue are dropped.
                    if (venueGateNode == null) {
                        continue;
                    }
                    VenueGateDistance venueGateDistance = new VenueGateDistance(gate.id, venueGateNode, gate.pathDistance, isSelectedGate);
                    isSelectedGate = false;
                    gateDistances.add(venueGateDistance);
                }
                List<VenueGateDistance> currentData = getGatesData().getValue();
                currentData = new ArrayList<>(gateDistances);
                // Posts a fresh list, which replaces any earlier gates.
                setGatesData(currentData);
            }

            @Override
            public void onLoadedGatecampus(ArrayList<VenueGateDistance> data) {
                setGatesData(data);
            }

            @Override
            public void onLoadFailed() {
                // On failure an empty list is posted, so observers clear the old gates instead of
                // keeping them.
                List<VenueGateDistance> currentData = new ArrayList<>();
                setGatesData(currentData);
            }
        }, null);

    }

    /**
     * Linear search that needs an exact match on floor id, x and y. It returns the first match, or
     * null when none matches.
     */
    public VenueGateNode getVenueGate(int floorId, int x, int y) {
        for (VenueGateNode venueGate : venue.listAllGateNodes) {
            if (floorId == venueGate.floorGateNode.floorID && x == venueGate.floorGateNode.x && y == venueGate.floorGateNode.y) {
                return venueGate;
            }
        }
        return null;
    }


    public LiveData<List<VenueGateDistance>> getGatesData() {
        return gatesData;
    }

    /**
     * postValue can be called from any thread. If several posts happen before the main thread
     * runs, only the last one may be delivered.
     */
    protected void setGatesData(List<VenueGateDistance> data) {
        gatesData.postValue(data);
    }

    public void cancelGateRequest() {
        gateService.cancelRequest();
    }

    /**
     * Sets the base data to null, so the next search result starts a new list.
     */
    public void resetGates() {
        setData(null);
    }


}
