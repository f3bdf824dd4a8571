/*
 * Declares the Room queries over the imageFloor table: a replace-on-conflict insert, a lookup by
 * id, and deletion of one floor or of all floors.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norveto.pennavmap.models.ImageFloor;

/**
 * DAO of the cached floor GeoJSON bytes, one row per floor id.
 */
@Dao
public interface FloorImage {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageFloor imageFloor);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM imageFloor WHERE id = :id")
    ImageFloor getFloorByID(String id);

    @Query("DELETE FROM imageFloor WHERE id = :id")
    void deleteFloor(int id);

    @Query("DELETE FROM imageFloor")
    void deleteAll();
}
