/*
 * Holds the gate list for the gate sheet as observable data, along with loading and error state,
 * and fills it through GatesService. fetchingGates remembers the destination venue and marks the
 * state as loading. On success it matches each returned gate position to a node of that venue, so
 * the view receives gate objects with path distances.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateResponseData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.VenueGateNode;

public class GateViewModel extends BaseViewModel<List<VenueGateDistance>> {

    public GatesService gateService = new GatesService();
    /**
     * Venue whose gate nodes getVenueGate searches; fetchingGates sets it before the request
     * starts.
     */
    Venue venue;

    /**
     * Constructs a new instance of {@link GateViewModel}.
     *
     * @param application The application it was created from.
     */
    public GateViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchingGates(Venue destVenue, LifecycleOwner lifeCycle) {
        venue = destVenue;
        setLoadingState(LoadingState.LOADING);
        gateService.fetchingGates(getContext(), destVenue, new GatesService.GatesListener() {
            @Override
            public void onLoaded(ArrayList<VenueGateResponseData> data) {
                // Keeps, in response order, only entries that match a gate node of the venue and
                // carry a path distance; the first kept entry gets isSelected true and every later
                // one false. The data is published before the state switches to SUCCESS.
                ArrayList<VenueGateDistance> list = new ArrayList<>();
                boolean isSelected = true;
                for (VenueGateResponseData gData : data) {
                    VenueGateNode gate = getVenueGate(gData.floorId, gData.x, gData.y);
                    if (gate != null) {
                        if (gData.pathDistance != null) {
                            VenueGateDistance gateDistance = new VenueGateDistance(gData.id, gate, gData.pathDistance, isSelected);
                            isSelected = false;
                            list.add(gateDistance);

                        }
                    }
                }
                setData(list);
                setLoadingState(LoadingState.SUCCESS);
                setShowError(false);
            }

            @Override
            public void onLoadedGatecampus(ArrayList<VenueGateDistance> data) {
                setData(data);
                setLoadingState(LoadingState.SUCCESS);
                setShowError(false);
            }

            @Override
            public void onLoadFailed() {
                setShowError(true);
                setLoadingState(LoadingState.ERROR);
            }
        }, lifeCycle);
    }

    /**
     * Linear scan for the first node whose floor id, x and y all equal the arguments; returns null
     * when none match or when the venue or its node list is unset.
     */
    public VenueGateNode getVenueGate(int floorId, int x, int y) {
        VenueGateNode gateNode = null;
        if (venue != null && venue.listAllGateNodes != null) {
            for (VenueGateNode gate : venue.listAllGateNodes) {
                if (floorId == gate.floorGateNode.floorID && x == gate.floorGateNode.x && y == gate.floorGateNode.y) {
                    gateNode = gate;
                    break;
                }
            }
        }
        return gateNode;
    }

    public void cancelRequest() {
        gateService.cancelRequest();
    }

    /**
     * Publishes null, which GateListView treats as a reset rather than as an empty result.
     */
    public void resetGates() {
        setData(null);
    }

    @Override
    protected void onCleared() {
        // Cancels any request in flight, whose failure callback then stays silent, and drops the
        // service and venue references.
        super.onCleared();
        if (gateService != null) {
            cancelRequest();
            gateService = null;
        }
        if (venue != null) {
            venue = null;
        }
    }

}
