/*
 * Tests closing the route overview without starting a trip. The navigation activity must finish
 * with RESULT_CANCELED. That result is then handed to the home activity, and after two seconds of
 * running the home screen must show no rating view. The server must also have received no
 * SetNavigationRate request.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rating's other branch: closing the overview without a trip asks for no rating. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCancelTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void closingTheOverviewReturnsCancelledAndAsksForNoRating() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);

        trip.tap(R.id.com_penguin_nav_ui_close_direction);
        Instrumentation.ActivityResult result = trip.runUntilFinished(3000);

        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        // Delivers the navigation activity's result to the home activity through its shadow, as
        // the return from navigation.
        shadowOf(trip.home).receiveResult(trip.nav.getIntent(), result.getResultCode(), result.getResultData());
        // The condition never holds, so this runs for the full 2000 ms, giving the home screen
        // time to react.
        SdkHost.runUntil(() -> false, 2000);
        View rating = trip.home.findViewById(R.id.imgRate1);
        // A rating view that is missing counts the same as one that is hidden.
        assertFalse(rating != null && rating.isShown());
        assertTrue(trip.server.matching("SetNavigationRate").isEmpty());
    }
}
