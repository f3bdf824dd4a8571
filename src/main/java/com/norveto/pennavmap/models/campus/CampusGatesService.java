/*
 * Combines the campus gate list with per-venue gate distances, both fetched as futures, to find
 * the nearest gate or to order all gates by distance. Both public lookups first load the default
 * venue off the caller's thread. They then block on the two requests inside an async stage and
 * match gates to distances by gate id. Failures do not reach the caller as exceptions: the
 * nearest-gate lookup yields null, and the list lookup yields whatever was built before the
 * failure.
 */
package com.norveto.pennavmap.models.campus;

import android.content.Context;

import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.utils.MUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import penguin.com.pennav.PIDBManager;

public class CampusGatesService {
    private static final String TAG = "CAMPUS_GATE_SERVICE";

    public CampusGatesService() {
    }


    public CompletableFuture<List<CampusGate>> getGates(int campusId, Context context) {
        return getCampusGates(context, campusId);
    }

    /**
     * Gates come from the default venue's campus, not from the campusId argument. The result is
     * null when either list is empty or null, or when any step throws.
     */
    public CompletableFuture<VenueGateDistance> getNearestGate(int campusId, Context context) {
        // A one-element array lets the lambda store its result in a variable the lambda can
        // capture.
        VenueGateDistance[] outputDistance = {null};

        return CompletableFuture.supplyAsync(() -> PIDBManager.getDefaultVenue()).thenApplyAsync(venue -> {
            try {
                List<CampusGate> gates = getCampusGates(context, venue.campusId).get();
                List<VenueGateDistance> distancesList = getDistances(context, venue.ID).get();
                if (distancesList != null && !distancesList.isEmpty() && gates != null && !gates.isEmpty()) {
                    VenueGateDistance distKm = getShortest(distancesList).get();
                    CampusGate venueGate = findCampusGateForShortestDistance(distKm.id, gates).get();
                    // Builds a new entry from the shortest distance's id and distance plus the
                    // matching campus gate mapped to the venue gate form, with false for the last
                    // flag.
                    VenueGateDistance vgd = new VenueGateDistance(distKm.id, GatesDistancesAPI.mapGateToVenue(venueGate), distKm.distance, false);
                    outputDistance[0] = vgd;
                }
            } catch (Exception e) {
                AppLogger.logError(TAG, "NEAREST_GATE", e);
            }
            if (outputDistance[0] != null) {
                return outputDistance[0];
            }
            return null;
        });
    }


    /**
     * The result list is filled inside the lambda. If a gate has no matching distance, get(0)
     * throws and join wraps it. The outer catch then returns the gates added so far, in fetch
     * order and unsorted.
     */
    public CompletableFuture<List<VenueGateDistance>> getGatesWithDistances(Context context, int campusId) {
        List<VenueGateDistance> result = new ArrayList<>();
        return CompletableFuture.supplyAsync(() -> PIDBManager.getDefaultVenue()).thenApplyAsync(venue -> {
            try {
                List<CampusGate> gates = getCampusGates(context, venue.campusId).get();
                List<VenueGateDistance> distancesList = getDistances(context, venue.ID).get();

                gates.forEach(it -> {
                    // Needs a non-null floorGateNode on each gate, since its id is the key for the
                    // distance match.
                    VenueGateDistance distance = findDistanceForCampusGate(it.floorGateNode.getGateId(), distancesList).join();
                    result.add(new VenueGateDistance(distance.id, GatesDistancesAPI.mapGateToVenue(it), distance.distance, false));
                });

                // Gates with a distance come first in ascending order, the rest follow
                List<VenueGateDistance> gatesHasDistance = result.stream()
                        .filter(gate -> gate.distance != null)
                        .sorted(Comparator
                                .comparingDouble((VenueGateDistance g) -> Double.parseDouble(g.distance))
                                .thenComparingDouble(g -> Double.parseDouble(g.distance))
                        )
                        .collect(Collectors.toList());

                // The gates without a distance are found by removing the sorted ones from a copy.
                // removeAll uses equals, so what it removes depends on how VenueGateDistance
                // defines equality.
                List<VenueGateDistance> gatesNotHasDistance = new ArrayList<>(result);
                gatesNotHasDistance.removeAll(gatesHasDistance);
                result.clear();
                result.addAll(gatesHasDistance);
                result.addAll(gatesNotHasDistance);

            } catch (Exception e) {
            }
            return result;
        });
    }


    private CompletableFuture<List<CampusGate>> getCampusGates(Context context, int campusId) {
        return new CampusGateAPI().execute(context, campusId);
    }


    private CompletableFuture<List<VenueGateDistance>> getDistances(Context context, int venueId) {
        return new GatesDistancesAPI().execute(venueId, context);
    }


    public CompletableFuture<VenueGateDistance> getShortest(List<VenueGateDistance> distancesList) {
        // Passes a copy, so the helper cannot change the caller's list.
        return CompletableFuture.supplyAsync(() -> MUtils.getVenueGateWithSmallestDistance(new ArrayList<>(distancesList)));
    }

    /**
     * Picks the first distance whose id equals gateId. With no match, get(0) throws
     * IndexOutOfBoundsException inside the future.
     */
    private CompletableFuture<VenueGateDistance> findDistanceForCampusGate(int gateId, List<VenueGateDistance> distancesList) {
        return CompletableFuture.supplyAsync(() -> distancesList.stream().filter(it -> it.id == gateId).collect(Collectors.toList()).get(0));
    }

    /**
     * Picks the first gate whose node id equals id; with no match the future fails. A gate with a
     * null floorGateNode also fails it.
     */
    private CompletableFuture<CampusGate> findCampusGateForShortestDistance(int id, List<CampusGate> gates) {
        return CompletableFuture.supplyAsync(() -> gates.stream().filter(it -> it.floorGateNode.getGateId() == id).collect(Collectors.toList()).get(0));
    }
}
