/*
 * Picks floors through the map screen's floor selector. After each pick it checks that the
 * renderer draws that floor's layers and that the selector button shows its label. pick opens the
 * selector from the main buttons, finds the row by floor name in the given list, clicks it and
 * applies. assertShown waits for two drawn layers named "floor_<id>" and then compares the button
 * text. The steps depend on order: each pick starts from the floor the previous one left. The last
 * step fits the map to the campus, where the same button first offers a venue list.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.pennavmap.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The floor and venue selectors, with connected venues and an underground floor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FloorSelectorTest {

    /**
     * A fresh SDK and stub server per test, started on floor 21 and stopped in stop.
     */
    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void pickFloorsOfTheVenueAConnectedVenueUndergroundAndFromTheVenueList() {
        // The user's building: first floor.
        pick(R.id.com_penguin_nav_ui_floor_recycler_view, "First Floor");
        // Floor 22 must be drawn and the button must read "1".
        assertShown(22, "1");

        // A connected building: the clinics building's first floor.
        pick(R.id.com_penguin_nav_ui_connected_venues_recyclerview, "First Floor");
        assertShown(31, "1");

        // From there, the main building's basement, under ground.
        pick(R.id.com_penguin_nav_ui_connected_venues_recyclerview, "Basement 1");
        assertShown(20, "B1");

        // Fitted to the campus, the button offers the venues first: the clinics building, ground floor.
        screen.view(R.id.btnFocusOnCampus).performClick();
        // The campus fit is recognised when floor 20, the floor last shown, has no drawn layers
        // left.
        screen.await("the campus", () -> screen.renderer().getDrawnLayers("floor_20").isEmpty());
        // Lets the camera move settle before the Floors button is pressed again.
        HomeScreen.idle(600);
        HomeScreen.clickableAncestor(HomeScreen.findText(screen.view(R.id.com_penguin_nav_ui_main_buttons_container), "Floors")).performClick();
        screen.await("the venue selector", () -> screen.view(R.id.com_penguin_nav_ui_venues_list) != null
                && HomeScreen.row(screen.view(R.id.com_penguin_nav_ui_venues_list), "Clinics Building") != null);
        HomeScreen.row(screen.view(R.id.com_penguin_nav_ui_venues_list), "Clinics Building").performClick();
        // Choosing a venue replaces the list with that venue's floors, which are searched by name
        // in the floor list.
        screen.await("its floors", () -> row(R.id.com_penguin_nav_ui_floor_recycler_view, "Ground Floor") != null);
        row(R.id.com_penguin_nav_ui_floor_recycler_view, "Ground Floor").performClick();
        HomeScreen.idle(300);
        // The Apply button has this id on the selector, used the same way in pick.
        screen.view(R.id.com_penguin_nav_ui_avoid_apply).performClick();
        assertShown(30, "G");
    }

    /** Opens the floor selector, checks the floor row named so under the list, and applies. */
    private void pick(int listId, String floorName) {
        // Lets earlier transitions and the click debounce pass before the Floors button is
        // pressed.
        HomeScreen.idle(600);
        HomeScreen.clickableAncestor(HomeScreen.findText(screen.view(R.id.com_penguin_nav_ui_main_buttons_container), "Floors")).performClick();
        // Waits for the named row rather than the list, because rows are bound after the list is
        // shown.
        screen.await("the floor selector", () -> row(listId, floorName) != null);
        row(listId, floorName).performClick();
        // Gives the row's selection time to register before Apply is pressed.
        HomeScreen.idle(300);
        screen.view(R.id.com_penguin_nav_ui_avoid_apply).performClick();
    }

    private void assertShown(int floorId, String label) {
        // Exactly two layers for that floor id must be drawn before the label is read, so the
        // label is compared only once the floor is on screen.
        screen.await("floor " + floorId + " drawn", () -> screen.renderer().getDrawnLayers("floor_" + floorId).size() == 2);
        TextView button = screen.view(R.id.com_penguin_nav_ui_txt_floor_selector);
        assertEquals(label, button.getText().toString());
    }

    private View row(int listId, String floorName) {
        // Null while that list is not in the activity, which pick's await treats as not found yet.
        View list = screen.home.findViewById(listId);
        return list == null ? null : find(list, floorName);
    }

    private static View find(View view, String floorName) {
        // A floor row is a visible floor-selector container. Its name view is compared exactly,
        // and a row with another name returns null without searching inside it.
        if (view.getId() == R.id.com_penguin_nav_ui_floor_selector_container && view.getVisibility() == View.VISIBLE) {
            TextView name = view.findViewById(R.id.com_penguin_nav_ui_floor_selector_name);
            return floorName.contentEquals(name.getText()) ? view : null;
        }
        // Other visible groups are searched depth first in child order. Hidden subtrees are
        // skipped and the first match wins.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), floorName);
                if (found != null) return found;
            }
        }
        return null;
    }
}
