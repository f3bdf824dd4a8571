/*
 * Holds a private copy of one request's live objects, made when LiveObjectStoreManager stores a
 * result; a null input becomes an empty list.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import com.norveto.pennavmap.models.LiveObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The last live objects received for one floor request.
 */
public class LiveObjectStoredData {
    private final List<LiveObject> liveObjects;

    public LiveObjectStoredData(List<LiveObject> liveObjects) {
        // A copy, so later changes to the caller's list do not alter what was stored.
        this.liveObjects = liveObjects != null ? new ArrayList<>(liveObjects) : new ArrayList<>();
    }

    /**
     * Returns the stored copy itself, not a new list.
     */
    public List<LiveObject> getLiveObjects() {
        return liveObjects;
    }
}
