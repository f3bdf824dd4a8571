package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;

/** J29: the server's live objects (the campus shuttles, on the outdoor floor 10) drawn on the home map. */
@RunWith(RobolectricTestRunner.class)
public class LiveObjectsTest {

    private Home home;

    @Before
    public void openHome() throws Exception {
        // First floor of the main building: its live objects and the outdoor floor's are asked for.
        home = new Home().open(22, 300, 200);
    }

    @After
    public void closeHome() {
        home.close();
    }

    @Test
    public void shuttlesAreAskedForAndDrawnForTheFloorsAroundTheUser() throws Exception {
        assertTrue(Home.waitFor(() -> PIRenderMap.simulateTap("live-object-shuttle-1") && PIRenderMap.simulateTap("live-object-shuttle-2")));
        assertTrue(home.proxy.sent("api/map/objects").toString(), Home.waitFor(() -> lastRequest().contains("?floorIds=22&floorIds=10 ")));

        // Down to the basement (underground): only its own floor is asked for.
        home.host.setPosition(20, 100, 100);
        assertTrue(Home.waitFor(() -> PILocationManager.getLastKnownLocation().floor.id == 20));
        assertTrue(home.proxy.sent("api/map/objects").toString(), Home.waitFor(() -> lastRequest().contains("?floorIds=20 ")));
    }

    private String lastRequest() {
        List<String> sent = home.proxy.sent("api/map/objects");
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }
}
