/*
 * Starts the foreground location service through PILocationForeground and takes the start intent
 * that Robolectric records instead of running. The service is then built from that intent so it
 * runs onCreate and onStartCommand. Its foreground notification must be ongoing, titled, and carry
 * one Stop action. Sending that action's PendingIntent and idling the looper must record a stop of
 * the same service.
 */
package com.norveto.pennavmap.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.foregroundservice.LocationForegroundService;
import com.norveto.pennavmap.foregroundservice.PILocationForeground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The foreground location service, its ongoing notification and its Stop action. */
@RunWith(RobolectricTestRunner.class)
public class LocationForegroundServiceTest {

    @Test
    public void startShowsOngoingNotificationWhoseStopActionStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkHost.grantHardware();

        PILocationForeground.getInstance().startLocationService(app);
        // Robolectric only records started services, so the next recorded intent is the one to
        // build from.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationForegroundService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<LocationForegroundService> service =
                Robolectric.buildService(LocationForegroundService.class, started).create().startCommand(0, 1);

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Location Service Running", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, notification.actions.length);
        assertEquals("Stop Service", notification.actions[0].title.toString());

        notification.actions[0].actionIntent.send();
        // Idling the main looper lets the delivered PendingIntent take effect before the stop is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("the Stop action stops the service", stopped);
        assertEquals(LocationForegroundService.class.getName(), stopped.getComponent().getClassName());
        // Destroyed here because the class has no tearDown.
        service.destroy();
    }
}
