/*
 * Gson fills both private doubles from the keys longitude and latitude; a missing key leaves its
 * value at 0.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One corner of a zone outline, in longitude and latitude.
 */
@Keep
public class ZonePoint {
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
}
