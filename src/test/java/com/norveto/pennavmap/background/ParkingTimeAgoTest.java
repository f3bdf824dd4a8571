/*
 * Follows the SDK to home with the user placed on floor 10, then builds the TimeService that the
 * home screen started, so its broadcasts actually run. Once a last known location exists, tapping
 * "Mark as parking" must show "Just now". Rewriting the saved time to 121 minutes ago and
 * advancing the looper one minute must then show "2 hours ago". tearDown destroys the service,
 * then the screens, then the host.
 */
package com.norveto.pennavmap.background;

import static com.norveto.pennavmap.SdkHost.runUntil;
import static com.norveto.pennavmap.map.HomeScreen.clickableAncestor;
import static com.norveto.pennavmap.map.HomeScreen.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.services.TimeService;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import penguin.com.pennav.PILocationManager;

/**
 * The home screen starts TimeService; marking the spot as parking sends the saved time
 * ("TimeAgoService"), the service ticks "timeAgo" each minute and the map's parking card shows
 * how long ago it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingTimeAgoTest {

    private SdkHost host;
    private final HomeScreen screens = new HomeScreen();
    private ServiceController<TimeService> timeService;

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
    }

    @After
    public void tearDown() {
        if (timeService != null) timeService.destroy();
        screens.destroyAll();
        host.stop();
    }

    @Test
    public void parkedSpotShowsTimeAgoTickedByTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the SDK starts, so the position is already on the server when the home screen
        // asks.
        host.setPosition(10, 500, 600);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity home = screens.startToHome(host, hostActivity);
        // The home screen's start of TimeService is only recorded, and building it from that
        // intent makes it run.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        timeService = Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1);
        // Waits until PILocationManager holds a location before the parking tap.
        assertTrue(runUntil(() -> PILocationManager.getLastKnownLocation() != null, 10000));

        View decor = home.getWindow().getDecorView();
        // findText finds the label, and clickableAncestor climbs to the view that handles the
        // click.
        clickableAncestor(findText(decor, "Mark as parking")).performClick();
        assertTrue(runUntil(() -> findText(decor, "Just now") != null, 5000));

        // Saved two hours ago: the next minute's tick relabels the card.
        ParkingInfo parking = ParkingModel.getInstance().getSharedRef(app);
        // 121 minutes rather than 120 keeps the value past two hours even if some time passes. It
        // is formatted as yyyy-MM-dd HH:mm:ss in the default locale.
        parking.setTimeSaved(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(121))));
        ParkingModel.getInstance().setSharedRef(app);
        // Advances the looper clock 60 s, so the service's minute tick fires without waiting a
        // real minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(runUntil(() -> findText(decor, "2 hours ago") != null, 5000));
    }
}
