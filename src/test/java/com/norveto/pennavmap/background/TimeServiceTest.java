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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ticker J49 rests on: a "TimeAgoService" time is re-broadcast as "timeAgo" at once and then
 * every minute; a newer time replaces it and restarts the one loop.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    @Test
    public void newerTimeRestartsTheSingleMinuteLoop() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> ticks = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ticks.add(intent.getStringExtra("timeAgo"));
            }
        }, new IntentFilter("timeAgo"), Context.RECEIVER_NOT_EXPORTED);
        ServiceController<TimeService> service = Robolectric.buildService(TimeService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent("TimeAgoService").putExtra("time", "2026-01-01 10:00:00"));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent("TimeAgoService").putExtra("time", "2026-01-01 11:00:00"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(Arrays.asList("2026-01-01 10:00:00", "2026-01-01 11:00:00", "2026-01-01 11:00:00"), ticks);

        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(3, ticks.size());
    }
}
