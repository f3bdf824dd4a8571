/*
 * Fetches venue info from the remote source, stores it in the Room venues table, then reads it
 * back from the local source and maps it. The caller gets the locally stored copy rather than the
 * remote result. The shared static PINetworkStats.isOffline flag is set false after a good fetch
 * and true after any failure, and the mapper receives that flag. The other lookups use only the
 * local source and return null until getSheetInfo or initialize has created it.
 */
package com.norveto.pennavmap.entity.poi.data.repository;

import android.content.Context;

import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.entity.poi.domain.repository.POIRepository;
import com.norveto.pennavmap.entity.venue.data.mapper.VenueEntityMapper;
import com.norveto.pennavmap.entity.venue.data.source.local.VenueLocalDataSource;
import com.norveto.pennavmap.entity.venue.data.source.remote.VenueRemoteDataSource;
import com.norveto.pennavmap.entity.venue.domain.source.VenueDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfoModel;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

import retrofit2.HttpException;

public class POIRepositoryImpl implements POIRepository {

    private VenueRemoteDataSource remote;
    private VenueDataSource local;
    private final VenueEntityMapper venueEntityMapper =
            new VenueEntityMapper();
    private static final String TAG = "VenueRepository";

    @Override
    public CompletableFuture<VenueInfoModel> getSheetInfo(String id ,Context context) {

        // Both sources are created on the first call and reused on later calls.
        if (remote == null) {
            remote = new VenueRemoteDataSource(context);
        }

        if (local == null) {
            local = new VenueLocalDataSource(context);
        }

        // The steps run in order: remote fetch, insert into Room, recover from any failure, then a
        // local read and mapping.
        return remote.getSheetInfo(id)
                .thenAccept(venueInfo -> {
                    PINetworkStats.isOffline = false;
                    RoomDB.getDatabase(context).venuesDoa().insert(venueInfo);
                }).exceptionally(throwable -> {
                    processException(throwable);
                    AppLogger.logError(TAG ,"get venue info" , throwable);
                    return null;
                }).thenCompose(venueInfoModel -> {
                    // The value from the previous step is not used. The local read supplies the
                    // result, so after a failed fetch any copy stored earlier is returned.
                    return local.getSheetInfo(id)
                            .thenApply(v -> {
                                AppLogger.log(TAG ,v.toString());
                                // The mapper gets whatever isOffline holds at this moment. For
                                // example, it is true after a fetch that threw.
                                return venueEntityMapper.fromEntity(v, PINetworkStats.isOffline);
                            });
                }).thenApplyAsync(v -> v);
    }



    @Override
    public List<Venue> getAllVenues() {
        // Returns null rather than an empty list when no local source exists yet.
        if(local != null) {
            return local.getAllVenues();
        }
        return null;
    }

    @Override
    public Venue getVenueById(int venueId) {
        if (local != null) {
            return local.getVenueById(venueId);
        }
        return null;
    }

    @Override
    public Venue getCampusVenue() {
        if (local != null) {
            return local.getCampusVenue();
        }
        return null;
    }

    @Override
    public String getVenueImageById(int id) {
        if (local != null) {
            return local.getVenueImageById(id);
        }
        return null;
    }

    /**
     * Lets the local lookups work without a prior getSheetInfo call.
     */
    public void initialize(Context context) {
        if(local == null) {
            local = new VenueLocalDataSource(context);
        }
    }

    /**
     * Every kind of throwable sets the flag to true, whether it is an HTTP error, an I/O error or
     * anything else.
     */
    private void processException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            PINetworkStats.isOffline = true;
        } else if (throwable instanceof IOException) {
            PINetworkStats.isOffline = true;
        } else {
            PINetworkStats.isOffline = true;
        }
    }
}
