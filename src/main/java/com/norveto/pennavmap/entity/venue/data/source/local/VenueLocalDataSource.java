/*
 * Serves venue data from local storage. The info sheet comes from the Room venue table on a
 * background thread. Cover image URLs come from the venue card table, and venue lists and single
 * lookups are delegated to PIDBManager. Each call fetches the database through the weakly held
 * Context.
 */
package com.norveto.pennavmap.entity.venue.data.source.local;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.db.daos.VenuesDoa;
import com.norveto.pennavmap.entity.venue.domain.source.VenueDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.enums.GroundLayerType;

public class VenueLocalDataSource implements VenueDataSource {

    /**
     * Held weakly so this source does not keep the Context alive; once it is collected, get()
     * returns null.
     */
    private final WeakReference<Context> context;

    private static final String TAG = "VenueLocalDataSource";

    public VenueLocalDataSource(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public CompletableFuture<VenueInfo> getSheetInfo(String venueId) {
        // Runs the query on the common ForkJoinPool, not on the calling thread.
        return CompletableFuture.supplyAsync(() -> {
            VenuesDoa dao = RoomDB.getDatabase(context.get()).venuesDoa();
            // A non-numeric id makes Integer.valueOf throw NumberFormatException, which is handled
            // by the block below.
            return dao.getVenueByID(Integer.valueOf(venueId));
        }).exceptionally(throwable -> {
            AppLogger.logError(TAG,"getting venue by id " + venueId,throwable);
            return null;
        });

    }

    @Override
    public String getVenueImageById(int id) {
        // Lookup uses the id as a string; a missing card record yields null.
        return Optional.ofNullable(RoomDB.getDatabase(context.get()).venueCardsDoa().getVenueByID(id+""))
                .map(card -> card.getCoverImageUrl()).orElse(null);
    }

    @Override
    public List<Venue> getAllVenues() {
        return PIDBManager.getVenues(GroundLayerType.all);
    }

    @Override
    public Venue getCampusVenue() {
        // The campus venue is whatever PIDBManager reports as its default venue.
        return PIDBManager.getDefaultVenue();
    }

    @Override
    public Venue getVenueById(int id) {
        return PIDBManager.getVenueByID(id);
    }
}
