/*
 * Handles geofence events from Play Services. On an enter transition it turns the triggering
 * request ids back into region ids and loads those regions from Room on a background thread. For
 * each region it logs a campaign hit to the server and posts a notification. A region's
 * notification is skipped when its stored last-notification time is under 30 minutes old. When the
 * in-memory campus id is unset, it is restored from preferences before the database work.
 */
package com.norveto.pennavmap.geofences;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.models.postmodels.lbmmodels.LogLBMReq;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    private final static String channelId = "PIGeofenceServiceChannel";
    private final static String channelName = "PIGeofence Channel Name";
    /**
     * Minutes, compared against whole elapsed minutes in isWithinLastPeriodMinutes.
     */
    private static final int WAIT_TIME_BETWEEN_NOTIFICATION = 30; // 30 minutes

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                String error = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
                AppLogger.log("GeofenceBroadcastReceiver", "error == " + error);
                return;
            }
            int transition = geofencingEvent.getGeofenceTransition();
            // Only enter transitions are handled, matching the enter-only geofences GeofenceHelper
            // registers.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // Geofence entered, handle here
                List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                if (triggeringGeofences == null) return;
                List<Integer> ids = new ArrayList<>();

                for (Geofence geofence : triggeringGeofences) {
                    // GeofenceHelper sets request ids with Integer.toString of the region id, so
                    // parsing restores that id; a non-numeric id would throw NumberFormatException
                    // here.
                    int geoFenceId = Integer.parseInt(geofence.getRequestId());
                    ids.add(geoFenceId);
                }

                // -1 means unset; the saved preference also defaults to -1.
                if (CampusDatabaseManager.getInstance().getCampusId() == -1) {
                    CampusDatabaseManager.getInstance().setCampusId(AppPreferences.readInt(context, "campusId", -1));
                }

                // The Room query runs off the main thread, because onReceive is called on the main
                // thread and Room rejects main-thread queries by default.
                new Thread(() -> {
                    if (context != null) {
                        RoomDB roomDb = RoomDB.getDatabase(context);
                        if (roomDb == null) return;

                        List<GeofenceRegion> geofenceRegionList = RoomDB.getDatabase(context).geofenceRegionDao().getGeofenceRegionsByIDs(ids);
                        for (int i = 0; i < geofenceRegionList.size(); i++) {
                            logLBMCampaign(context, geofenceRegionList.get(i).getId());
                            sendNotification(context, geofenceRegionList.get(i));
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Posts one region's notification unless it already notified within the last
     * WAIT_TIME_BETWEEN_NOTIFICATION minutes; a stored time of 0 skips the check. Example: a time
     * 20 minutes old gives 20 < 30, so nothing is posted, while one 45 minutes old posts and
     * stores the new time.
     */
    private void sendNotification(Context context, GeofenceRegion geofenceRegion) {
        if (geofenceRegion.getLastNotificationTime() != 0) {
            if (isWithinLastPeriodMinutes(geofenceRegion.getLastNotificationTime(), WAIT_TIME_BETWEEN_NOTIFICATION)) {
                return;
            }
        }
        // The new time is written asynchronously, so the notification below does not wait for the
        // database; a later event for this region sees the value once the write completes.
        CompletableFuture.runAsync(() -> RoomDB.getDatabase(context).geofenceRegionDao().updateGeofenceTimeId(geofenceRegion.getId(), System.currentTimeMillis()));

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK opens
        // HomeActivity on a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(MUtils.getHostAppIcon(context))
                .setContentTitle(UtilsLanguage.getNameAsSavedLanguage(context, geofenceRegion.getTitle()))
                .setContentText(UtilsLanguage.getNameAsSavedLanguage(context, geofenceRegion.getDescription()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));

        // The id is always 0, so each post replaces the notification shown before it, including
        // one from another region in the same event.
        mNotificationManager.notify(0 /* Request Code */, mBuilder.build());
    }

    /**
     * The elapsed time is cut to whole minutes before comparing, so 29 minutes 59 seconds counts
     * as 29 and is still within a 30-minute period; a future timestamp gives a negative difference
     * and also counts as within.
     */
    public boolean isWithinLastPeriodMinutes(long timestampMillis, int minutes) {
        long currentTime = System.currentTimeMillis();
        long timeDifferenceMillis = currentTime - timestampMillis;
        long timeDifferenceMinutes = TimeUnit.MILLISECONDS.toMinutes(timeDifferenceMillis);
        return timeDifferenceMinutes < minutes;
    }

    /**
     * Builds a campaign log request with device info, user name and the region id as the ad id.
     * When PILocationManager has a last known location, its position, floor, venue and edge are
     * added, and the request is sent asynchronously through ApiController.
     */
    public void logLBMCampaign(Context context, int geoFenceId) {
        LogLBMReq logLBMReq = new LogLBMReq();
        logLBMReq.setDeviceInfo(MUtils.getDeviceInfo());
        logLBMReq.setUserName(AppSharedData.userName);

        PILocation lastKnownLocation = PILocationManager.getLastKnownLocation();
        if (lastKnownLocation != null) {
            logLBMReq.setX(lastKnownLocation.getMatchingPoints().point.x);
            logLBMReq.setY(lastKnownLocation.getMatchingPoints().point.y);
            logLBMReq.setFloorId(lastKnownLocation.floor.id);
            logLBMReq.setVenueId(lastKnownLocation.venue.ID);
            logLBMReq.setEdgeId(lastKnownLocation.edge.id);
            logLBMReq.setLongitude(lastKnownLocation.position.floatCoordinate.longitude);
            logLBMReq.setLatitude(lastKnownLocation.position.floatCoordinate.latitude);
        }

        logLBMReq.setAdId(geoFenceId);
        Call<ResponseBody> call = ApiController.getInstance(context).getApiMethods().logLBMCampaign(logLBMReq);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
