/*
 * Describes a navigation target as a floor, an edge, integer and float map points and
 * longitude/latitude, plus optional station and venue-gate details. It can be built empty, from
 * explicit values, or from a Venue, and then changed through setters. checkLocationValues tests
 * whether the integer position fields have been filled in. isCampus compares the stored station id
 * against the default venue in the background and returns a future.
 */
package com.norveto.pennavmap.models.navigation;

import java.io.Serializable;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class DestinationLocation implements Serializable {
    private int floorId;

    /**
     * Starts at -1 rather than 0, so a location built with the no-arg constructor fails
     * checkLocationValues on floorId, pointX and pointY, but not on edgeId.
     */
    private int edgeId = -1;

    private int pointX;
    private int pointY;

    private float floatPointX;
    private float floatPointY;

    private double longitude;

    private double latitude;

    // not compulsory fields
    private int stationId;
    private String stationName;
    private String venueGateName;

    private int venueGateId;

    public DestinationLocation() {
    }

    public DestinationLocation(int floorId, int edgeId, int pointX, int pointY, float floatPointX, float floatPointY, double longitude, double latitude) {
        this.floorId = floorId;
        this.edgeId = edgeId;
        this.pointX = pointX;
        this.pointY = pointY;
        this.floatPointX = floatPointX;
        this.floatPointY = floatPointY;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Takes only the edge id and coordinates from the venue: edgeId becomes venue.campusId,
     * longitude is centerPoint[0] and latitude is centerPoint[1]. The other fields get fixed
     * values, and since floorId, pointX and pointY are all nonzero, checkLocationValues on the
     * result depends only on campusId being nonzero.
     */
    public DestinationLocation(Venue venue) {
        this.floorId = 1;
        this.edgeId = venue.campusId;
        this.pointX = 1;
        this.pointY = 1;
        this.floatPointX = 2;
        this.floatPointY = 3;
        this.longitude = venue.centerPoint[0];
        this.latitude = venue.centerPoint[1];
    }


    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public int getPointX() {
        return pointX;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public float getFloatPointX() {
        return floatPointX;
    }

    public void setFloatPointX(float floatPointX) {
        this.floatPointX = floatPointX;
    }

    public float getFloatPointY() {
        return floatPointY;
    }

    public void setFloatPointY(float floatPointY) {
        this.floatPointY = floatPointY;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getVenueGateName() {
        return venueGateName;
    }

    public void setVenueGateName(String venueGateName) {
        this.venueGateName = venueGateName;
    }

    public int getVenueGateId() {
        return venueGateId;
    }

    public void setVenueGateId(int venueGateId) {
        this.venueGateId = venueGateId;
    }

    /**
     * Returns true only when floorId, edgeId, pointX and pointY are all nonzero. A negative edgeId
     * still passes, so the default of -1 counts as set. For example, (floorId 3, edgeId -1, x 10,
     * y 0) returns false because of y alone.
     */
    public boolean checkLocationValues() {
        return this.floorId != 0
                && this.edgeId != 0
                && this.pointX != 0
                && this.pointY != 0;
    }


    /**
     * Runs the check on the common fork-join pool and completes with whether stationId equals the
     * default venue's ID. stationId stays 0 unless setStationId was called, so an unset station
     * only matches a default venue whose ID is 0.
     */
    public CompletableFuture<Boolean> isCampus() {
        return CompletableFuture.supplyAsync(()->
                this.getStationId() == PIDBManager.getDefaultVenue().ID);
    }
}
