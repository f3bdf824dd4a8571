/*
 * Gson target for the amenities reply. getData returns the list as parsed, or null when the reply
 * has no "data" key.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Poi/Amenites: the status flag and the list of amenities.
 */
@Keep
public class AmenitesResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("data")
    private List<AmenityModel> data;

    public List<AmenityModel> getData() {
        return data;
    }
}
