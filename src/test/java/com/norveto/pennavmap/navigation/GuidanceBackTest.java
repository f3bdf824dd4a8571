/*
 * Tests the back press of the navigation activity. During navigation, after one step, the first
 * back press must return to the overview with the activity still open. The second back press, made
 * on the overview, must finish the activity with RESULT_CANCELED.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Instrumentation;

import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back press: during navigation it ends the trip to the overview; on the overview it leaves. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceBackTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void backEndsTheTripThenLeavesCancelled() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.startTrip();
        trip.stepTo(1);

        trip.nav.getOnBackPressedDispatcher().onBackPressed();
        // The condition never holds, so this runs for 500 ms, letting the back press be handled
        // before the status is read.
        SdkHost.runUntil(() -> false, 500);

        assertEquals(PenguinNavigationActivity.Status.PathOverView, trip.nav.currentStatus);
        // Still open: the first back press must not leave the screen.
        assertFalse(trip.nav.isFinishing());

        trip.nav.getOnBackPressedDispatcher().onBackPressed();
        Instrumentation.ActivityResult result = trip.runUntilFinished(3000);

        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
    }
}
