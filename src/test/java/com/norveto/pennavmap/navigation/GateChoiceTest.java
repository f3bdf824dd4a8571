/*
 * Tests the gate choice for a campus destination, from the home map to the start of the trip. The
 * campus is focused and tapped on the map, and its sheet's Directions launches the navigation
 * activity with the type CampusGate and a location extra. The two gates are then listed. gateRow
 * finds a gate's row by its label in every shown gate list, and fails the test if no row matches.
 * Choosing East Gate must change the overview distance and show that gate in the station text, and
 * Start must bring the activity to Navigation.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.renderer.PIRenderMap;

/** The gate choice for a building destination. */
@RunWith(RobolectricTestRunner.class)
public class GateChoiceTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
    }

    private View gateRow(String name) {
        // Searches every shown gate list, and only the rows currently laid out as children.
        for (View list : NavigationScreen.shownViews(screen.nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_gate_RecycleView)) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View row = ((ViewGroup) list).getChildAt(i);
                TextView label = row.findViewById(R.id.com_penguin_nav_ui_gate_name);
                // contentEquals compares the label's CharSequence with the name without first
                // turning it into a String.
                if (label != null && name.contentEquals(label.getText())) return row;
            }
        }
        throw new AssertionError("no gate row " + name);
    }

    @Test
    public void theCampusGatesAreListedNearestFirstAndTheChosenOneIsPreviewedAndStarted() throws Exception {
        // In the main building; the campus marker tapped on the map, and its sheet's Directions
        // (to a campus gate).
        screen = NavigationScreen.home(21, 300, 200);
        View home = screen.home.getWindow().getDecorView();
        NavigationScreen.shownViews(home, R.id.btnFocusOnCampus).get(0).performClick();
        // Gives the campus focus time to settle before the tap.
        HomeScreen.idle(500);
        // simulateTap returns a boolean, so the tap is retried until it reports success.
        assertTrue(HomeScreen.waitFor(() -> PIRenderMap.simulateTap("1")));
        assertTrue("the campus sheet shows", HomeScreen.waitFor(() -> !NavigationScreen.shownViews(home, R.id.buttonDirections).isEmpty()));
        // The click goes to the nearest clickable ancestor of the "Directions" text inside the
        // shown button.
        HomeScreen.clickableAncestor(HomeScreen.findText(NavigationScreen.shownViews(home, R.id.buttonDirections).get(0), "Directions")).performClick();
        screen.launched();
        assertEquals(NavigationType.CampusGate, screen.nav.getIntent().getSerializableExtra("NAVIGATION_TYPE"));
        assertTrue(screen.nav.getIntent().hasExtra("NAVIGATION_LOCATION_INFO"));
        // The list is taken as complete when exactly two gate names show; the describe output in
        // the message helps when it is not.
        boolean listed = HomeScreen.waitFor(() -> screen.texts(R.id.com_penguin_nav_ui_gate_name).size() == 2);
        assertTrue("the gates are listed: " + GuidanceTrip.describe(screen.nav), listed);
        // Order is checked too: Main Gate comes first, then East Gate.
        assertEquals("[Main Gate, East Gate]", screen.texts(R.id.com_penguin_nav_ui_gate_name).toString());

        // Kept so the change of preview can be seen as a change of distance.
        String toMainGate = screen.text(R.id.com_penguin_nav_ui_over_view_distance);

        gateRow("East Gate").findViewById(R.id.com_penguin_nav_ui_trip_info_main).performClick();
        assertTrue("the east gate's route is previewed", HomeScreen.waitFor(() ->
                screen.texts(R.id.com_penguin_nav_ui_station_venue_gate_txt).contains("East Gate")
                        && !screen.text(R.id.com_penguin_nav_ui_over_view_distance).equals(toMainGate)));
        assertEquals("323 m", screen.text(R.id.com_penguin_nav_ui_over_view_distance));

        screen.click(R.id.com_penguin_nav_ui_start_trip);
        // currentStatus is read directly on each poll.
        assertTrue("the trip to the east gate starts", HomeScreen.waitFor(() -> screen.nav.currentStatus == PenguinNavigationActivity.Status.Navigation));
    }
}
