/*
 * Request body with no @SerializedName, so the field names as written are the wire names; @Keep
 * stops the shrinker renaming them, and the constructor sets all three once.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

/**
 * Body of favorite/get: the user and device whose favourites are listed, and the current position
 * (null when unknown) from which distances are measured.
 */
@Keep
public class AllFavouriteRequestBody {
    String userId;
    String deviceId;
    FavouriteLocationModel location;

    public AllFavouriteRequestBody(String userId, String deviceId, FavouriteLocationModel location) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.location = location;
    }
}
