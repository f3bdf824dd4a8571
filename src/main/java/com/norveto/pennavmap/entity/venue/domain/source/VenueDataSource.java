package com.norveto.pennavmap.entity.venue.domain.source;

import com.norveto.pennavmap.models.VenueInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * The venue data source interface
 */
public interface VenueDataSource {
    /**
     * Get the sheet information
     * @param venueIcon : the venue icon
     * @return : a CompletableFuture of the VenueInfo
     */
    CompletableFuture<VenueInfo> getSheetInfo(String venueIcon);

    // Default implementation of getVenueImageById returning an empty string
    default String getVenueImageById(int venueId){
        // Sources with no images inherit this, so callers must handle an empty result rather than
        // expect a path.
        return "";
    }

    // Default implementation of getAllVenues returning an empty list
    default List<Venue> getAllVenues() {
        // Returns an immutable empty list; callers that try to add to it get
        // UnsupportedOperationException.
        return List.of();
    }

    // Default implementation of getCampusVenue returning null
    default Venue getCampusVenue() { return null;}

    // Default implementation of getVenueById returning null
    default Venue getVenueById(int venueId) { return null;}
}
