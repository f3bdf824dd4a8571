/*
 * Loads venue records for a list of connected venue ids and publishes them as one list through
 * setData. Each id is looked up in RoomDB on its own CompletableFuture.supplyAsync task. Each
 * venue that is found becomes a ConnectedVenueModel with a localized name, a cover image and its
 * floors sorted with FloorLevelSorterDescending. Ids with no record are skipped. The list is
 * published once every lookup has finished.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.connectedVenuesFloors;

import android.app.Application;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector.FloorLevelSorterDescending;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;

public class ConnectedVenuesViewModel extends BaseViewModel<ArrayList<ConnectedVenueModel>> {

    public ConnectedVenuesViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadVenueFloor(List<Integer> connectedVenuesId) {
        // Filled from several threads, so every add is done inside a synchronized block on this
        // list. Items are added in the order the lookups finish, not in input order.
        ArrayList<ConnectedVenueModel> connectedVenueModelArrayList = new ArrayList<>();
        List<CompletableFuture<Void>> futures = new ArrayList<>();

        for (int venueId : connectedVenuesId) {
            CompletableFuture<Void> future = CompletableFuture.supplyAsync(() -> RoomDB.getDatabase(getContext()).venueCardsDoa().getVenueByID(String.valueOf(venueId))).thenAccept(currentVenue -> {
                if (currentVenue != null) {
                    ConnectedVenueModel connectedVenueModel = new ConnectedVenueModel(UtilsLanguage.getNameAsLanguageSelected(currentVenue.getName()), venueId);
                    connectedVenueModel.setVenueIcon(currentVenue.getCoverImageUrl());
                    connectedVenueModel.setVenueFloors(getFloorsForVenue(currentVenue.getId()));
                    synchronized (connectedVenueModelArrayList) {
                        connectedVenueModelArrayList.add(connectedVenueModel);
                    }
                }
            });
            futures.add(future);
        }

        // If any lookup throws, allOf completes exceptionally and thenRun is skipped, so nothing
        // is published.
        CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenRun(() -> setData(connectedVenueModelArrayList));
    }

    public void onDestroy() {
        // Clears the published value so that observers see null.
        setData(null);
    }

    private ArrayList<Floor> getFloorsForVenue(int venueID) {
        ArrayList<Floor> floorsList = PIDBManager.getFloorsByVenueID(venueID);

        if (floorsList != null)
            floorsList.sort(new FloorLevelSorterDescending());

        // A null result from PIDBManager becomes an empty list, so every model has a non-null
        // floor list for the adapter's count.
        return floorsList != null ? floorsList : new ArrayList<>();
    }
}
