/*
 * Captures one position fix for tracking. It holds venue and floor ids, the pixel point and the
 * coordinate, plus the user name from AppSharedData and whether a navigation session is active.
 * userId stays at -1.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.norveto.pennavmap.utils.AppSharedData;

import penguin.com.pennav.Model.PIPosition.PILocation;

@Keep
public class LocationTrackData {

    public int userId = -1;
    public String userName = "-1";
    public int venueId, floorId, x, y;
    public double longitude, latitude;
    public boolean isNavigation;
    public String navigationSessionId;

    /**
     * The fix's venue, floor, position, point and floatCoordinate are all read without checks, so
     * none may be null.
     */
    public LocationTrackData(PILocation piPosition, boolean isNavigation, String navigationSession) {
        this.userName = AppSharedData.userName;
        this.venueId = piPosition.venue.ID;
        this.floorId = piPosition.floor.id;
        this.x = piPosition.position.point.x;
        this.y = piPosition.position.point.y;
        this.longitude = piPosition.position.floatCoordinate.longitude;
        this.latitude = piPosition.position.floatCoordinate.latitude;
        this.isNavigation = isNavigation;
        this.navigationSessionId = navigationSession;
    }
}
