/*
 * Venue lookups for the point-of-interest layer. The info sheet is returned asynchronously and
 * needs a Context. The venue list, id lookup, campus venue and image URL are returned directly.
 */
package com.norveto.pennavmap.entity.poi.domain.repository;

import android.content.Context;

import com.norveto.pennavmap.models.VenueInfoModel;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

public interface POIRepository {
    CompletableFuture<VenueInfoModel> getSheetInfo(String venueId, Context context);
    List<Venue> getAllVenues();
    Venue getVenueById(int id);
    Venue getCampusVenue();
    String getVenueImageById(int id);
}
