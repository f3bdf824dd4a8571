/*
 * Gson target with getters only. Both coordinates read 0.0 when the reply omits them, which is a
 * valid point, not a sign of absence.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Centre of a POI polygon in longitude and latitude.
 */
@Keep
public class CenterPoints {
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
