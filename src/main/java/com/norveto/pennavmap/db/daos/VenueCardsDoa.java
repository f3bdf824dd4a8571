/*
 * Declares the Room queries for the venue-card table and a default method that turns one sync
 * batch into row changes. Cards marked deleted are removed by id, all others are upserted, and
 * both happen inside one transaction.
 */
package com.norveto.pennavmap.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norveto.pennavmap.models.selectors.VenueCards;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface VenueCardsDoa {

    /**
     * Cards whose updateStatus carries this value were removed on the server and are deleted
     * locally; the others are inserted or replaced.
     */
    int DELETED_STATUS = PoiPolygonsDao.DELETED_STATUS;

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VenueCards> venueCards);

    @Query("DELETE FROM venueCards_table WHERE id IN (:ids)")
    void deleteIDs(List<Integer> ids);

    /**
     * Applies the cards of one sync in a single transaction.
     */
    @Transaction
    default void updateVenuesCard(List<VenueCards> venueCards) {
        List<Integer> idsToDelete = new ArrayList<>();
        List<VenueCards> cardsToInsert = new ArrayList<>();
        // Example: card 4 with DELETED_STATUS and card 9 with any other status give idsToDelete
        // [4] and cardsToInsert [card 9].
        for (VenueCards card : venueCards) {
            if (card.getUpdateStatus() == DELETED_STATUS) {
                idsToDelete.add(card.getId());
            } else {
                cardsToInsert.add(card);
            }
        }
        // Deletes run before inserts, so an id listed both as deleted and as live in one batch
        // ends up stored. Empty lists skip the call, so no query is ever built with zero ids.
        if (!idsToDelete.isEmpty()) deleteIDs(idsToDelete);
        if (!cardsToInsert.isEmpty()) insertAll(cardsToInsert);
    }

    @Query("SELECT * FROM venueCards_table WHERE id = :id")
    VenueCards getVenueByID(String id);

    @Query("DELETE FROM venueCards_table")
    void deleteAll();
}
