/*
 * Watches for system location-provider changes and passes GPS on/off to a GpsCallBack, but only
 * when the GPS provider's state differs from the last value it knows. startMonitoring registers an
 * internal BroadcastReceiver on the given context, and stopMonitoring unregisters it, so the two
 * calls must be paired. isGPSEnabled holds the last state and can be seeded by the owner before
 * monitoring starts.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class GpsBroadcastReceiver {
    private final Context context;
    private GpsCallBack delegate;
    boolean isGPSEnabled = true;
    public GpsBroadcastReceiver(Context context) {
        this.context = context;
    }

    public void setDelegate(GpsCallBack delegate) { this.delegate = delegate; }

    public void startMonitoring() {
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(gpsStateReceiver, filter);
    }

    public void stopMonitoring() {
        context.unregisterReceiver(gpsStateReceiver);
    }

    private final BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean newGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // PROVIDERS_CHANGED also fires for other providers, such as network. Comparing
                // with the stored value drops broadcasts that leave GPS unchanged.
                if (newGPSEnabled != isGPSEnabled) {
                    isGPSEnabled = newGPSEnabled;
                    if (delegate != null) delegate.onResultLocationState(isGPSEnabled);
                }
            }
        }
    };


}
