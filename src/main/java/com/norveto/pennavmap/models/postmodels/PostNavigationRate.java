/*
 * Records one navigation rating: user, rate value and note, session, the source position (floor,
 * edge, x, y) and the destination (POI, floor, x, y, longitude, latitude), plus a creation date
 * string. Every field is final and set once in the constructor. There are no getters or setters,
 * so the object cannot change after it is built.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

@Keep
public class PostNavigationRate {

    private final String userName;
    private final int rateValue;
    private final String rateNote;
    private final String sessionId;
    private final int sourceFloorId;
    private final int sourceEdgeId;
    private final int sourceX;
    private final int sourceY;
    private final int destPoiId;
    private final int destFloorId;
    private final int destX;
    private final int destY;
    /**
     * Longitude comes before latitude, both here and in the constructor's parameters.
     */
    private final double destLong;
    private final double destLat;
    private final String createDate;

    /**
     * Arguments are matched by position only. Many neighbouring parameters are ints, so swapping
     * two of them still compiles; keep the order exactly as declared.
     */
    public PostNavigationRate(String userName, int rateValue, String rateNote, String sessionId, int sourceFloorId, int sourceEdgeId, int sourceX, int sourceY, int destPoiId, int destFloorId, int destX, int destY, double destLong, double destLat, String createDate) {
        this.userName = userName;
        this.rateValue = rateValue;
        this.rateNote = rateNote;
        this.sessionId = sessionId;
        this.sourceFloorId = sourceFloorId;
        this.sourceEdgeId = sourceEdgeId;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
        this.destPoiId = destPoiId;
        this.destFloorId = destFloorId;
        this.destX = destX;
        this.destY = destY;
        this.destLong = destLong;
        this.destLat = destLat;
        this.createDate = createDate;
    }
}
