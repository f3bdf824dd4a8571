package com.norveto.pennavmap.models.poispolygons;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One corner of a POI polygon ring, in longitude and latitude.
 */
@Keep
public class PointsPoly {
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;

    public PointsPoly(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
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
}
