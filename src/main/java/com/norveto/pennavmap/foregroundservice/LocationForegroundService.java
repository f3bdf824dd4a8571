/*
 * Runs location tracking as a foreground service. Each start request posts an ongoing notification
 * and starts PiFusedLocationService updates, and destroying the service stops them. The
 * notification's stop action sends a broadcast to LocationForegroundReceiver, which stops this
 * service and so reaches onDestroy.
 */
package com.norveto.pennavmap.foregroundservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.norveto.pennavmap.foregroundservice.broadcast.LocationForegroundReceiver;
import com.norveto.pennavmap.location.PiFusedLocationService;
import com.norveto.pennavmap.utils.MUtils;

public class LocationForegroundService extends Service {

    /**
     * The channel made in onCreate and the notification built in onStartCommand share this id, and
     * they must match for the notification to show on Android 8 and later.
     */
    private static final String CHANNEL_ID = "LocationServiceChannel";
    public static final String FOREGROUND_LOCATION_SERVICE = "Foreground Location Service";
    public static final String LOCATION_SERVICE_RUNNING = "Location Service Running";
    public static final String STOP_SERVICE = "Stop Service";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating the channel here means it exists before the first onStartCommand builds a
        // notification on it.
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PendingIntent stopPendingIntent = getStopPendingIntent();

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(LOCATION_SERVICE_RUNNING)
                .setSmallIcon(MUtils.getHostAppIcon(this))
                .addAction(0, STOP_SERVICE, stopPendingIntent)
                .setOngoing(true) // Ensure the notification is ongoing
                .build();

        // The fixed id 1 means repeated start requests update the one notification instead of
        // adding more.
        startForeground(NOTIFICATION_ID, notification);

        // Runs on every start request, not only the first.
        startLocationUpdates();

        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read here, so a null intent on recreation changes nothing.
        return START_STICKY;
    }

    private PendingIntent getStopPendingIntent() {
        Intent stopIntent = new Intent(this, LocationForegroundReceiver.class);
        return PendingIntent.getBroadcast(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so it cannot be bound.
        return null;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    FOREGROUND_LOCATION_SERVICE,
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    private void startLocationUpdates() {
        PiFusedLocationService.getInstance(this).startLocationUpdates(this);
    }

    private void stopLocationUpdates() {
        PiFusedLocationService.getInstance(this).stopLocationUpdates();
    }
}
