/*
 * Title and body of a location-based message, set once by the constructor or by Gson from the keys
 * title and message, and read-only afterwards; either is null when the JSON omits it.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The location-based message of a campaign, handed to the host app when the campaign applies at
 * the user's position.
 */
@Keep
public class LocationMessage {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;

    public LocationMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
