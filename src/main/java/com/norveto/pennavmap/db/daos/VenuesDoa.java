/*
 * Declares the Room queries for the VenueInfo table, with single and bulk upserts and a default
 * method that applies one sync batch in a single transaction. Venues marked deleted are removed by
 * id, and all others are inserted or replaced.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norveto.pennavmap.models.VenueInfo;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface VenuesDoa {

    /**
     * Venues whose updateStatus carries this value were removed on the server and are deleted
     * locally; the others are inserted or replaced.
     */
    int DELETED_STATUS = PoiPolygonsDao.DELETED_STATUS;

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VenueInfo venueInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VenueInfo> venuesInfo);

    @Query("DELETE FROM VenueInfo WHERE id IN (:ids)")
    void deleteIDs(List<Integer> ids);

    /**
     * Applies the venues of one sync in a single transaction.
     */
    @Transaction
    default void updateVenues(List<VenueInfo> venuesInfo) {
        List<Integer> idsToDelete = new ArrayList<>();
        List<VenueInfo> venuesToInsert = new ArrayList<>();
        // Example: venue 2 with DELETED_STATUS and venue 6 with any other status give idsToDelete
        // [2] and venuesToInsert [venue 6].
        for (VenueInfo venueInfo : venuesInfo) {
            if (venueInfo.getUpdateStatus() == DELETED_STATUS) {
                idsToDelete.add(venueInfo.getId());
            } else {
                venuesToInsert.add(venueInfo);
            }
        }
        // Deletes come before inserts, so an id listed both ways in one batch stays stored. Empty
        // lists skip the call, so no query is built with zero placeholders.
        if (!idsToDelete.isEmpty()) deleteIDs(idsToDelete);
        if (!venuesToInsert.isEmpty()) insertAll(venuesToInsert);
    }

    @Query("SELECT * FROM VenueInfo WHERE id = :id")
    VenueInfo getVenueByID(int id);

    @Query("DELETE FROM VenueInfo")
    void deleteAll();
}
