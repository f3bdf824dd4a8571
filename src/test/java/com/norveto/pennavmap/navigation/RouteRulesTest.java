package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.map.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route request's rule for an origin that is already the destination. */
@RunWith(RobolectricTestRunner.class)
public class RouteRulesTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
    }

    @Test
    public void standingAtTheDestinationShowsItNearby() throws Exception {
        // At the reception's spot, directions to the reception.
        screen = NavigationScreen.home(21, 100, 100);
        screen.directionsToPoi(107);
        assertTrue("the near-by message shows", HomeScreen.waitFor(() -> screen.text(R.id.com_penguin_nav_ui_nearByTxt).equals("Nearby")));
        assertFalse(screen.shown(R.id.com_penguin_nav_ui_not_available_txt));
    }
}
