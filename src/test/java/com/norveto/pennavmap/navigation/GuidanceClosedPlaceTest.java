/*
 * Tests the closed-place sheet shown when a trip to the cafe starts while it is closed. Before the
 * test, the default time zone is swapped for a fixed offset that makes the local hour 3. After the
 * test, the saved zone is put back, because the default zone is shared by the whole JVM. The test
 * waits for the closed title, checks that it names the cafe, taps Continue, and expects the sheet
 * gone with the trip still in Navigation.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * Starting a trip to a place that is closed now shows the closed-place sheet over the
 * navigation; "Continue" keeps the trip. The clock is put at 03:00 local time (by the time zone),
 * when the cafe's retail hours are closed on every day.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceClosedPlaceTest {

    private GuidanceTrip trip;
    private TimeZone zone;

    @Before
    public void threeInTheMorning() {
        zone = TimeZone.getDefault();
        // The offset moves UTC's hour to 3: at 01 UTC it is +2, at 14 UTC it is -11.
        int offset = 3 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Offsets below -11 wrap by one day, keeping the offset within -11 to +12. For example, at
        // 20 UTC, 3 - 20 = -17 becomes +7, and 20 + 7 = 27, which is 03 on the next day. Minutes
        // are left unchanged.
        if (offset < -11) offset += 24;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void aClosedDestinationIsAnnouncedAndTheTripCanContinue() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.CAFE, GuidanceTrip.TO_CAFE);
        trip.startTrip();

        // Polled for up to 3000 ms; describe() puts the screen's state in the failure message.
        boolean closed = SdkHost.runUntil(() -> trip.shown(R.id.com_penguin_nav_ui_closed_title), 3000);
        assertTrue(GuidanceTrip.describe(trip.nav), closed);
        assertEquals("Palm Cafe", trip.text(R.id.com_penguin_nav_ui_closed_title));

        trip.tap(R.id.com_penguin_nav_ui_buttonContinue);

        assertTrue(SdkHost.runUntil(() -> !trip.shown(R.id.com_penguin_nav_ui_closed_title), 500));
        assertEquals(PenguinNavigationActivity.Status.Navigation, trip.nav.currentStatus);
    }
}
