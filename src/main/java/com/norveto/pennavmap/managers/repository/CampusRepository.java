/*
 * Keeps one shared instance holding a per-campus cache of gate lists and the id of the selected
 * campus. Gate lists are fetched once through CampusGatesService and later served from the cache.
 * The selected id decides which venue getSelectedCampusVenue turns into a campus polygon model,
 * which gets a cover image URL from the Room database when a card exists.
 */
package com.norveto.pennavmap.managers.repository;

import android.content.Context;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.PolygonType;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.campus.CampusGatesService;
import com.norveto.pennavmap.models.draw.VenuePolygonModel;
import com.norveto.pennavmap.models.selectors.VenueCards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.PIDBManager;

public class CampusRepository {

    /**
     * Keyed by campus id. An empty list can mean the fetch is still running, not only that the
     * campus has no gates.
     */
    private final  Map<Integer, List<CampusGate>> campusGates = new HashMap<>();

    private int selectedCampusId = 1;

    private static CampusRepository instance = null;


    private static final String TAG = "CampusRepository";

    public static CampusRepository getInstance() {
        if (instance == null){
            instance = new CampusRepository();
        }
        return instance;
    }

    public static void release() {
            instance = null;
    }

    public void unSelectedCampusId(){
        // Restores the same value the field starts with, 1.
        selectedCampusId = 1;
    }

    public void setSelectedCampusId(int campusId) {
        selectedCampusId = campusId;
    }

    public int getSelectedCampusId() {
        return selectedCampusId;
    }

    public CompletableFuture<List<CampusGate>> getCampusGates(int campusId, Context context) {
        // Only a missing key starts a fetch. Any present entry, even the empty placeholder, comes
        // from the cache, so a second call made during loading resolves to an empty list.
        if (campusGates.get(campusId) == null) {
            // Placeholder entry marks the campus as already being loaded
            campusGates.put(campusId, new ArrayList<>());
            // Fetching a campus also selects it, while cache hits leave the selection unchanged.
            setSelectedCampusId(campusId);
            return  new CampusGatesService()
                    .getGates(campusId, context)
                    .thenApply(gates -> {
                        campusGates.put(campusId, gates);
                        return gates;
                    })
                    .whenComplete((gates, error) -> {
                        // On failure thenApply is skipped, so the placeholder is removed here and
                        // the next call fetches again. The returned future still completes
                        // exceptionally.
                        if (error != null) {
                            campusGates.remove(campusId);
                        }
                    })
                    ;
        }
        return CompletableFuture.supplyAsync(() -> campusGates.get(campusId));
    }

    public CompletableFuture<VenuePolygonModel> getSelectedCampusVenue(Context context){
        // selectedCampusId is read when the async task runs, not when this method is called.
        return CompletableFuture
                .supplyAsync(()-> PIDBManager.getVenueByID(selectedCampusId))
                .thenApplyAsync(
                    campus -> {
                        VenuePolygonModel campusPolygonModel = new VenuePolygonModel(
                                context,
                                campus,
                                PolygonType.Campus
                        );
                        // Cards are looked up by the venue ID as a string. With no matching card,
                        // the model gets no icon URL.
                        VenueCards venueCards = RoomDB.getDatabase(context)
                                .venueCardsDoa()
                                .getVenueByID(String.valueOf(campus.ID));

                        if (venueCards != null) {
                            campusPolygonModel.setIconDownloadUrl(
                                    venueCards.getCoverImageUrl()
                            );
                        }


                        return campusPolygonModel;
                    }
                );
    }

    public void loadInitialGates(Context context) {
        // join waits only until the fetch for the default venue has started, not until its gates
        // arrive.
        CompletableFuture.runAsync(() -> {
            getCampusGates(PIDBManager.getDefaultVenue().ID, context);
        }).join();
    }
}
