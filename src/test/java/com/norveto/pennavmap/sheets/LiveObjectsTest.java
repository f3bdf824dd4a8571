package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norveto.pennavmap.map.HomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;

/** The server's live objects (the campus shuttles, on the outdoor floor 10) drawn on the home map. */
@RunWith(RobolectricTestRunner.class)
public class LiveObjectsTest {

    private HomeScreen homeScreen;

    @Before
    public void openHome() throws Exception {
        // First floor of the main building: its live objects and the outdoor floor's are asked for.
        homeScreen = HomeScreen.open(22, 300, 200);
    }

    @After
    public void closeHome() {
        homeScreen.close();
    }

    @Test
    public void shuttlesAreAskedForAndDrawnForTheFloorsAroundTheUser() throws Exception {
        assertTrue(HomeScreen.waitFor(() -> PIRenderMap.simulateTap("live-object-shuttle-1") && PIRenderMap.simulateTap("live-object-shuttle-2")));
        assertTrue(homeScreen.proxy.sent("api/map/objects").toString(), HomeScreen.waitFor(() -> lastRequest().contains("?floorIds=22&floorIds=10 ")));

        // The shuttles leave these floors (the server answers none): the next poll, 10 s on, clears them.
        homeScreen.proxy.answering = new String[]{"api/map/objects", "{\"data\":[]}"};
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(HomeScreen.waitFor(() -> !PIRenderMap.simulateTap("live-object-shuttle-1") && !PIRenderMap.simulateTap("live-object-shuttle-2")));
        // They come back with the poll after.
        homeScreen.proxy.answering = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(HomeScreen.waitFor(() -> PIRenderMap.simulateTap("live-object-shuttle-1")));

        // Down to the basement (underground): only its own floor is asked for.
        homeScreen.host.setPosition(20, 100, 100);
        assertTrue(HomeScreen.waitFor(() -> PILocationManager.getLastKnownLocation().floor.id == 20));
        assertTrue(homeScreen.proxy.sent("api/map/objects").toString(), HomeScreen.waitFor(() -> lastRequest().contains("?floorIds=20 ")));
        // The basement has none: the shuttles are no longer drawn.
        assertFalse(PIRenderMap.simulateTap("live-object-shuttle-1") || PIRenderMap.simulateTap("live-object-shuttle-2"));
    }

    private String lastRequest() {
        List<String> sent = homeScreen.proxy.sent("api/map/objects");
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }
}
