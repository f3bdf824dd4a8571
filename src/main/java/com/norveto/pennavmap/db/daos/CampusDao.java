/*
 * Room contract for the campus table: an insert-or-replace of one CampusInfoModel, a default
 * update that simply reuses that insert, and a lookup by id.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norveto.pennavmap.models.CampusInfoModel;

@Dao
public interface CampusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCampus(CampusInfoModel campusInfoModel);

    /**
     * The campus row is keyed by id, so storing the fetched model replaces the cached one.
     */
    default void updateCampusDB(CampusInfoModel campusInfoModel) {
        insertCampus(campusInfoModel);
    }

    @Query("SELECT * FROM CampusInfoModel WHERE id = :id")
    CampusInfoModel getCampusById(int id);
}
