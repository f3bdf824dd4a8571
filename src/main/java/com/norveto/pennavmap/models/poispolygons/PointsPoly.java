/*
 * A read-only corner filled by Gson from the keys longitude and latitude; a corner whose keys are
 * missing reads as 0, 0.
 */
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

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
