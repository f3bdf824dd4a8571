/*
 * Loads a venue's sheet information through a venue repository and publishes the result through
 * the base view model's setData.
 */
package com.norveto.pennavmap.ui.fragments.map.viewModel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.entity.venue.data.repository.VenueRepositoryImpl;
import com.norveto.pennavmap.models.VenueInfoModel;

public class MapFragmentViewModel extends BaseViewModel<VenueInfoModel> {

    VenueRepositoryImpl venueRepo;
    Context context;
    public MapFragmentViewModel(@NonNull Application application) {
        super(application);
        // Keeps the application context rather than any activity context, so holding it in the
        // view model does not tie it to a screen.
        context = application.getApplicationContext();
        venueRepo = new VenueRepositoryImpl();
    }

    /**
     * The callback runs only when the repository's future completes normally; an exceptional
     * completion skips setData and leaves the previous data in place.
     */
    public void loadVenueInfo(String id){

        venueRepo.getSheetInfo(id,context).thenAccept(venueInfoModel->{
            setData(venueInfoModel);
        });
    }
}
