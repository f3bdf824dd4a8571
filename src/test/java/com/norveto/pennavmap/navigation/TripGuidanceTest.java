/*
 * Three tests start a trip the same way, through startTrip, and then move the simulated user with
 * screen.host.setPosition to see how guidance responds. The first walks to the stairs and up to
 * floor 22, checking the instruction and floor labels. The second steps off the route and expects
 * the off-path banner, then a different path line. The third taps the guidance sheet's handle and
 * expects the bottom sheet to expand. Each test waits for the Navigation status before it reads
 * the screen.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A started trip follows the user along the route, and finds a new one off it. */
@RunWith(RobolectricTestRunner.class)
public class TripGuidanceTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
    }

    /** From the home screen at (300,200) on floor 21, directions to POI 111 and Go. */
    private void startTrip() throws Exception {
        screen = NavigationScreen.home(21, 300, 200);
        screen.directionsToPoi(111);
        // Waiting for the overview distance first means a route exists before Start trip is
        // clicked.
        screen.awaitDistance();
        screen.click(R.id.com_penguin_nav_ui_start_trip);
    }

    private String instruction() {
        // The instruction and the remaining distance are joined into one string, so a change in
        // either one counts as a new instruction.
        return screen.text(R.id.currentInst) + " / " + screen.text(R.id.txtRemainDistance);
    }

    @Test
    public void liveInstructionsFollowTheUserUpTheStairs() throws Exception {
        startTrip();
        boolean started = HomeScreen.waitFor(() -> screen.nav.currentStatus == PenguinNavigationActivity.Status.Navigation
                && screen.text(R.id.txtRemainDistance).endsWith(" m"));
        // The failure message carries the current status and GuidanceTrip.describe's text, to show
        // how far the trip got.
        assertTrue("the trip starts: " + screen.nav.currentStatus + " " + GuidanceTrip.describe(screen.nav), started);
        String first = instruction();
        assertEquals("Go ahead / 12 m", first);
        assertEquals("G", screen.text(R.id.com_penguin_nav_ui_floor_txt));

        // The user stays on floor 21 and y moves from 200 to 90, toward the stairs.
        screen.host.setPosition(21, 300, 90);
        // This wait's result is not asserted; the next lines check the new text instead.
        HomeScreen.waitFor(() -> !instruction().equals(first));
        String atStairs = instruction();
        assertTrue(atStairs, atStairs.startsWith("Take the stairs to First Floor"));

        // On floor 22 the floor label must change from G to 1, and the instruction must move on
        // from the stairs.
        screen.host.setPosition(22, 300, 150);
        assertTrue("the first floor's part of the route is followed",
                HomeScreen.waitFor(() -> screen.text(R.id.com_penguin_nav_ui_floor_txt).equals("1") && !instruction().equals(atStairs)));
        assertEquals(PenguinNavigationActivity.Status.Navigation, screen.nav.currentStatus);
    }

    @Test
    public void offThePathTheRouteIsFoundAgain() throws Exception {
        startTrip();
        assertTrue(HomeScreen.waitFor(() -> screen.nav.currentStatus == PenguinNavigationActivity.Status.Navigation));
        HomeScreen.idle(1000);
        // The path line from before the move is kept so that the rerouted line can be told apart
        // from it.
        String line = screen.pathLine();
        assertFalse(screen.shown(R.id.errorTriggerNotification));

        // To the cafe, away from the way to the stairs.
        screen.host.setPosition(21, 500, 80);
        assertTrue("the off-path banner shows", HomeScreen.waitFor(() -> screen.shown(R.id.errorTriggerNotification)));
        // A reroute shows as the banner being gone and a path line that is not empty and differs
        // from the first one.
        assertTrue("a new route from there", HomeScreen.waitFor(() -> !screen.shown(R.id.errorTriggerNotification)
                && !screen.pathLine().isEmpty() && !screen.pathLine().equals(line)));
        assertEquals(PenguinNavigationActivity.Status.Navigation, screen.nav.currentStatus);
    }

    @Test
    public void aTapOnTheSheetHandleExpandsTheGuidanceSheet() throws Exception {
        startTrip();
        View sheet = screen.view(R.id.com_penguin_nav_ui_main_navigation_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        assertTrue("the guidance sheet shows collapsed", HomeScreen.waitFor(() -> screen.nav.currentStatus == PenguinNavigationActivity.Status.Navigation
                && behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED));

        // The click goes to the handle's clickable ancestor, where a tap on the handle would land.
        HomeScreen.clickableAncestor(sheet.findViewById(R.id.com_penguin_nav_head)).performClick();
        assertTrue("the sheet expands", HomeScreen.waitFor(() -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED));
    }
}
