/*
 * Supplies venue data to the sheet: loadVenueInfo publishes the repository's sheet info through
 * the inherited data holder, and getBaseVenueInfo returns the venue's card record as a future.
 */
package com.norveto.pennavmap.ui.fragments.map.venueSheet;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.entity.venue.data.repository.VenueRepositoryImpl;
import com.norveto.pennavmap.models.VenueInfoModel;
import com.norveto.pennavmap.models.selectors.VenueCards;

import java.util.concurrent.CompletableFuture;

public class VenueInfoSheetViewModel extends BaseViewModel<VenueInfoModel> {
    Context context;
  VenueRepositoryImpl venueRepo;

    public VenueInfoSheetViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        venueRepo = new VenueRepositoryImpl();
    }
    public void loadVenueInfo(String id) {
        // setData runs on the thread that completes the repository future; if the future fails,
        // setData is skipped and observers keep their previous value.
        venueRepo.getSheetInfo(id,context).thenAccept(this::setData);
    }

    public CompletableFuture<VenueCards> getBaseVenueInfo(String venueId, Context context) {
        // The Room query runs on the common fork-join pool, so callers must switch to the main
        // thread before touching views.
        return CompletableFuture.supplyAsync(() -> RoomDB.getDatabase(context).venueCardsDoa().getVenueByID(venueId));
    }
}
