package com.norveto.pennavmap.managers;

import android.content.Context;

import androidx.annotation.Keep;

import com.norveto.pennavmap.managers.tracker.PINavigationTrackEvent;
import com.norveto.pennavmap.managers.tracker.PIPositionTracker;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.utils.NavigationSessionIdGenerator;

/**
 * Single shared entry point for analytics; position updates go to one tracker and navigation
 * screen events to another, both built from the context passed in.
 */
@Keep
public class PIAnalyticsManager {

    private static PIAnalyticsManager instance;

    private final PIPositionTracker positionTracker;
    private final PINavigationTrackEvent navigationScreenTracker;
    /**
     * Null until generateNewSessionId runs, and replaced on every later call.
     */
    public String currentNavigationSessionId;

    public PIAnalyticsManager(Context applicationContext) {
        positionTracker = new PIPositionTracker(applicationContext);
        navigationScreenTracker = new PINavigationTrackEvent(applicationContext);
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized PIAnalyticsManager shared(Context context) {
        if (instance == null) {
            instance = new PIAnalyticsManager(context);
        }

        return instance;
    }

    public void generateNewSessionId(String userName, String deviceName, String deviceType, String osVersion) {
        currentNavigationSessionId = NavigationSessionIdGenerator.generateSessionId(userName, deviceName, deviceType, osVersion);
    }

    public void trackPositionUpdate(LocationTrackData locationData) {
        positionTracker.trackUpdate(locationData);
    }

    public void postTrackNavigationEvent(PostNavigationTrackData trackData) {
        navigationScreenTracker.postTrackEvent(trackData);
    }

    public void updateTrackNavigationEvent(PatchNavigationTrackData trackData) {
        navigationScreenTracker.updateTrackEvent(trackData);
    }

}
