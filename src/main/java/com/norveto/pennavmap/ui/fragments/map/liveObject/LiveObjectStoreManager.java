/*
 * A single process-wide store that maps a floor id to the last LiveObjectStoredData.
 * LiveObjectRequestRepeater writes to it from its observer on the main thread, and readers look a
 * floor up by id. Only getInstance is synchronized; the map is a plain HashMap.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import com.norveto.pennavmap.models.LiveObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last live objects received for each floor, so a screen that draws a floor later (the
 * path overview) can show them without a new request. Entries are keyed by the first floor id of
 * the request, which is the floor the request was made for; a newer result for the same floor
 * replaces the older one.
 */
public class LiveObjectStoreManager {
    /**
     * Created on first use and kept for the life of the process. clearResource empties it but does
     * not reset the instance.
     */
    private static LiveObjectStoreManager instance;

    private final Map<Integer, LiveObjectStoredData> storedLiveObjects = new HashMap<>();

    private LiveObjectStoreManager() {
    }

    public static synchronized LiveObjectStoreManager getInstance() {
        if (instance == null) {
            instance = new LiveObjectStoreManager();
        }
        return instance;
    }

    /**
     * Stores the objects returned for a request. An empty floor list has no floor to key by and is
     * ignored.
     */
    public void storeLiveObjects(List<Integer> requestedFloorIds, List<LiveObject> liveObjects) {
        if (requestedFloorIds == null || requestedFloorIds.isEmpty()) return;
        // Example: a request for [12, 13, 14] is stored under 12 only. A later lookup of 13
        // returns null unless 13 was itself first in some request.
        storedLiveObjects.put(requestedFloorIds.get(0),
                new LiveObjectStoredData(liveObjects));
    }

    /**
     * The last data stored for this floor, or null when none was received for it.
     */
    public LiveObjectStoredData getLiveObjectByFloorId(int floorId) {
        // The int is boxed for the lookup. A floor never stored gives null.
        return storedLiveObjects.get(floorId);
    }

    /**
     * Forgets everything stored, for example when the map screen is destroyed.
     */
    public void clearResource() {
        storedLiveObjects.clear();
    }
}
