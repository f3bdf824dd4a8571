package com.norveto.pennavmap.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.norveto.pennavmap.utils.PIDateAndTimeUtils;

/**
 * Keeps one minute-by-minute loop that broadcasts how long ago the last received time was to
 * listeners in this app package.
 */
public class TimeService extends Service {
    public final static String TAG = "TimeAgoService";
    private Handler handler;
    private Runnable runnable;
    private String inputTime;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A later broadcast replaces the time and restarts the loop, so at most one loop
                // is pending.
                inputTime = intent.getStringExtra("time");
                startUpdatingTime();
            }
        };

        IntentFilter filter = new IntentFilter(TAG);
        // Listens only for broadcasts whose action equals TAG, and not from other apps.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a sticky restart inputTime is null, so no loop starts until a new broadcast arrives.
        if (inputTime != null) {
            startUpdatingTime();
        }
        return START_STICKY;
    }

    private void startUpdatingTime() {
        // Stop the previous update loop so only one keeps running
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                handleTimeAgo();
                // Reposting itself keeps the loop alive until removeCallbacks is called with this
                // same instance.
                handler.postDelayed(this, 60000); // Update every minute
            }
        };
        handler.post(runnable);
    }

    private void handleTimeAgo() {
        Intent timeAgoIntent = new Intent("timeAgo");
        timeAgoIntent.setPackage(getPackageName());
        // Sends inputTime formatted as relative time; the value is null if a broadcast had no
        // "time" extra.
        timeAgoIntent.putExtra("timeAgo", inputTime != null ? getTimeAgo(inputTime) : null);
        sendBroadcast(timeAgoIntent);
    }



    private String getTimeAgo(String inputTime) {
        return PIDateAndTimeUtils.formatTime(getApplicationContext(), inputTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
