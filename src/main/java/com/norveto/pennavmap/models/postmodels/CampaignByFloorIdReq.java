/*
 * Holds the language code, floor id, user id and an edge-ads flag for a campaign lookup by floor.
 * @Keep stops the shrinker from removing or renaming the class and its fields.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

@Keep
public class CampaignByFloorIdReq {
    private String languageCode;
    private String floorId;
    private boolean includeEdgeAds;
    private int userId;

    /**
     * The user id comes before includeEdgeAds here, unlike the field order, so positional callers
     * must pass the int before the boolean.
     */
    public CampaignByFloorIdReq(String languageCode, String floorId, int userId, boolean includeEdgeAds) {
        this.languageCode = languageCode;
        this.userId = userId;
        this.floorId = floorId;
        this.includeEdgeAds = includeEdgeAds;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public boolean isIncludeEdgeAds() {
        return includeEdgeAds;
    }

    public void setIncludeEdgeAds(boolean includeEdgeAds) {
        this.includeEdgeAds = includeEdgeAds;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
