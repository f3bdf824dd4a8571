/*
 * Routes navigation analytics: position updates go to a position tracker, and navigation-screen
 * events and session submissions go to a navigation event tracker. A single instance comes from
 * shared. Its session id is replaced whenever a navigation or path overview session starts. A
 * static flag limits the path overview to one submission until a caller clears it.
 */
package com.norveto.pennavmap.managers;

import android.content.Context;

import androidx.annotation.Keep;

import com.norveto.pennavmap.managers.tracker.PINavigationTrackEvent;
import com.norveto.pennavmap.managers.tracker.PIPositionTracker;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.utils.NavigationSessionIdGenerator;

import java.util.ArrayList;

@Keep
public class PIAnalyticsManager {

    private static PIAnalyticsManager instance;

    private final PIPositionTracker positionTracker;
    private final PINavigationTrackEvent navigationScreenTracker;
    public String currentNavigationSessionId;

    public PIAnalyticsManager(Context applicationContext) {
        positionTracker = new PIPositionTracker(applicationContext);
        navigationScreenTracker = new PINavigationTrackEvent(applicationContext);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context given on later
     * calls is not used.
     */
    public static synchronized PIAnalyticsManager shared(Context context) {
        if (instance == null) {
            instance = new PIAnalyticsManager(context);
        }

        return instance;
    }

    public void generateNewSessionId(String userName, String deviceName, String deviceType, String osVersion) {
        currentNavigationSessionId = NavigationSessionIdGenerator.generateSessionId();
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

    /**
     * The path overview is logged once until the stops change (callers then reset this flag).
     */
    private static boolean isPathOverviewLogSent = false;

    /**
     * Passing false lets the next submitPathOverviewSession log again; the flag is static, so
     * every instance shares it.
     */
    public static void setIsPathOverviewLogSent(boolean isSent) {
        isPathOverviewLogSent = isSent;
    }

    /**
     * Starts a new navigation session for the leg from sourceStation to destinationStation.
     */
    public void submitStartNavigationSession(StationModel destinationStation, StationModel sourceStation) {
        currentNavigationSessionId = NavigationSessionIdGenerator.generateSessionId();
        // The last-leg flag is false when destinationStation is null, which also avoids calling
        // isDestination on null.
        navigationScreenTracker.submitNavigationSession(currentNavigationSessionId, destinationStation, sourceStation,
                destinationStation != null && destinationStation.isDestination());
    }

    /**
     * Logs every leg of the overview path (pairs of source and destination) under a new session.
     */
    public void submitPathOverviewSession(ArrayList<StationModel[]> trips) {
        // Returns before the flag is set, so a null or empty list does not use up the single
        // allowed submission.
        if (isPathOverviewLogSent || trips == null || trips.isEmpty()) return;
        isPathOverviewLogSent = true;
        currentNavigationSessionId = NavigationSessionIdGenerator.generateSessionId();
        for (int i = 0; i < trips.size(); i++) {
            // Index 0 of each pair is the source and index 1 the destination; all legs share one
            // session id, and only the last is flagged, e.g. three trips give false, false, true.
            navigationScreenTracker.submitNavigationSession(currentNavigationSessionId, trips.get(i)[1], trips.get(i)[0], i == trips.size() - 1);
        }
    }

}
