/*
 * Declares Room queries over geofence_region_table for bulk insert, lookups by ID, counting,
 * clearing and updating a region's lastNotificationTime.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norveto.pennavmap.models.GeofenceRegion;

import java.util.List;

@Dao
public interface GeofenceRegionDao {

    /**
     * A region that conflicts with a stored row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<GeofenceRegion> locationStructs);

    @Query("DELETE FROM geofence_region_table")
    void removeAll();

    @Query("DELETE FROM geofence_region_table WHERE ID = :id")
    void removeById(int id);

    /**
     * The :ids list expands into one placeholder per element, so an empty list matches nothing.
     */
    @Query("DELETE FROM geofence_region_table WHERE ID IN (:ids)")
    void removeByIDs(List<Integer> ids);

    @Query("SELECT * FROM geofence_region_table WHERE ID IN (:ids)")
    List<GeofenceRegion> getGeofenceRegionsByIDs(List<Integer> ids);

    @Query("SELECT COUNT(*) FROM geofence_region_table")
    int getGeofenceRegionSize();

    @Query("SELECT * FROM geofence_region_table")
    List<GeofenceRegion> getAllGeofenceRegions();

    @Query("SELECT * FROM geofence_region_table WHERE ID = :id")
    GeofenceRegion getGeofenceById(int id);

    /**
     * Only lastNotificationTime changes, and if no row has that ID nothing is updated.
     */
    @Query("UPDATE geofence_region_table SET  lastNotificationTime = :newTimestamp WHERE ID = :id")
    void updateGeofenceTimeId(int id, long newTimestamp);

    @Query("DELETE FROM geofence_region_table")
    void deleteAll();

}
