/*
 * Request body for fetching campaigns tied to one map edge. It carries a language code, an edge id
 * and a user id; the constructor sets all three, and the setters can change them later.
 */
package com.norveto.pennavmap.models.postmodels.lbmmodels;

import androidx.annotation.Keep;

@Keep
public class CampaignByEdgeIdReq {
    private String languageCode;
    private String edgeId;
    private int userId;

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
        // Prints every field so the request can be logged.
        return "CampaignByEdgeIdReq{" +
                "languageCode='" + languageCode + '\'' +
                ", edgeId='" + edgeId + '\'' +
                ", userId=" + userId +
                '}';
    }
}
