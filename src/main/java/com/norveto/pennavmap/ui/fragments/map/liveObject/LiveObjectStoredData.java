package com.norveto.pennavmap.ui.fragments.map.liveObject;

import com.norveto.pennavmap.models.LiveObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The last live objects received for one floor request: the floor ids that were asked for (the
 * floor itself first, then the default floor when it was added), the objects returned and the time
 * they arrived, in milliseconds since the epoch.
 */
public class LiveObjectStoredData {
    private final List<Integer> floorIds;
    private final List<LiveObject> liveObjects;
    private final long receivedAt;

    public LiveObjectStoredData(List<Integer> floorIds, List<LiveObject> liveObjects, long receivedAt) {
        // Copies, so later changes to the caller's lists do not alter what was stored.
        this.floorIds = floorIds != null ? new ArrayList<>(floorIds) : new ArrayList<>();
        this.liveObjects = liveObjects != null ? new ArrayList<>(liveObjects) : new ArrayList<>();
        this.receivedAt = receivedAt;
    }

    public List<Integer> getFloorIds() {
        return floorIds;
    }

    public List<LiveObject> getLiveObjects() {
        return liveObjects;
    }

    public long getReceivedAt() {
        return receivedAt;
    }
}
