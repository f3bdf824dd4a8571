/*
 * Singleton front end that starts and stops LocationForegroundService with explicit intents;
 * stopping leads to the service's onDestroy, which ends location updates.
 */
package com.norveto.pennavmap.foregroundservice;

import android.content.Context;
import android.content.Intent;

public class PILocationForeground {


    private PILocationForeground() {

    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, when the JVM initializes
     * this nested class.
     */
    private static class Holder {
        private static final PILocationForeground INSTANCE = new PILocationForeground();
    }

    public static PILocationForeground getInstance() {
        return PILocationForeground.Holder.INSTANCE;
    }


    public void startLocationService(Context context) {
        Intent serviceIntent = new Intent(context, LocationForegroundService.class);
        serviceIntent.putExtra("inputExtra", "Using Location Services");
        context.startService(serviceIntent);
    }

    public void stopLocationService(Context context) {
        Intent serviceIntent = new Intent(context, LocationForegroundService.class);
        context.stopService(serviceIntent);
    }

}
