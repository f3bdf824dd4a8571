/*
 * Receives the broadcast from the stop action on the location service's notification and stops
 * LocationForegroundService, which then ends its location updates in onDestroy.
 */
package com.norveto.pennavmap.foregroundservice.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norveto.pennavmap.foregroundservice.LocationForegroundService;

public class LocationForegroundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stop the service
        Intent stopServiceIntent = new Intent(context, LocationForegroundService.class);
        context.stopService(stopServiceIntent);
    }
}
