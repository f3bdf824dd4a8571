/*
 * Registers Play Services geofences for stored regions and removes them again. addGeofenceList
 * turns each region into a circular, enter-only geofence that expires at the region's end date,
 * capped at one week, and leaves out expired regions. stopGeofencing removes every geofence tied
 * to the same cached PendingIntent. Both methods report the outcome to a GeofenceHelperDelegate
 * and record it in the "isGeofencingEnabled" and "isGeofencingStopped" preferences, and the events
 * they register are delivered to GeofenceBroadcastReceiver.
 */
package com.norveto.pennavmap.geofences;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.models.GeofenceRegion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GeofenceHelper extends ContextWrapper {
    private final GeofencingClient geofencingClient;
    /**
     * Parses end dates in yyyy-MM-dd form to midnight at the start of that day, in the default
     * time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Cached so that adding and removing use the same PendingIntent, because removeGeofences finds
     * geofences by it.
     */
    private PendingIntent pendingIntent;

    public GeofenceHelper(Context base) {
        super(base);
        geofencingClient = LocationServices.getGeofencingClient(this);
    }

    public void addGeofenceList(List<GeofenceRegion> geofenceRegionList, GeofenceHelperDelegate geofenceHelperDelegate) {
        // Without fine location permission the method returns before doing any work, and the
        // delegate is not called.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<Geofence> geoFencesList = new ArrayList<>();

        for (int i = 0; i < geofenceRegionList.size(); i++) {
            GeofenceRegion geofenceRegion = geofenceRegionList.get(i);

            long duration = getDurationFromEndDate(geofenceRegion.getEndDate());

            // A duration of 0 marks an end date that is past, unparseable or less than one whole
            // day away, and that region is left out.
            if (duration > 0) {
                Geofence geofence = new Geofence.Builder()
                        .setRequestId(Integer.toString(geofenceRegion.getId()))
                        .setCircularRegion(geofenceRegion.getLatitude(), geofenceRegion.getLongitude(), geofenceRegion.getRadius())
                        .setExpirationDuration(duration)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build();

                geoFencesList.add(geofence);
            }
        }

        // If no region is left, nothing is registered and the delegate is again not called.
        if (!geoFencesList.isEmpty()) {
            GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(geoFencesList)
                    .build();

            PendingIntent geofencePendingIntent = getPendingIntent();

            geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent).addOnCompleteListener(task -> {
                geofenceHelperDelegate.processState(task.isSuccessful());
                if (task.isSuccessful()) {
                    AppPreferences.writeBoolean(this, "isGeofencingStopped", false);
                    AppLogger.log("GeofenceHelper", "Geofence added successfully");
                    AppPreferences.writeBoolean(this, "isGeofencingEnabled", true);
                } else {
                    AppLogger.log("GeofenceHelper", "Failed to add geofence: " + task.getException());
                }
            });

        }
    }

    /**
     * Returns the time until the end date in whole days, capped at 7 days, or 0. Example: at 10:00
     * on day D, an end date of D+2 is 38 hours away, which cuts to 1 day and gives 86,400,000 ms.
     * An end date of D+1 is 14 hours away and gives 0, and an end date 10 days out gives
     * 604,800,000 ms.
     */
    private long getDurationFromEndDate(String stringEndDate) {
        Date endDate = null;

        try {
            endDate = dateFormat.parse(stringEndDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or unparseable string throws inside the try, which leaves endDate null and gives
        // 0.
        if (endDate == null) return 0;

        Date currentDate = new Date();

        if (currentDate.after(endDate)) {
            return 0;
        }

        long diffInMillies = endDate.getTime() - currentDate.getTime();

        long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

        if (diff > 7) {
            // Get current date
            Calendar calendar = Calendar.getInstance();
            // Increment one week (7 days)
            calendar.add(Calendar.DAY_OF_YEAR, 7);
            // One week in milliseconds
            return 7 * 24 * 60 * 60 * 1000;
        } else {
            // Convert days to milliseconds
            return diff * 24 * 60 * 60 * 1000;
        }
    }

    /**
     * Builds the PendingIntent once per helper, with request code 0 and an explicit intent. On
     * Android 12 and later it must be mutable, so that the geofencing service can add the event
     * data that GeofencingEvent.fromIntent reads in the receiver.
     */
    public PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    public void stopGeofencing(GeofenceHelperDelegate geofenceHelperDelegate) {
        geofencingClient.removeGeofences(getPendingIntent())
                .addOnCompleteListener(task -> {
                    geofenceHelperDelegate.processState(task.isSuccessful());
                    if (task.isSuccessful()) {
                        AppLogger.log("GeofenceHelper", "Geofencing stopped successfully");
                        AppPreferences.writeBoolean(this, "isGeofencingEnabled", false);
                        AppPreferences.writeBoolean(this, "isGeofencingStopped", true);
                    } else {
                        AppLogger.log("GeofenceHelper", "Failed to stop geofencing: " + task.getException());
                    }
                });
    }

    public static interface GeofenceHelperDelegate {
        void processState(boolean state);
    }
}
