/*
 * Tests the analytics requests of a trip. After the trip starts, the navigation session id is read
 * from PIAnalyticsManager, and the server must receive a start event under that id for the
 * reception. Separately, at least one navigationEvent POST must exist under a different session,
 * the overview's, and it must name the same destination. After the trip is stepped, a position
 * request must carry the start session.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.managers.PIAnalyticsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starting a trip logs the overview and the start session (POST navigationEvent); positions
 * during navigation are saved under the start session (SavePenNavPosition).
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceAnalyticsTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void sessionsAndPositionsReachTheServer() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.startTrip();

        String session = PIAnalyticsManager.shared(trip.nav).currentNavigationSessionId;
        assertTrue(trip.server.await("POST", "/company/log/navigationEvent", "\"eventType\":\"start\"",
                "\"navigationSessionId\":\"" + session + "\"", "\"destinationId\":" + GuidanceTrip.RECEPTION));
        List<String> overview = new ArrayList<>();
        // Each poll rebuilds the list from all requests seen so far and drops those of the start
        // session, so what is left belongs to another session.
        SdkHost.runUntil(() -> {
            overview.clear();
            overview.addAll(trip.server.matching("POST /pennav/company/log/navigationEvent"));
            overview.removeIf(r -> r.contains(session));
            return !overview.isEmpty();
        }, 10000);
        assertFalse("the overview is logged under its own session", overview.isEmpty());
        assertTrue(overview.get(0).contains("\"destinationId\":" + GuidanceTrip.RECEPTION));

        trip.stepTo(2);

        // The requests sent after stepTo(2) must include a position with x 300, marked as
        // navigation, under the start session.
        assertTrue(trip.server.await("POST", "/SavePenNavPosition", "\"x\":300", "\"isNavigation\":true",
                "\"navigationSessionId\":\"" + session + "\""));
    }
}
