/*
 * Answers two location questions for an activity, querying the system on every call: whether the
 * GPS provider is switched on, and whether the app holds location permission. No result is cached,
 * so repeated calls reflect changes the user made in settings.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class GpsStateManager {
    private final Activity activity;

    public GpsStateManager(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGPSEnabled() {
        LocationManager gpsStateManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return gpsStateManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Both fine and coarse location must be granted. Holding only coarse (approximate) location
     * returns false.
     */
    public boolean isGpsGranted() {
        return (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                &&
                (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}
