/*
 * Reads venue data from local storage. getSheetInfo and the image lookup query Room DAOs through
 * the stored Context, while the other three venue lookups hand off to PIDBManager. The Context is
 * held through a WeakReference, so this source does not keep it from being collected.
 */
package com.norveto.pennavmap.entity.poi.data.source.local;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.db.daos.VenuesDoa;
import com.norveto.pennavmap.entity.poi.domain.source.POIDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.enums.GroundLayerType;

public class POILocalDataSource implements POIDataSource {

    private final WeakReference<Context> context;
    private static final String TAG = "VenueLocalDataSource";
    public POILocalDataSource(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public CompletableFuture<VenueInfo> getSheetInfo(String venueId) {
        // The DAO query runs through supplyAsync, so it does not block the calling thread.
        return CompletableFuture.supplyAsync(() -> {
            VenuesDoa dao = RoomDB.getDatabase(context.get()).venuesDoa();
            // The id must parse as an int, e.g. "12" becomes 12. An id like "a1" throws
            // NumberFormatException, which the exceptionally step below logs and turns into a null
            // result.
            return dao.getVenueByID(Integer.valueOf(venueId));
        }).exceptionally(throwable ->{
                    AppLogger.logError(TAG ,"getting venue by id " + venueId , throwable);
                    return null;
        });
    }

    @Override
    public String getVenueImageById(int venueId) {
        // The DAO is queried with the id as a string, e.g. 12 becomes "12"; a missing card gives
        // null.
        return Optional.ofNullable(RoomDB.getDatabase(context.get()).venueCardsDoa().getVenueByID(venueId + ""))
                .map(card -> card.getCoverImageUrl())
                .orElse(null);
    }

    @Override
    public List<Venue> getAllVenues() {
        return PIDBManager.getVenues(GroundLayerType.all);
    }

    @Override
    public Venue getCampusVenue() {
        return PIDBManager.getDefaultVenue();
    }

    @Override
    public Venue getVenueById(int venueId) {
        return PIDBManager.getVenueByID(venueId);
    }
}
