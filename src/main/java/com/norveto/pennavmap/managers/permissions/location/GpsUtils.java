/*
 * Reads the GPS provider's state through LocationManager for one activity and hands it to a
 * listener, opening the settings screen first if asked; destroy detaches the activity so later
 * checks do nothing.
 */
package com.norveto.pennavmap.managers.permissions.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Checks whether the GPS provider is on, optionally sending the user to the location settings
 * when it is off.
 */
public class GpsUtils {

    public interface OnGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    private Activity activity;

    public GpsUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports the current GPS state to the listener. When GPS is off and openSettings is true, the
     * location settings screen is opened; the listener still gets false, and a later check sees
     * the new state.
     */
    public void turnGPSOn(OnGpsListener listener, boolean openSettings) {
        // After destroy the listener is never called.
        if (activity == null) return;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        boolean isEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isEnabled && openSettings) {
            // Started without waiting for a result, so the value reported below is the state
            // before the user acts.
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        if (listener != null) {
            listener.gpsStatus(isEnabled);
        }
    }

    public void destroy() {
        activity = null;
    }
}
