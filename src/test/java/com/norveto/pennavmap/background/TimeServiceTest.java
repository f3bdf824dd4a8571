/*
 * Registers a receiver that collects each "timeAgo" text, builds TimeService directly, and sends
 * it two "TimeAgoService" times: five hours, then three hours (plus ten minutes) ago. Each send is
 * followed by idling the looper, so the immediate tick arrives. Advancing one minute must add
 * exactly one tick for the newer time, showing the older loop was replaced. After destroy, another
 * minute must add nothing.
 */
package com.norveto.pennavmap.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.norveto.pennavmap.services.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The ticker that the parking's time ago rests on: a "TimeAgoService" time is re-broadcast as
 * "timeAgo", as the time ago, at once and then every minute; a newer time replaces it and
 * restarts the one loop.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    @Test
    public void newerTimeRestartsTheSingleMinuteLoop() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> ticks = new ArrayList<>();
        // Runtime-registered receivers need an export flag on recent API levels.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ticks.add(intent.getStringExtra("timeAgo"));
            }
        }, new IntentFilter("timeAgo"), Context.RECEIVER_NOT_EXPORTED);
        ServiceController<TimeService> service = Robolectric.buildService(TimeService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent("TimeAgoService").putExtra("time", hoursAgo(5)));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent("TimeAgoService").putExtra("time", hoursAgo(3)));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Three ticks: one per time sent, then one minute tick for the 3-hour time. A surviving
        // 5-hour loop would add a fourth.
        assertEquals(Arrays.asList("5 hours ago", "3 hours ago", "3 hours ago"), ticks);

        service.destroy();
        // After destroy, a further minute must add no tick, so the loop stopped with the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(3, ticks.size());
    }

    private static String hoursAgo(int hours) {
        // Ten extra minutes keep the age inside its hour, e.g. 5 h 10 min still reads as 5 hours
        // despite seconds of delay. The L suffix makes the product long, and Locale.US fixes the
        // digits whatever the default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - hours * 3600_000L - 600_000L));
    }
}
