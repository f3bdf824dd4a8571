/*
 * Places the user on floor 21 at 300,200 and asks for directions to POI 111, which lies on another
 * floor. It checks the overview's distance, time and station list, then the sub-path floor name
 * and drawn line layer before and after stepping to the next sub-path.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route request and its overview, for a POI on another floor. */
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
        // 12 m to the stairs on the ground floor, 42 m from them upstairs (per floor; the stairs' own length is not counted).
        assertEquals("54 m", screen.awaitDistance());
        // The time field holds only the number, with no unit.
        assertEquals("1", screen.text(R.id.com_penguin_nav_ui_est_time));
        // The list shows the start, the destination and the trailing "Add stop" row.
        assertEquals("My location, Radiology Department, Add stop",
                String.join(", ", screen.texts(R.id.com_penguin_nav_ui_station_name_txt)));
        assertTrue(screen.texts(R.id.txtSubPathFloorName).contains("Ground Floor"));
        // The line layer's name carries the floor id, so 21 is drawn first and 22 only after
        // btnNextPath.
        assertTrue(screen.renderer().getDrawnLayers("Line_").contains("Line_21_markersLayer"));
        screen.click(R.id.btnNextPath);
        assertTrue(screen.texts(R.id.txtSubPathFloorName).contains("First Floor"));
        assertTrue(screen.renderer().getDrawnLayers("Line_").contains("Line_22_markersLayer"));
    }
}
