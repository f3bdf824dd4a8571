/*
 * Checks geofencing from start-up to notification in the Arabic language. After following the SDK
 * to home with language ar, it waits until a worker thread finds region 1 in the Room database,
 * and checks that its end date is seven days from today. It then broadcasts an ENTER transition
 * built as Play services builds it, and expects one notification that opens HomeActivity plus a
 * recorded last-notification time. A repeat must be throttled, and after that time is moved 31
 * minutes back, a new notification must appear. tearDown destroys the screens before stopping the
 * SDK host.
 */
package com.norveto.pennavmap.background;

import static com.norveto.pennavmap.SdkHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.db.daos.GeofenceRegionDao;
import com.norveto.pennavmap.geofences.GeofenceBroadcastReceiver;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.utils.Languages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The start screen starts geofencing (token, settings, campus, regions) up to the Play
 * services client, which this machine does not have; an ENTER transition, delivered as Play
 * services delivers it, shows the region's notification in the configured language (opening the
 * home screen), at most once per 30 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceNotificationTest {

    private SdkHost host;
    private final HomeScreen screens = new HomeScreen();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
    }

    @After
    public void tearDown() {
        // Screens go first, before host.stop destroys the SDK and the server.
        screens.destroyAll();
        host.stop();
    }

    @Test
    public void startLoadsRegionsAndEnteringOneNotifiesAtMostEvery30Minutes() {
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        screens.startToHome(host, hostActivity, host.builder().setLanguageID(Languages.ar).build());
        GeofenceRegionDao regions = RoomDB.getDatabase(app).geofenceRegionDao();
        // A one-element array lets the lambda keep the region it read.
        GeofenceRegion[] region = new GeofenceRegion[1];
        // Polls the DAO off the main thread until region 1 exists, for up to 10 s, while runUntil
        // pumps the looper so the start screen's setup continues.
        assertTrue("regions stored", runUntil(() -> (region[0] = onWorker(() -> regions.getGeofenceById(1))) != null, 10000));
        // The campaign ends in 2027: the fence lives at most 7 days from today.
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_YEAR, 7);
        // Both sides are yyyy-MM-dd strings in the default locale, so today plus 7 days is
        // compared as text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(week.getTime()), region[0].getEndDate());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(enterTransition("1"));
        // runUntil keeps the looper running while the receiver's work completes, and exactly one
        // notification must appear.
        assertTrue("notified", runUntil(() -> shadowOf(notifications).size() == 1, 5000));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The title and text are expected verbatim in the configured language.
        assertEquals("مرحبا بكم في حرم العليا الطبي", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("افتح الخريطة للوصول إلى عيادتك.", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads the intent wrapped in the PendingIntent, and its component must be
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A non-zero last-notification time is the value the 30-minute throttle compares against.
        assertTrue(runUntil(() -> onWorker(() -> regions.getGeofenceById(1)).getLastNotificationTime() != 0, 5000));

        // Cleared so that any new post would raise the count above 0.
        notifications.cancelAll();
        app.sendBroadcast(enterTransition("1"));
        // With assertFalse, runUntil must run the full 1.5 s without a notification appearing.
        assertFalse("throttled", runUntil(() -> shadowOf(notifications).size() > 0, 1500));

        onWorker(() -> {
            // 31 minutes back, i.e. now minus 1,860,000 ms, puts the stored time just outside the
            // 30-minute window.
            regions.updateGeofenceTimeId(1, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31));
            return null;
        });
        app.sendBroadcast(enterTransition("1"));
        assertTrue("notified again after 30 min", runUntil(() -> shadowOf(notifications).size() == 1, 5000));
    }

    /** Room refuses the main thread. */
    private static <T> T onWorker(Supplier<T> query) {
        // supplyAsync runs the query on the common ForkJoinPool; join blocks the test thread and
        // rethrows failures wrapped in CompletionException.
        return CompletableFuture.supplyAsync(query).join();
    }

    /** The intent Play services sends to the registered receiver for an ENTER transition. */
    private Intent enterTransition(String requestId) {
        // Builder.build requires a region, an expiration and transition types, so they are set,
        // although the test keys on the request id, which must equal the stored region id "1".
        Geofence geofence = new Geofence.Builder().setRequestId(requestId).setCircularRegion(24.7136, 46.6753, 150)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        // Each geofence travels as a marshalled Parcel byte array, and the Parcel is recycled once
        // its bytes are copied out.
        ArrayList<byte[]> list = new ArrayList<>(Collections.singletonList(parcel.marshall()));
        parcel.recycle();
        // The explicit component sends the broadcast straight to the receiver, with no intent
        // filter involved.
        Intent intent = new Intent(app, GeofenceBroadcastReceiver.class);
        intent.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER);
        intent.putExtra("com.google.android.location.intent.extra.geofence_list", list);
        return intent;
    }
}
