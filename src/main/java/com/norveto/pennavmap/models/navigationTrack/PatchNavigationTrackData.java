/*
 * Builds the payload for updating a tracked navigation with a user rating. It copies the common
 * event fields from a BaseNavigationTrackData and adds a rating value and note.
 */
package com.norveto.pennavmap.models.navigationTrack;

import androidx.annotation.Keep;

@Keep
public class PatchNavigationTrackData {

    public String sessionId;
    public String navigationSessionId;
    public int userId = -1;
    public String userName = "-1";
    public String eventType;
    public long ts;

    public int rateValue;
    public String rateNote;


    /**
     * Copies the base values as they are at construction; calling setEventType on baseData
     * afterwards does not change this payload. The rating and note are stored without checks.
     */
    public PatchNavigationTrackData(BaseNavigationTrackData baseData, int rateValue, String rateNote) {
        this.sessionId = baseData.sessionId;
        this.navigationSessionId = baseData.navigationSessionId;
        this.userId = baseData.userId;
        this.userName = baseData.userName;
        this.eventType = baseData.eventType;
        this.ts = baseData.ts;

        this.rateValue = rateValue;
        this.rateNote = rateNote;
    }

}
