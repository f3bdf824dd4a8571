/*
 * Gson fills this live map object from the keys id, longitude, latitude and url. The fields are
 * private and have no setters, so only deserialisation sets them; a missing coordinate key reads
 * as 0.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A moving object on the map (such as a shuttle): its id, position and the URL of its marker
 * image (empty when it has none).
 */
@Keep
public class LiveObject {
    @SerializedName("id")
    private String id;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getUrl() {
        return url;
    }
}
