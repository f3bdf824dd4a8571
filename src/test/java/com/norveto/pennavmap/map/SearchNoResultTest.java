/*
 * Drives the home screen's search sheet through two empty outcomes in one test: a query that
 * matches nothing, then a query that would match but is sent after the test server is stopped. A
 * fresh HomeScreen is started before each test and stopped after it. The second half depends on
 * the first having left PINetworkStats.isOffline false, since that static flag is what shows the
 * later failure came from the network.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.PINetworkStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A search with no match, and a search while the server cannot be reached, show the no-result state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchNoResultTest {

    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        // Main building, ground floor.
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void noMatchAndOfflineShowTheNoResultState() {
        screen.search("zzzz");
        // The empty state is recognised by its text anywhere under the search root.
        screen.await("the no-result message", () -> HomeScreen.texts(sheet()).contains("No matching places"));
        // The results list must be gone, not just empty, while the no-result message shows.
        assertEquals(View.GONE, screen.searchResults().getVisibility());
        // Checked before the server stops, so the later offline state can only come from that
        // stop.
        assertFalse(PINetworkStats.isOffline);

        // The server goes away: the next search fails as offline, with the same empty state.
        screen.host.server.stop();
        // Clears the header field so the second query does not start from the leftover "zzzz".
        screen.view(R.id.com_penguin_nav_ui_header_search_clear).performClick();
        // "clinic" matches six places in SearchTest, so an empty list here can only come from the
        // failed request.
        screen.submit("clinic");
        screen.await("offline", () -> PINetworkStats.isOffline);
        screen.await("the no-result message", () -> HomeScreen.texts(sheet()).contains("No matching places") && screen.searchResults().getVisibility() == View.GONE);
    }

    private View sheet() {
        return screen.view(R.id.com_penguin_nav_ui_search_root);
    }
}
