/*
 * Forwards the string extra stored under "timeAgo" in each received broadcast to one static
 * callback registered through setCallback; broadcasts without that extra, or arriving while no
 * callback is set, are dropped.
 */
package com.norveto.pennavmap.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeBroadcastReceiver extends BroadcastReceiver {
    public static final String RESULT = "timeAgo";
    /**
     * Holds a single listener; a later setCallback replaces it, and setting null stops forwarding.
     */
    private static BroadcastReceiverCallback callback;

    public interface BroadcastReceiverCallback {
        void onBroadcastReceived(String input);
    }

    public static void setCallback(BroadcastReceiverCallback cb) {
        callback = cb;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String resultValue = intent.getStringExtra(RESULT);
        if (resultValue != null && callback != null) {
            callback.onBroadcastReceived(resultValue);
        }
    }
}
