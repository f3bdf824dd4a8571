/*
 * Checks a trip with a further stop. It builds a reception trip through GuidanceTrip and replaces
 * the overview's "Add stop" row with a second destination, so the reception becomes an
 * intermediate station. Walking the route must stop at a confirmation card and send a PATCH
 * "reach" event. Tapping Continue must start the next leg in live navigation and post one more
 * navigation-event session log. The trip lives in a field so that tearDown can stop it whatever
 * the test's outcome.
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

/**
 * On a trip with a further stop, reaching a station asks for confirmation (and logs the
 * reach); "Continue" goes on with the next leg under a new session.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceStationTest {

    /**
     * Held as a field rather than a local so tearDown still stops the SDK, proxy and screens when
     * an assertion throws.
     */
    private GuidanceTrip trip;

    @After
    public void tearDown() {
        // Null when toOverview threw before the assignment; that failed trip's own resources are
        // not reachable from here.
        if (trip != null) trip.stop();
    }

    @Test
    public void aReachedStationIsConfirmedAndTheTripContinues() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        String before = trip.text(R.id.com_penguin_nav_ui_over_view_distance);
        // The "Add stop" row is the placeholder after the destination, so the Restrooms become a
        // station after the reception.
        trip.replaceStation("Add stop", "Restrooms Ground Floor", "Restrooms Ground Floor");
        // Three checks together: the search header has closed, the distance differs from before,
        // and it is whole metres such as "54 m". Any one alone could pass on a screen that is
        // still changing.
        boolean added = SdkHost.runUntil(() -> !trip.shown(R.id.com_penguin_nav_ui_header_search_edtSearch)
                && !trip.text(R.id.com_penguin_nav_ui_over_view_distance).equals(before)
                && trip.text(R.id.com_penguin_nav_ui_over_view_distance).matches("\\d+ m"), 10000);
        assertTrue(GuidanceTrip.describe(trip.nav), added);
        trip.startTrip();
        assertEquals(PenguinNavigationActivity.Status.Navigation, trip.nav.currentStatus);

        boolean confirm = trip.walkUntil(() -> trip.shown(R.id.com_penguin_nav_ui_buttonContinue));
        assertTrue(GuidanceTrip.describe(trip.nav), confirm);
        assertEquals("You have arrived at Main Reception", trip.text(R.id.com_penguin_nav_ui_station_title));
        assertTrue(trip.server.await("PATCH", "/navigationEvent", "\"eventType\":\"reach\""));
        // Counted before the tap so the later comparison counts only session posts caused by
        // Continue.
        int sessions = trip.server.matching("POST /pennav/company/log/navigationEvent").size();

        trip.tap(R.id.com_penguin_nav_ui_buttonContinue);

        boolean next = SdkHost.runUntil(() -> !trip.shown(R.id.com_penguin_nav_ui_buttonContinue)
                && trip.text(R.id.venueTxt).equals("Restrooms Ground Floor"), 5000);
        assertTrue(GuidanceTrip.describe(trip.nav), next);
        assertEquals(PenguinNavigationActivity.Status.Navigation, trip.nav.currentStatus);
        assertFalse(trip.nav.isFinishing());
        // Polled because the new session's POST is sent after Continue is handled, not during the
        // tap.
        assertTrue("the next leg is logged as a new session",
                SdkHost.runUntil(() -> trip.server.matching("POST /pennav/company/log/navigationEvent").size() > sessions, 5000));
    }
}
