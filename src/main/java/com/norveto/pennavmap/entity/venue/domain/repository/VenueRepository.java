package com.norveto.pennavmap.entity.venue.domain.repository;

import android.content.Context;

import com.norveto.pennavmap.models.VenueInfoModel;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * The venue repository interface
 */
public interface VenueRepository {
    /**
     * Get the sheet information
     * @param venueIcon : the venue icon
     * @param context : a Context object
     * @return : a CompletableFuture of the VenueInfoModel
     */
    CompletableFuture<VenueInfoModel> getSheetInfo(String venueIcon, Context context);

    /**
     * Return the venue by ID.
     * @param venueId The id of Venue entity.
     * @return A Venue entity.
     */
    Venue getVenueById(int venueId);

    /**
     * Return a list of all Venues in its data store.
     * @return A list of Venue entity.
     */
    List<Venue> getAllVenues();

    /**
     * Return the Campus venue.
     * @return A Campus Venue.
     */
    Venue getCampusVenue();

    /**
     * Returns the image reference for a venue; implementations backed by a VenueDataSource may get
     * "" from its default.
     */
    String getVenueImageById(int venueId);
}
