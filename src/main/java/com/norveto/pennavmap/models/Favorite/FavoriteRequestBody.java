/*
 * Request payload for a favourite place: who saves it (user and device ids), which point of
 * interest, a label and a location. It is a plain holder with a constructor, getters and setters,
 * and a toString for logs.
 */
package com.norveto.pennavmap.models.Favorite;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.norveto.pennavmap.models.FavouriteLocationModel;

@Keep
public class FavoriteRequestBody {
    String userId;
    String deviceId;
    /**
     * A boxed Integer, so the poi id can be null.
     */
    Integer poiId;
    String label;
    FavouriteLocationModel location;

    public FavoriteRequestBody(String userId, String deviceId, Integer poiId, String label, FavouriteLocationModel location) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.poiId = poiId;
        this.label = label;
        this.location = location;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getPoiId() {
        return poiId;
    }

    public void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public FavouriteLocationModel getLocation() {
        return location;
    }

    public void setLocation(FavouriteLocationModel location) {
        this.location = location;
    }

    /**
     * Strings are quoted and the location uses its own toString, so null values print as null
     * rather than failing.
     */
    @NonNull
    @Override
    public String toString() {
        return "FavoriteRequestBody{" +
                "userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", poiId=" + poiId +
                ", label='" + label + '\'' +
                ", location=" + location +
                '}';
    }
}
