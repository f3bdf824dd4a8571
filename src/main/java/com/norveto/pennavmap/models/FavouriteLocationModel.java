/*
 * Value with no setters that describes a saved position. It serves as the location of a favourite
 * and in the favourite request body, and equals and hashCode over all seven fields let it act as a
 * map or set key.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * A saved position: venue, floor and edge ids, the point in floor units and its longitude and
 * latitude. Two models are equal when all of these are equal.
 */
@Keep
public class FavouriteLocationModel {
    int venueId;
    int floorId;
    int edgeId;
    /**
     * x and y are ints, so a point in fractional floor units has to be converted by the caller
     * before it is stored here.
     */
    int x;
    int y;
    double longitude;
    double latitude;

    public FavouriteLocationModel(int venueId, int floorId, int edgeId, int x, int y, double longitude, double latitude) {
        this.venueId = venueId;
        this.floorId = floorId;
        this.edgeId = edgeId;
        this.x = x;
        this.y = y;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getFloorId() {
        return floorId;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FavouriteLocationModel that = (FavouriteLocationModel) o;
        // Double.compare makes NaN equal NaN and tells 0.0 from -0.0, which matches how
        // Objects.hash boxes the doubles in hashCode.
        return venueId == that.venueId && floorId == that.floorId && edgeId == that.edgeId
                && x == that.x && y == that.y
                && Double.compare(that.longitude, longitude) == 0
                && Double.compare(that.latitude, latitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(venueId, floorId, edgeId, x, y, longitude, latitude);
    }
}
