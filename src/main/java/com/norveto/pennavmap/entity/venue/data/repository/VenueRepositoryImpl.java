package com.norveto.pennavmap.entity.venue.data.repository;

import android.content.Context;

import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.entity.venue.data.mapper.VenueEntityMapper;
import com.norveto.pennavmap.entity.venue.data.source.local.VenueLocalDataSource;
import com.norveto.pennavmap.entity.venue.data.source.remote.VenueRemoteDataSource;
import com.norveto.pennavmap.entity.venue.domain.repository.VenueRepository;
import com.norveto.pennavmap.entity.venue.domain.source.VenueDataSource;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.VenueInfoModel;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

import retrofit2.HttpException;

/**
 * Refreshes venue data from the remote source into Room, then always reads it back from the local
 * source.
 */
public class VenueRepositoryImpl implements VenueRepository {
    private static final String TAG = "VenueRepository";
    private final VenueEntityMapper venueEntityMapper = new VenueEntityMapper();
    private VenueDataSource local;
    private VenueRemoteDataSource remote;


    /**
     * get venue info
     * @param venueId, venue id
     * @param context, context
     * @return CompletableFuture<VenueInfoModel>
     */
    @Override
    public CompletableFuture<VenueInfoModel> getSheetInfo(String venueId, Context context) {
        // Sources are created lazily on first call, so the other queries return null until this
        // method or initialize has run.
        if (remote == null) {
            remote = new VenueRemoteDataSource(context);
        }
        if(local==null){
            local = new VenueLocalDataSource(context);
        }

        // On success, the remote data is stored in the local database before the local read, so
        // that read sees the fresh data.
        return remote.getSheetInfo(venueId).thenAccept(data->{
            PINetworkStats.isOffline = false;
            RoomDB.getDatabase(context).venuesDoa().insert(data);
        }).exceptionally(throwable -> {
            // Any failure marks the app offline and is swallowed, so the local read still runs
            // with the cached data.
            processException(throwable);
            AppLogger.logError(TAG, "get venue info", throwable);
            return null;
        }).thenCompose(nullObj ->{
            // If no local row exists, entity may be null and toString throws, failing the returned
            // future.
            return local.getSheetInfo(venueId).thenApply(entity -> {
                AppLogger.log(TAG, entity.toString());
                // The global offline flag decides whether images are kept, so a concurrent call
                // can change it between the fetch and this read.
                return venueEntityMapper.fromEntity(entity, PINetworkStats.isOffline);
                }
            );
        }).thenApplyAsync(domain->domain);
    }


    /**
     * query all venues from local database
     * @return List<Venue>, or null if not initialized
     */
    @Override
    public List<Venue> getAllVenues() {
        // Returns null, not an empty list, before initialization.
        if(local!=null){
            return local.getAllVenues();
        }
        return null;
    }


    /**
     * query venue by id from local database
     * @param venueId, venue id
     * @return Venue
     */
    @Override
    public Venue getVenueById(int venueId) {
        if(local!=null){
            return local.getVenueById(venueId);
        }
        return null;
    }


    /**
     * query campus venue from local database
     * @return Venue
     */
    @Override
    public Venue getCampusVenue() {
        if(local!=null){
            return local.getCampusVenue();
        }
        return null;
    }


    /**
     * query venue image by id from local database
     * @param id, venue image id
     * @return String
     */
    @Override
    public String getVenueImageById(int id) {
        if(local!=null){
            return local.getVenueImageById(id);
        }
        return null;
    }


    /**
     * initialize local data source
     * @param context, context
     */
    public void initialize(Context context) {
        if(local==null){
            local = new VenueLocalDataSource(context);
        }
    }


    /**
     * process exception
     *
     * @param throwable
     */
    private void processException(Throwable throwable) {
        // Every exception type currently sets the offline flag.
        if (throwable instanceof HttpException) {
            PINetworkStats.isOffline = true;
        } else if (throwable instanceof IOException) {
            PINetworkStats.isOffline = true;
        } else {
            PINetworkStats.isOffline = true;
        }
    }
}
