/*
 * A write-only log body filled through setters and serialised by Gson under the field names. Every
 * location setter takes a primitive and boxes it, so a location field becomes non-null only when
 * its setter runs.
 */
package com.norveto.pennavmap.models.postmodels.lbmmodels;

import androidx.annotation.Keep;

/**
 * Log record of a location-based message shown on entering a geofence: the device and user, the
 * position when one is known (otherwise those fields stay null and are left out) and the id of
 * the message (adId).
 */
@Keep
public class LogLBMReq {
    private String deviceInfo;
    private String userName;
    private Integer x;
    private Integer y;
    private Integer floorId;
    private Integer venueId;
    private Integer edgeId;
    /**
     * The geographic and floor positions are independent: setting longitude and latitude without
     * x, y and floorId sends only the pair that was set.
     */
    private Double longitude;
    private Double latitude;
    /**
     * A primitive int, unlike the location fields, so a record whose setAdId never ran is sent
     * with adId 0.
     */
    private int adId;

    public LogLBMReq() {
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
