/*
 * Keeps process-wide static lists of venues and venue cards, searched linearly. Each lookup
 * returns the first match, or null when nothing matches or the list is empty.
 */
package com.norveto.pennavmap.models;

import com.norveto.pennavmap.models.selectors.VenueCards;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;

public class VenueStorage {
    public static List<Venue> venues = new ArrayList<>();

    public static List<VenueCards> venueCards = new ArrayList<>();

    public static Venue getVenueById(int venueId) {
        for (Venue venue : venues) {
            if (venue.ID == venueId) {
                return venue;
            }
        }
        return null;
    }

    /**
     * If several venues are flagged isDefault, list order decides which one is returned.
     */
    public static Venue getCampusVenue() {
        for (Venue venue : venues) {
            if (venue.isDefault) {
                return venue;
            }
        }
        return null;
    }

    /**
     * Matches cards by numeric id and returns that card's cover image URL.
     */
    public static String getVenueImageById(int venueId) {
        for (VenueCards venueCard : venueCards) {
            if (venueCard.getId() == venueId) {
                return venueCard.getCoverImageUrl();
            }
        }
        return null;
    }

    public static void loadCampusGates() {}

}
