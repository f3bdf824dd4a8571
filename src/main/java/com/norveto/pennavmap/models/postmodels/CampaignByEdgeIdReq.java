/*
 * Holds the language code, edge id and user id for a campaign lookup by edge. @Keep stops the code
 * shrinker from removing or renaming the class and its members, so the field names survive in
 * release builds.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

@Keep
public class CampaignByEdgeIdReq {
    private String languageCode;
    private String edgeId;
    private int userId;

    /**
     * The parameter order is language code, edge id, user id; fields are assigned in a different
     * order, but each lands in its matching field.
     */
    public CampaignByEdgeIdReq(String languageCode, String edgeId, int userId) {
        this.languageCode = languageCode;
        this.userId = userId;
        this.edgeId = edgeId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CampaignByEdgeIdReq{" +
                "languageCode='" + languageCode + '\'' +
                ", edgeId='" + edgeId + '\'' +
                ", userId=" + userId +
                '}';
    }
}
