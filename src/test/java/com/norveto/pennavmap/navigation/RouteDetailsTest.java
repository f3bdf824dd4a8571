/*
 * Builds the same route as PathOverviewTest, adds Pharmacy as a stop, and waits for the overview
 * distance to change. It then opens the trip's estimation card and checks the first row's location
 * and distance and the number of rows. Tapping Done must close the card and show the overview
 * again.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.map.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The per-stop route details of a trip with a stop. */
@RunWith(RobolectricTestRunner.class)
public class RouteDetailsTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
    }

    @Test
    public void theEstimationCardListsEachStopAndDoneReturnsToTheOverview() throws Exception {
        screen = NavigationScreen.home(21, 300, 200);
        screen.directionsToPoi(111);
        String direct = screen.awaitDistance();
        screen.addStop("Pharmacy", "Pharmacy");
        // Waiting for the new distance makes sure the added stop's leg is routed before the
        // details open.
        screen.awaitDistanceOtherThan(direct);

        screen.click(R.id.com_penguin_nav_info_trip);
        assertTrue("the route details show", HomeScreen.waitFor(() -> !screen.texts(R.id.com_penguin_nav_ui_location_txt).isEmpty()));
        View details = screen.nav.getWindow().getDecorView();
        // One row per stop, the first legs with their distance and minutes.
        assertEquals("My location", screen.texts(R.id.com_penguin_nav_ui_location_txt).get(0));
        // Same start and destination as PathOverviewTest, so the first leg is still 54 m after the
        // stop is added.
        assertEquals("54", screen.texts(R.id.com_penguin_nav_ui_dist_number).get(0));
        RecyclerView stops = (RecyclerView) NavigationScreen.shownViews(details, R.id.com_penguin_nav_ui_route_details_recycler).get(0);
        // Three rows, one for each station of the trip once the stop is added.
        assertEquals(3, stops.getAdapter().getItemCount());

        screen.click(R.id.com_penguin_nav_uiButton_done);
        // The card counts as closed when no location texts are visible and the overview distance
        // is shown again.
        assertTrue(HomeScreen.waitFor(() -> screen.texts(R.id.com_penguin_nav_ui_location_txt).isEmpty()
                && screen.shown(R.id.com_penguin_nav_ui_over_view_distance)));
    }
}
