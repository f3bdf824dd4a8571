/*
 * Holds paged station search results as the base list of `PoiData`, plus a separate `LiveData` of
 * gate entries. Search pages share one origin location: offset 0 clears results and refreshes the
 * location, and later offsets append to the list. Both gate fetches pick a source from the same
 * condition, a shown Bluetooth/location toast with no trip station in slot 0. In that case they
 * build a distance-less list with only the first gate selected; otherwise a service supplies
 * distances. The fetch methods store `venue`, which `getVenueGate` reads, so one of them must run
 * first.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.campus.CampusGatesService;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateResponseData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.GatesService;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.search.SearchsService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.PILocationManager;

public class SearchStationViewModel extends BaseViewModel<List<PoiData>> {
    /**
     * Origin for every page of the current search. It is kept between pages so paging does not
     * shift as the user moves.
     */
    PILocation previousLocation = null;
    public final SearchsService searchService = new SearchsService();
    public final GatesService gateService = new GatesService();
    private MutableLiveData<List<VenueGateDistance>> gatesData = new MutableLiveData<>();
    Venue venue;

    public SearchStationViewModel(@NonNull Application application) {
        super(application);
    }

    public void performSearchRequest(int offset, String query, ArrayList<RouteData> routeData) {
        // dont do empty request
        if (query.trim().isEmpty()) return;
        setLoadingState(LoadingState.LOADING);
        // if first request, take the current location
        // otherwise keep the previous one to get the same data
        if (offset == 0) {
            PILocation currentLocation = PILocationManager.getLastKnownLocation();
            // If no fix is known, the earlier origin is reused, or null if there never was one.
            if (currentLocation != null) previousLocation = currentLocation;
        }
        searchService.initReqBody(offset, previousLocation);
        searchService.setQuery(query.trim());
        searchService.setNavigationAvoid(getContext());
        // Route nodes are attached only for a non-null, non-empty route list.
        if (routeData != null && !routeData.isEmpty()) searchService.setPathNodes(routeData);
        searchService.performSearchRequest(getContext(), new SearchsService.POIListener() {
            @Override
            public void onPOILoaded(List<PoiData> poiData, boolean hasMoreItems) {
                List<PoiData> currentData = getData().getValue();
                // A new search (offset 0) starts a fresh list, while later pages append. For
                // example, 20 results at offset 0 and then 5 at offset 20 leave 25 items.
                if (currentData == null || offset == 0) currentData = new ArrayList<>();
                currentData.addAll(poiData);
                setData(currentData);
                // `SuccessWithNoMoreData` tells observers that paging has reached the end.
                if (hasMoreItems) setLoadingState(LoadingState.SUCCESS);
                else setLoadingState(LoadingState.SuccessWithNoMoreData);
                setShowError(false);
            }

            @Override
            public void onPOILoadFailed() {
                // Data already loaded is left untouched, so earlier pages stay visible beside the
                // error.
                setShowError(true);
                setLoadingState(LoadingState.ERROR);
            }
        });
    }

    public void cancelSearchRequest() {
        searchService.cancelRequest();
        // The state becomes CANCELED whether or not a request was in flight.
        setLoadingState(LoadingState.CANCELED);
    }

    public void fetchingCampusGates(Venue venue) {
        this.venue = venue;
        if (ToastsMsgStatus.isBluetoothOrLocationToastShown() && StationManager.getInstance().getTripStation(0) == null) {
            new CampusGatesService().getGates(venue.ID, getContext()).thenApply((gates) -> {
                ArrayList<VenueGateDistance> list = new ArrayList<>();
                // Only the first non-null gate is selected; the flag is cleared after that gate is
                // added.
                boolean isSelected = true;
                for (CampusGate gate: gates) {
                    if (gate == null) continue;
                    // Rebuilds the floor node from the `CampusGate` fields, using the edge id as
                    // the node id. It is paired with the connected gate node and no distance.
                    VenueGateNode floorGateNode = new VenueGateNode(gate.campus_id, gate.edge_id, gate.outdoor, new Node(gate.edge_id, gate.floorGateNode.venueID, gate.floorGateNode.floorID, gate.floorGateNode.type, gate.floorGateNode.X, gate.floorGateNode.Y, gate.floorGateNode.longitude, gate.floorGateNode.latitude, gate.floorGateNode.getDescription()), null);
                    VenueGateDistance gateDistance = new VenueGateDistance(gate.connectedGateNode, floorGateNode, null, isSelected);
                    isSelected = false;
                    list.add(gateDistance);
                }
                setGatesData(list);
                return gates;
            });
        } else {
            // Only this branch also reports SUCCESS and clears the error flag.
            new CampusGatesService().getGatesWithDistances(getContext(), venue.ID).thenAccept((gates) -> {
                setGatesData(gates);
                setLoadingState(LoadingState.SUCCESS);
                setShowError(false);
            });
        }
    }

    public void fetchingVenueGates(Venue venue, LifecycleOwner lifeCycle) {
        this.venue = venue;
        if (ToastsMsgStatus.isBluetoothOrLocationToastShown() && StationManager.getInstance().getTripStation(0) == null) {
            ArrayList<VenueGateDistance> list = new ArrayList<>();
            boolean isSelected = true;
            HashSet<String> visitedGates = new HashSet<>();
            if (!venue.listAllGateNodes.isEmpty()) {
                for (VenueGateNode gate : venue.listAllGateNodes) {
                    if (gate == null) continue;
                    // The key floor_x_y drops gates that share a spot on the same floor. Two
                    // entries on floor 3 at (10, 20) both give "3_10_20", so only the first is
                    // kept, and it is the one that may be selected.
                    String gateKey = gate.floorGateNode.floorID + "_" + gate.floorGateNode.x + "_" + gate.floorGateNode.y;
                    if (visitedGates.contains(gateKey)) continue;  // Skip if gate is already processed
                    visitedGates.add(gateKey);
                    VenueGateDistance gateDistance = new VenueGateDistance(gate.edgeId, gate, null, isSelected);
                    isSelected = false;
                    list.add(gateDistance);
                }
                List<VenueGateDistance> currentData = getGatesData().getValue();
                currentData = new ArrayList<>(list);
                setGatesData(currentData);
            } else {
                // An empty list is still posted so that observers receive a value.
                setGatesData(new ArrayList<>());
            }
        } else {
            gateService.fetchingGates(getContext(), venue, new GatesService.GatesListener() {
                @Override
                public void onLoaded(ArrayList<VenueGateResponseData> data) {
                    ArrayList<VenueGateDistance> list = new ArrayList<>();
                    boolean isSelected = true;
                    for (VenueGateResponseData gData: data) {
                        // Each response entry is matched back to the venue's own gate node by
                        // floor and coordinates. Entries with no match are skipped, so the
                        // selected flag goes to the first matched entry.
                        VenueGateNode gate = getVenueGate(gData.floorId, gData.x, gData.y);
                        if (gate == null) continue;
                        VenueGateDistance gateDistance = new VenueGateDistance(gData.id, gate, gData.pathDistance, isSelected);
                        isSelected = false;
                        list.add(gateDistance);
                    }
                    List<VenueGateDistance> currentData = getGatesData().getValue();
                    currentData = new ArrayList<>(list);
                    setGatesData(currentData);
                }

                @Override
                public void onLoadedGatecampus(ArrayList<VenueGateDistance> data) {
                    // Campus results already hold distances and are passed through unchanged.
                    setGatesData(data);
                }

                @Override
                public void onLoadFailed() {
                    // A failure posts an empty list; it does not set an error or loading state.
                    setGatesData(new ArrayList<>());
                }
            }, lifeCycle);
        }
    }

    /**
     * Linear scan that returns the first gate whose floor and x/y coordinates all match, or null
     * if none does. It reads the `venue` stored by the fetch methods.
     */
    public VenueGateNode getVenueGate(int floorId, int x, int y) {
        for (VenueGateNode gate: venue.listAllGateNodes) {
            if (floorId == gate.floorGateNode.floorID && x == gate.floorGateNode.x && y == gate.floorGateNode.y) return gate;
        }
        return null;
    }

    public LiveData<List<VenueGateDistance>> getGatesData() {
        return gatesData;
    }

    protected void setGatesData(List<VenueGateDistance> data) {
        // `postValue` lets background callbacks publish. `LiveData` delivers the value on the main
        // thread, and rapid posts may collapse into only the latest one.
        gatesData.postValue(data);
    }

    public void cancelGateRequest() {
        gateService.cancelRequest();
    }

    public void resetGates() {
        setData(null);
    }
}
