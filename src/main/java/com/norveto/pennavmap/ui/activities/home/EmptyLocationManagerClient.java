/*
 * Implements every callback of PILocationManagerDelegate with an empty body, so an instance can
 * fill any place that needs a delegate without reacting to location, venue, floor, edge,
 * connectivity, floor-transition or rotation events. It keeps no state, so the order and number of
 * calls make no difference and one instance can serve any number of registrations.
 */
package com.norveto.pennavmap.ui.activities.home;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.PIPosition.PIRotation;
import penguin.com.pennav.Util.PILocationSharedEnum;

/**
 * A location listener that ignores every update; registered while no screen should react to the
 * positioning.
 */
public class EmptyLocationManagerClient implements PILocationManagerDelegate {

    /**
     * Location fixes are dropped without being stored, so no last position can be read back from
     * this client.
     */
    @Override
    public void onLocationChange(PILocation location) {
    }

    @Override
    public void onEpException(boolean hasError, String message) {
    }

    @Override
    public void onVenueChange(Venue venue) {
    }

    @Override
    public void onFloorChange(Floor floor) {
    }

    @Override
    public void onEdgeChange(Edge edge) {
    }

    @Override
    public void onConnectivityStatusChange(PILocationSharedEnum.ServerConnectivityStatus status) {
    }

    @Override
    public void onSourceConnectivityStatusChange(PILocationSharedEnum.SourceConnectionStatus status) {
    }

    @Override
    public void onTrustedFloorChange(boolean trusted) {
    }

    @Override
    public void onTransition(PILocationSharedEnum.FloorTransitionType transitionType) {
    }

    @Override
    public void onRotationChange(PIRotation rotation) {
    }
}
