/*
 * One test opens directions outdoors on floor 10 to POI 102, opens the transport-mode popup from
 * the transit container, and checks that all five modes are listed. It then taps Car and checks
 * three things: the popup closes, the mode label still reads Walk, and the avoid options and the
 * distance stay as they were for walking.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.map.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The overview's transport mode. */
@RunWith(RobolectricTestRunner.class)
public class TransportModeTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
    }

    @Test
    public void onCampusTheModesListWalkingAndCarCannotBeChosen() throws Exception {
        // Outdoors on campus, to the mosque.
        screen = NavigationScreen.home(10, 500, 600);
        screen.directionsToPoi(102);
        // Saved so that the distance after the Car tap can be compared with the walking route's
        // distance.
        String walking = screen.awaitDistance();
        assertEquals("Walk", screen.text(R.id.com_penguin_nav_ui_transit_txt));

        screen.click(R.id.com_penguin_nav_ui_transit_container);
        // Robolectric's application shadow returns the latest popup shown. The click just above
        // must therefore be the last thing that opened a popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the modes popup shows", popup != null && popup.isShowing());
        View modes = popup.getContentView();
        for (String mode : new String[]{"Car", "Walk", "Transit", "Cycle", "Ride"}) {
            assertTrue(mode, HomeScreen.findText(modes, mode) != null);
        }
        // Only walking is offered on campus: choosing the car closes the list and keeps walking.
        assertTrue(NavigationScreen.tapText(modes, "Car"));
        assertFalse(popup.isShowing());
        assertEquals("Walk", screen.text(R.id.com_penguin_nav_ui_transit_txt));
        assertTrue(screen.shown(R.id.com_penguin_nav_ui_avoid_container));
        assertEquals(walking, screen.text(R.id.com_penguin_nav_ui_over_view_distance));
    }
}
