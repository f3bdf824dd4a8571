/*
 * Room data-access contract for the amenity table: a list insert that overwrites rows with the
 * same key, a read of every row, and a delete that empties the table.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norveto.pennavmap.models.AmenityModel;

import java.util.List;

@Dao
public interface AmenityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAmenityModelList(List<AmenityModel> amenityModels);

    @Query("SELECT * FROM amenity_detail_table")
    List<AmenityModel> getAmenitesList();

    @Query("DELETE FROM amenity_detail_table")
    void deleteAll();
}
