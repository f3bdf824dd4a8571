/*
 * Two tests open a NavigationScreen at a floor and position, ask for directions to a POI, and
 * check which of the overview's messages shows. The first asks from the destination's own spot and
 * expects the nearby text. The second rewrites the stub server's campus data before the screen
 * opens, so that no path can exist, and expects the not-available text with no Start trip button.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norveto.pennavmap.map.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/** The route request's rules for an origin that is already the destination, and for no route. */
@RunWith(RobolectricTestRunner.class)
public class RouteRulesTest {

    /**
     * Each test sets this field. It stays null if a test fails before the screen opens, which is
     * why tearDown checks it.
     */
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

    @Test
    public void aDestinationNoPathReachesShowsThatDirectionsAreNotAvailable() throws Exception {
        // The server's campus without edge 35, the only way to Radiology's spot (node 2208).
        JsonObject campus = JsonParser.parseString(Files.readString(Path.of("../../stubs/server/data/campus.json"))).getAsJsonObject();
        // Gson's JsonArray.asList returns a view backed by the array, so removeIf removes the edge
        // from campus itself.
        campus.getAsJsonArray("edges").asList().removeIf(edge -> edge.getAsJsonObject().get("id").getAsInt() == 35);
        Path cut = Files.writeString(Files.createTempFile("campus", ".json"), campus.toString());
        // The property is set only around NavigationScreen.home and cleared right after it. That
        // way only this screen's opening sees the path of the cut file, and other tests in the
        // same JVM do not.
        System.setProperty("stubserver.data", cut.toString());
        screen = NavigationScreen.home(21, 300, 200);
        System.clearProperty("stubserver.data");

        screen.directionsToPoi(111);
        assertTrue("the no-directions message shows", HomeScreen.waitFor(() -> screen.shown(R.id.com_penguin_nav_ui_not_available_txt2)));
        assertEquals("Directions are not available for this location", screen.text(R.id.com_penguin_nav_ui_not_available_txt2));
        assertFalse(screen.shown(R.id.com_penguin_nav_ui_start_trip));
    }
}
