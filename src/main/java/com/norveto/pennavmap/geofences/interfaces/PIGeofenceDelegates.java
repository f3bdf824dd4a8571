/*
 * Callbacks through which the geofencing service reports starting, failing to start with an error
 * text, stopping and updating.
 */
package com.norveto.pennavmap.geofences.interfaces;

/**
 * State of the geofencing service (location-based messages while the app is in the background).
 */
public interface PIGeofenceDelegates {
    void geofenceStarted();

    void geofenceFailedToStart(String error);

    void geofenceStopped();

    void geofenceUpdated();
}
