/*
 * Contract for a venue data source in which only getSheetInfo must be written. The other methods
 * default to an empty string, an immutable empty list or null, so a source may override only what
 * it supports.
 */
package com.norveto.pennavmap.entity.poi.domain.source;

import com.norveto.pennavmap.models.VenueInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

public interface POIDataSource {
    CompletableFuture<VenueInfo> getSheetInfo(String venueId);
    default String getVenueImageById(int id){return "";}
    default List<Venue> getAllVenues(){return List.of();}
    default Venue getCampusVenue(){return null;}
    default Venue getVenueById(int id){return null;}
}
