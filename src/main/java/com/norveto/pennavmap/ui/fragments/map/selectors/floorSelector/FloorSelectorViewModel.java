/*
 * Loads the floors shown by the floor selector off the main thread and publishes them through
 * LiveData. loadVenueFloor reads the venue in a CompletableFuture on the common pool, publishes
 * it, then builds its visible floors, highest level first. A venue with exactly one connected
 * venue gets that venue's floors merged into the same list before publishing. A venue with more
 * than one connected venue publishes the list as is plus the ids for a separate picker. All values
 * are posted with postValue because they are produced on background threads.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class FloorSelectorViewModel extends BaseViewModel<ArrayList<Floor>> {
    private final MutableLiveData<List<Integer>> connectedVenuesId = new MutableLiveData<>();
    private final MutableLiveData<Venue> venue = new MutableLiveData<>();

    public FloorSelectorViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadVenueFloor(int venueId) {
        // If the venue lookup returns null, nothing is posted, and the selector keeps its previous
        // or empty state.
        CompletableFuture.supplyAsync(() -> PIDBManager.getVenueByID(venueId))
                .thenAccept(currentVenue -> {
                    if (currentVenue != null) {
                        // The venue is posted before the floor list is built, so the fragment can
                        // match floors against its connected venue ids.
                        setVenue(currentVenue);

                        // Load and filter floors for the current venue
                        ArrayList<Floor> floorsList = getFloorsForVenue(currentVenue);

                        // Check if a secondary venue should be loaded
                        if (shouldLoadConnectedVenue(currentVenue)) {
                            loadConnectedVenueFloors(currentVenue, floorsList);
                        } else {
                            setData(floorsList);
                            // A venue with no connected venues posts only the floor list and no id
                            // list.
                            if (currentVenue.connectedVenueIds.size() > 1) {
                                setConnectedVenuesId(currentVenue.connectedVenueIds);
                            }
                        }
                    }
                });
    }

    // Helper method to load and filter floors for a given venue
    private ArrayList<Floor> getFloorsForVenue(Venue currentVenue) {
        // Floors flagged isUncover are left out, and the rest are sorted by Level descending. A
        // null result from the database becomes an empty list, so callers never get null.
        ArrayList<Floor> floorsList = PIDBManager.getFloorsByVenueID(currentVenue.ID);
        if (floorsList != null) {
            floorsList = floorsList.stream()
                    .filter(floor -> !floor.isUncover)
                    .collect(Collectors.toCollection(ArrayList::new));
            floorsList.sort(new FloorLevelSorterDescending());
        }
        return floorsList != null ? floorsList : new ArrayList<>();
    }

    // Determine if we need to load floors from a connected venue
    private boolean shouldLoadConnectedVenue(Venue currentVenue) {
        return currentVenue.connectedVenueIds.size() == 1;
    }

    // Load floors for the secondary venue and add them to the list
    private void loadConnectedVenueFloors(Venue currentVenue, ArrayList<Floor> floorsList) {
        int connectedVenueId = currentVenue.connectedVenueIds.get(0);
        // A second asynchronous lookup. The floor list is posted only after it finishes, and if
        // the connected venue is not found the venue's own floors are posted alone.
        CompletableFuture.supplyAsync(() -> PIDBManager.getVenueByID(connectedVenueId))
                .thenAccept(connectedVenue -> {
                    if (connectedVenue != null) {
                        ArrayList<Floor> connectedVenueFloors = getFloorsForVenue(connectedVenue);
                        mergeFloorsList(currentVenue, connectedVenue, floorsList, connectedVenueFloors);
                    }
                    setData(floorsList);
                });
    }

    /**
     * Both lists are already in descending order. When only the current venue is underground, the
     * connected floors go in front. For example, floors -1 and -2 merged with 2, 1 and 0 give 2,
     * 1, 0, -1, -2. In every other case the connected floors are appended.
     */
    private void mergeFloorsList(Venue currentVenue, Venue connectedVenue, ArrayList<Floor> floorsList, ArrayList<Floor> connectedVenueFloors) {
        if (currentVenue.isUnderground && !connectedVenue.isUnderground) {
            floorsList.addAll(0, connectedVenueFloors);
        } else {
            floorsList.addAll(connectedVenueFloors);
        }
    }


    public void setConnectedVenuesId(List<Integer> venuesId) {
        this.connectedVenuesId.postValue(venuesId);
    }

    public MutableLiveData<Venue> getVenue() {
        return venue;
    }

    public void setVenue(Venue selectedVenue) {
        this.venue.postValue(selectedVenue);
    }

    public MutableLiveData<List<Integer>> getConnectedVenuesId() {
        return connectedVenuesId;
    }

    /**
     * Posts null for the floors and the connected ids, so a later observer of this shared model
     * does not receive the previous venue's values.
     */
    public void onRelease() {
        setData(null);
        setConnectedVenuesId(null);
    }
}
