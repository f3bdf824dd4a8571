/*
 * A read-only point filled by Gson from the keys longitude and latitude; a missing key leaves its
 * value at 0, which is a valid coordinate rather than an absent one.
 */
package com.norveto.pennavmap.models.poispolygons;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A geographic point: longitude and latitude in degrees.
 */
@Keep
public class LongLat {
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
