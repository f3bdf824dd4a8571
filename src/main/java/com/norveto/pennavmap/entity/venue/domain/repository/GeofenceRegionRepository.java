package com.norveto.pennavmap.entity.venue.domain.repository;

import android.content.Context;

import com.norveto.pennavmap.models.GeofenceRegion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Repository for geofence regions; every method takes a Context so implementations can reach
 * Android resources or storage.
 */
public interface GeofenceRegionRepository {
    /**
     * Gets all of the GeofenceRegions.
     * @return a CompletableFuture for synchronizing when the repo get data. (The data will return when the method invoker call {@code CompletableFuture.get} method)
     */
    CompletableFuture<List<GeofenceRegion>> getAllGeofenceRegions(Context context);

    /**
     * Get the local stored geofence regions.
     * @return a list of the locally stored geofence regions
     */
    List<GeofenceRegion> getLocalGeofenceRegions(Context context);

    /**
     * Returns a single region matched by its id; no rule for an unknown id is set by this
     * interface.
     */
    GeofenceRegion getGeofenceRegionById(Context context, int geofenceRegionId);
}
