/*
 * Builds a venue-gates-distance request from the saved avoid list and the trip's start point,
 * sends it through the API controller, and turns each returned gate entry into a
 * VenueGateDistance, all as chained CompletableFuture stages. The start point comes from
 * StationManager's first trip station or else from PILocationManager's last known location. Two
 * static helpers convert a CampusGate and its FloorGateNode into the navigation library's
 * VenueGateNode and Node.
 */
package com.norveto.pennavmap.models.campus;

import android.content.Context;

import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateResponseData;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.postmodels.PostVenueGatesDistance;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.AppSharedData;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.VenueGateNode;
import penguin.com.pennav.PILocationManager;

public class GatesDistancesAPI {

    /**
     * The request stage blocks its worker on join(), so a failed call makes the returned future
     * complete exceptionally. The future's value is null when the response or its data is null,
     * and an empty list when data is empty.
     */
    public CompletableFuture<List<VenueGateDistance>> execute(int venueId, Context context) {
        return CompletableFuture.supplyAsync(() -> {
                     PostVenueGatesDistance postVenueGatesDistance =
                             new PostVenueGatesDistance(venueId, false,
                                     AvoidManager.getInstance().getAvoidListFromPref(context));
                     // Passing false means the first trip station is used when one exists and is
                     // not the user's own location; otherwise the last known location fills the
                     // request.
                     return prepareStartStationInfo(postVenueGatesDistance, false);
                  })
                .thenApply((request) ->  {
                    // The token is read from shared app data each time this stage runs and sent
                    // with a Bearer prefix.
                    return ApiController.getInstance(context).getApiMethods().getVenueGatesDistances(request,
                                    "Bearer " + AppSharedData.apiToken)
                            .join();
                }).thenApply((response) -> {
                    List<VenueGateDistance> result = null;
                    if (response != null && response.data != null) {
                        List<VenueGateResponseData> distances = response.data;
                        // Only the id and path distance come from each entry; the other two
                        // constructor arguments are fixed as null and true for every gate.
                        result = distances.stream()
                                .map(remoteGateDistance -> new VenueGateDistance(remoteGateDistance.id, null,
                                        remoteGateDistance.pathDistance, true))
                                .collect(Collectors.toList());
                    }
                    return result;
                });
    }

    /**
     * The gate's edge id is passed both to the VenueGateNode and into the inner Node.
     */
    public static VenueGateNode mapGateToVenue(CampusGate campusGate) {
        return new VenueGateNode(campusGate.campus_id, campusGate.edge_id, campusGate.outdoor, mapFloorNodeToNode(campusGate.floorGateNode, campusGate.edge_id),
                null);
    }

    /**
     * Passes the supplied edge id as the Node's first constructor argument, followed by the floor
     * gate's venue, floor, type, map X/Y and geographic coordinates.
     */
    private static Node mapFloorNodeToNode(FloorGateNode floorGateNode, int edgeId) {
        return new Node(edgeId, floorGateNode.venueID, floorGateNode.floorID, floorGateNode.type,
                floorGateNode.X, floorGateNode.Y, floorGateNode.longitude, floorGateNode.latitude, floorGateNode.getDescription());
    }

    /**
     * Fills the start station info of the getVenueGatesDistances API request, taken either from the
     * first trip station or from the user's last known location.
     * The coordinates, floorId and edgeId are only set when both X and Y are non-zero.
     *
     * @param postVenueGatesDistance request model object
     * @param isStartFromLocation    check if start station is user location
     */
    private PostVenueGatesDistance prepareStartStationInfo(PostVenueGatesDistance postVenueGatesDistance, boolean isStartFromLocation) {

        // Zero doubles as "not found": if no branch fills these, the final check leaves the
        // request's position fields unset.
        int sourceX = 0, sourceY = 0;
        int floorId = 0;
        int edgeId = 0;
        if (StationManager.getInstance().getTripStationModels() != null && !StationManager.getInstance().getTripStationModels().isEmpty()) {
            // When the first station is the user's own location, its position is read live from
            // the location manager rather than from the station model.
            if (!StationManager.getInstance().isFirstStationUserLocation() && !isStartFromLocation) {
                StationModel stationModel = StationManager.getInstance().getTripStation(0);
                if (stationModel != null) {
                    // Navigation types other than the four listed set nothing, so the request goes
                    // out with only the venue and avoid list.
                    switch (stationModel.getNavigationType()) {
                        case SharedLocation:
                        case VenueGate:
                            sourceX = stationModel.getLocation().getPointX();
                            sourceY = stationModel.getLocation().getPointY();
                            floorId = stationModel.getLocation().getFloorId();
                            edgeId = stationModel.getLocation().getEdgeId();
                            break;
                        case Parking:
                            sourceX = stationModel.getLocation().getPointX();
                            sourceY = stationModel.getLocation().getPointY();
                            floorId = stationModel.getLocation().getFloorId();
                            edgeId = stationModel.getLocation().getEdgeId();
                            break;
                        case PoI:
                            // A PoI start is sent by id only; the coordinates stay zero, so no X/Y
                            // is set.
                            postVenueGatesDistance.setSourcePoiId(stationModel.getPoiId());
                            break;
                    }
                }
            } else {
                // Every link from the location down to its matched point, floor and edge must be
                // non-null, or the zero defaults stay.
                PILocation currentLocation = PILocationManager.getLastKnownLocation();
                if (currentLocation != null && currentLocation.getMatchingPoints() != null && currentLocation.getMatchingPoints().point != null &&
                        currentLocation.floor != null && currentLocation.edge != null) {
                    sourceX = currentLocation.getMatchingPoints().point.x;
                    sourceY = currentLocation.getMatchingPoints().point.y;
                    floorId = currentLocation.floor.id;
                    edgeId = currentLocation.edge.id;
                }
            }
        } else {
            // With no trip stations, the start is always the last known location, under the same
            // null checks.
            PILocation currentLocation = PILocationManager.getLastKnownLocation();
            if(currentLocation != null && currentLocation.getMatchingPoints() != null && currentLocation.getMatchingPoints().point != null &&
                    currentLocation.floor != null && currentLocation.edge != null) {
                sourceX = currentLocation.getMatchingPoints().point.x;
                sourceY = currentLocation.getMatchingPoints().point.y;
                floorId = currentLocation.floor.id;
                edgeId = currentLocation.edge.id;
            }
        }
        // For example, a matched point at x=120, y=0 fails this test, so the floor and edge ids
        // are dropped as well, even though they were found.
        if (sourceX != 0 && sourceY != 0) {
            postVenueGatesDistance.setX(sourceX)
                    .setY(sourceY)
                    .setFloorId(floorId)
                    .setEdgeId(edgeId);
        }

        return postVenueGatesDistance;
    }

}
