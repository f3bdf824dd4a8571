/*
 * Builds the list for the venue picker on a pool thread and publishes it through the base view
 * model's setData. Each venue from the navigation database is kept only when it has floors and a
 * stored card, and the cards are then sorted campus first. Any failure in the chain publishes an
 * empty list instead, so observers always get a result.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.venueSelector;

import android.app.Application;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.enums.GroundLayerType;

/**
 * Loads the venue cards shown by the venue picker off the main thread: one stored card for each
 * venue of the campus that has floors to pick from. The campus card comes first and the rest follow
 * by name in the selected language.
 */
public class VenueSelectorViewModel extends BaseViewModel<List<VenueCards>> {

    public VenueSelectorViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadVenueCards() {
        // supplyAsync without an executor runs on the common ForkJoin pool, keeping the database
        // reads off the main thread. setData is then called from the thread that completed the
        // work, not necessarily the main thread.
        CompletableFuture.supplyAsync(() -> {
            List<VenueCards> venueCardsList = new ArrayList<>();
            for (Venue venue : PIDBManager.getVenues(GroundLayerType.all)) {
                ArrayList<Floor> floors = PIDBManager.getFloorsByVenueID(venue.ID);
                // A venue without floors would open an empty floor picker, so it is left out.
                if (floors == null || floors.isEmpty()) continue;
                // Venues whose card was never downloaded are left out as well.
                VenueCards venueCard = RoomDB.getDatabase(getContext()).venueCardsDoa().getVenueByID(String.valueOf(venue.ID));
                if (venueCard != null) {
                    venueCardsList.add(venueCard);
                }
            }
            // Sorting happens before publishing. For example, cards named Library, the campus card
            // and Annex come out as campus, Annex, Library.
            venueCardsList.sort(campusFirstComparator);
            return venueCardsList;
        }).thenAccept(this::setData).exceptionally(throwable -> {
            // Failures in the loading and in setData both land here, because exceptionally follows
            // thenAccept. The error is printed and an empty list replaces the data, so the picker
            // shows no venues rather than waiting.
            throwable.printStackTrace();
            setData(new ArrayList<>());
            return null;
        });
    }

    /**
     * The campus card sorts before every venue; venues compare by their localised names.
     */
    private final Comparator<VenueCards> campusFirstComparator = Comparator
            .comparing((VenueCards venueCard) -> !venueCard.isCampus())
            .thenComparing(venueCard -> {
                // A card without a name sorts as an empty string: ahead of named venues, but still
                // after the campus card.
                if (venueCard.getName() == null) return "";
                String name = UtilsLanguage.getNameAsLanguageSelected(venueCard.getName());
                return name != null ? name : "";
            });
}
