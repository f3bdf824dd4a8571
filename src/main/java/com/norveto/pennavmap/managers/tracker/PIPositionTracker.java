/*
 * Posts one location update per call without waiting for the server. trackUpdate builds an
 * authorized Retrofit call from the shared API controller and enqueues it, and the callbacks only
 * log failures and release the body. Nothing is retried or reported back to the caller, so a lost
 * update stays lost.
 */
package com.norveto.pennavmap.managers.tracker;

import android.content.Context;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.utils.AppSharedData;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the user's positions to the server (DataAPI.svc/SavePenNavPosition).
 */
public class PIPositionTracker {
    private static final String TAG = "PIPositionTracker";

    /**
     * Holds the application context, so the tracker never keeps an activity alive.
     */
    private final Context context;

    public PIPositionTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void trackUpdate(LocationTrackData locationData) {
        try {
            // The header is the bearer string resource followed by the token as it stands at call
            // time; enqueue returns at once and the callbacks run later.
            Call<ResponseBody> call = ApiController.getInstance(context).getApiMethods()
                    .savePenNavPosition(locationData, context.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        AppLogger.log(TAG, "SavePenNavPosition failed: " + response.code());
                    }
                    // Closing the body releases the connection. Retrofit gives a null body for
                    // unsuccessful codes, hence the check.
                    if (response.body() != null) response.body().close();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppLogger.log(TAG, "SavePenNavPosition failed: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the call are logged here rather than
            // reaching the caller.
            AppLogger.logError(TAG, "trackUpdate", e);
        }
    }
}
