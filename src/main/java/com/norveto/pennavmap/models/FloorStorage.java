package com.norveto.pennavmap.models;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Floor.Floor;

/**
 * Process-wide floor list shared through static access; starts empty rather than null.
 */
public class FloorStorage {

    public static List<Floor> floors;

    static {
        floors = new ArrayList<>();
    }

    /**
     * Returns the default campus floor from `floors`
     *
     * @return Floor the default campus floor
     */
    public static Floor getCampusFloor() {
        // Null or empty list yields null, so callers must handle a missing campus floor.
        if (floors == null || floors.isEmpty())
            return null;

        // First floor flagged isDefault wins; null entries are skipped.
        for (Floor floor : floors) {
            if (floor != null && floor.isDefault)
                return floor;
        }

        return null;
    }

    /**
     * Returns Floor based on the ID provided
     *
     * @param floorId floor ID
     * @return Floor if matching otherwise null
     */
    public static Floor getFloorById(int floorId) {
        if (floors == null || floors.isEmpty())
            return null;

        // Returns the first match, so duplicate ids resolve to the earliest entry.
        for (Floor floor : floors) {
            if (floor != null && floor.id == floorId)
                return floor;
        }

        return null;
    }
}
