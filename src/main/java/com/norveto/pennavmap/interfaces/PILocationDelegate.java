package com.norveto.pennavmap.interfaces;

import com.norveto.pennavmap.models.LocationMessage;

import java.util.ArrayList;

/**
 * Location events for the host app.
 */
public interface PILocationDelegate {
    /**
     * The user is outside the campus.
     *
     * @param currentLatLong the current position as [latitude, longitude]
     */
    void onLocationOffCampus(ArrayList<Double> currentLatLong);

    /**
     * A location-based message (campaign) applies at the user's position.
     */
    void onLocationMessage(LocationMessage locationMessage);
}
