/*
 * Collects the fields shared by every navigation tracking event: the event session, the current
 * navigation session, the user, the event type key and a timestamp. The Post and Patch payloads
 * copy these values from an instance of this class.
 */
package com.norveto.pennavmap.models.navigationTrack;

import android.content.Context;

import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.utils.AppSharedData;

public class BaseNavigationTrackData {
    public String sessionId;
    public String navigationSessionId;
    public int userId = -1;
    public String userName = "-1";
    public String eventType;
    public long ts;


    /**
     * Reads the navigation session id from the analytics manager and the user name from shared app
     * data once, at construction, so later changes there are not reflected. userId is always set
     * to -1 here.
     */
    public BaseNavigationTrackData(Context ctx, NavigationEventType navigationEventType, String eventSessionId){
        this.sessionId = eventSessionId;
        this.navigationSessionId = PIAnalyticsManager.shared(ctx).currentNavigationSessionId;
        this.userId = -1;
        this.userName = AppSharedData.userName;
        this.eventType = navigationEventType.getTypeKey();
        this.ts = System.currentTimeMillis();
    }

    /**
     * Also refreshes ts, so the timestamp matches the moment the latest event type was set.
     */
    public void setEventType(NavigationEventType navigationEventType){
        this.eventType = navigationEventType.getTypeKey();
        this.ts = System.currentTimeMillis();
    }

}
