/*
 * Tests "End Trip" during navigation. After one step, the end button must send a PATCH
 * navigationEvent with the eventType "end". It must also set the status back to PathOverView with
 * the activity still open, and show the start button again.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "End Trip" during navigation goes back to the route overview (the screen stays). */
@RunWith(RobolectricTestRunner.class)
public class GuidanceEndTripTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void endTripReturnsToTheOverviewAndLogsTheEnd() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.startTrip();
        trip.stepTo(1);

        trip.tap(R.id.endTripBtn);

        // The end event is awaited before the status is read.
        assertTrue(trip.server.await("PATCH", "navigationEvent", "\"eventType\":\"end\""));
        assertEquals(PenguinNavigationActivity.Status.PathOverView, trip.nav.currentStatus);
        assertFalse(trip.nav.isFinishing());
        // The start button showing again proves the overview is back on screen.
        boolean shown = SdkHost.runUntil(() -> trip.shown(R.id.com_penguin_nav_ui_start_trip), 3000);
        assertTrue(GuidanceTrip.describe(trip.nav), shown);
    }
}
