/*
 * Sends navigation events through ApiController's Retrofit methods, with a bearer header built
 * from AppSharedData.apiToken. submitNavigationSession builds a start event, waits until its
 * destination details are filled, then hands it to postTrackEvent; updateTrackEvent sends the
 * PATCH data. Every call is asynchronous and returns nothing, so callers never learn the outcome.
 */
package com.norveto.pennavmap.managers.tracker;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.navigationTrack.BaseNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.utils.AppSharedData;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import penguin.com.pennav.PILocationManager;

/**
 * Sends navigation screen events to the server: a new leg or path overview is posted
 * (POST company/log/navigationEvent), and a reach, end or rating updates the session
 * (PATCH company/log/navigationEvent). Failures are only logged.
 */
public class PINavigationTrackEvent {
    private static final String TAG = "PINavigationTrackEvent";

    private final Context context;

    public PINavigationTrackEvent(Context context) {
        // The application context is kept, so the instance can outlive the screen that created it.
        this.context = context.getApplicationContext();
    }

    public void postTrackEvent(PostNavigationTrackData trackData) {
        // A null event is ignored and no request is made.
        if (trackData == null) return;
        // Any exception while building the call is logged, not thrown, so a tracking failure
        // cannot break navigation.
        try {
            Call<ResponseBody> call = ApiController.getInstance(context).getApiMethods()
                    .postNavigationEventLog(trackData, authorization());
            // enqueue runs the request in the background; the answer reaches logCallback.
            call.enqueue(logCallback("postNavigationEventLog"));
        } catch (Exception e) {
            AppLogger.logError(TAG, "postTrackEvent", e);
        }
    }

    /**
     * Posts a "start" event for one leg, from sourceStation (or the last known position when it
     * is null) to destinationStation. The destination and source details are read from Room off
     * the main thread before the event is sent.
     */
    public void submitNavigationSession(String navigationSessionId, StationModel destinationStation, StationModel sourceStation, boolean isLastDestination) {
        // Without a destination or its navigation type, no event is sent.
        if (destinationStation == null || destinationStation.getNavigationType() == null) return;
        try {
            BaseNavigationTrackData baseData = new BaseNavigationTrackData(context, NavigationEventType.start, navigationSessionId);
            // The last known position from PILocationManager is captured now, before the details
            // are read.
            PostNavigationTrackData trackData = new PostNavigationTrackData(baseData, PILocationManager.getLastKnownLocation());
            trackData.setDestinationData(context, destinationStation, sourceStation, isLastDestination)
                    .whenComplete((unused, throwable) -> {
                        if (throwable != null) {
                            AppLogger.logError(TAG, "submitNavigationSession", throwable);
                        } else {
                            postTrackEvent(trackData);
                        }
                    });
        } catch (Exception e) {
            AppLogger.logError(TAG, "submitNavigationSession", e);
        }
    }

    public void updateTrackEvent(PatchNavigationTrackData trackData) {
        if (trackData == null) return;
        try {
            Call<ResponseBody> call = ApiController.getInstance(context).getApiMethods()
                    .updateNavigationEventLog(trackData, authorization());
            call.enqueue(logCallback("updateNavigationEventLog"));
        } catch (Exception e) {
            AppLogger.logError(TAG, "updateTrackEvent", e);
        }
    }

    private String authorization() {
        // The token is read on each call, so a token changed after construction is used.
        return context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken;
    }

    private Callback<ResponseBody> logCallback(String name) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful status is only logged, and only in debug builds, since
                // AppLogger.log is debug-only.
                if (!response.isSuccessful()) {
                    AppLogger.log(TAG, name + " failed: " + response.code());
                }
                // The body is closed to release the connection, since nothing reads it.
                if (response.body() != null) response.body().close();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are logged the same way, only in debug builds.
                AppLogger.log(TAG, name + " failed: " + t.getMessage());
            }
        };
    }
}
