package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J35: the route request and its overview, for a POI on another floor. */
@RunWith(RobolectricTestRunner.class)
public class PathOverviewTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
    }

    @Test
    public void overviewOfARouteThroughAFloorChange() throws Exception {
        // The user on the main building's ground floor; Radiology is on its first floor.
        screen = NavigationScreen.home(21, 300, 200);
        screen.directionsToPoi(111);
        String distance = screen.awaitDistance();
        System.out.println("T5 distance " + distance + " est " + screen.text(R.id.com_penguin_nav_ui_est_time)
                + " floors " + screen.texts(R.id.txtSubPathFloorName) + " stations " + screen.texts(R.id.com_penguin_nav_ui_station_name_txt)
                + " layers " + screen.renderer().getDrawnLayers(""));
        assertEquals("My location, Radiology Department, Add stop",
                String.join(", ", screen.texts(R.id.com_penguin_nav_ui_station_name_txt)));
        assertTrue(screen.texts(R.id.txtSubPathFloorName).contains("Ground Floor"));
        screen.click(R.id.btnNextPath);
        System.out.println("T5 after next floors " + screen.texts(R.id.txtSubPathFloorName) + " layers " + screen.renderer().getDrawnLayers(""));
        assertTrue(screen.texts(R.id.txtSubPathFloorName).contains("First Floor"));
    }
}
