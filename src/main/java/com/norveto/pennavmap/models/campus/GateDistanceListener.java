package com.norveto.pennavmap.models.campus;

import com.norveto.pennavmap.models.navigation.VenueGateDistance;

import java.util.List;

/**
 * Callback interface for handling gate distance results.
 */
public interface GateDistanceListener {
    /**
     * Called when gate distances are ready.
     *
     * @param gatesWithDistances list of gates with their distances
     */
    void onDistancesReady(List<VenueGateDistance> gatesWithDistances);
}
