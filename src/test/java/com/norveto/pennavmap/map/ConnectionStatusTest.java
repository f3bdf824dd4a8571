/*
 * Stops the stub server under a running map screen and makes a POI tap issue a request, then
 * checks the offline state. That state is the connection-error toast, PINetworkStats.isOffline
 * set, the main scroll content GONE and the retry view present. A new stub server is then started
 * on the same port, so the base URL the SDK was configured with reaches it again. Clicking retry
 * must undo every part of the offline state. The static isOffline flag and the restarted server
 * outlive the test, so tearDown resets and stops both.
 */
package com.norveto.pennavmap.map;

import static com.norveto.pennavmap.SdkHost.runUntil;
import static com.norveto.pennavmap.map.HomeScreen.mapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;
import stubserver.StubServer;

/**
 * When the data server stops answering, a request's failure puts the map screen offline (the
 * connection-error toast, and the error view in place of the main sheet's content); its retry
 * pings the server and, once it answers, brings the content back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionStatusTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    private SdkHost host;
    /**
     * The server started on the old port. It stays null if the test fails before that step, hence
     * the null check in tearDown.
     */
    private StubServer restarted;
    private final HomeScreen screens = new HomeScreen();

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
    }

    @After
    public void tearDown() {
        screens.destroyAll();
        host.stop();
        if (restarted != null) restarted.stop();
        // isOffline is static, so without this reset the next test would begin in the offline
        // state.
        PINetworkStats.isOffline = false;
    }

    @Test
    public void offlineServerShowsConnectionErrorAndRetryReconnects() throws Exception {
        // The user is placed before the SDK starts, so its first location is on this floor and
        // pixel.
        host.setPosition(10, 500, 600);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity home = screens.startToHome(host, hostActivity);
        PIMapViewFragment map = mapOf(home);
        // A first location shows the SDK has reached the server before the server is stopped.
        assertTrue(runUntil(() -> PILocationManager.getLastKnownLocation() != null, 10000));
        // Held as a reference so its visibility can still be read after the error view takes its
        // place.
        View mainContent = home.findViewById(R.id.com_penguin_nav_ui_nested_scroll_view);
        // Before any failure, the retry view is not in the hierarchy at all.
        assertNull(home.findViewById(R.id.com_penguin_nav_ui_connection_btn_txt));

        // The port is saved before stopping, so the restarted server answers at the same base URL.
        int port = host.server.port();
        host.server.stop();
        // simulateTap returns false until the POI can be tapped, so runUntil keeps retrying for up
        // to 5 s. The successful tap sends a request to the stopped server.
        assertTrue(runUntil(() -> PIRenderMap.simulateTap("poi-103"), 5000));
        assertTrue("offline", runUntil(() -> ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR), 10000));
        assertTrue(PINetworkStats.isOffline);
        assertEquals(View.GONE, mainContent.getVisibility());
        // The retry text view is looked up only now, because it exists only while the error view
        // is shown.
        View retry = home.findViewById(R.id.com_penguin_nav_ui_connection_btn_txt);
        assertNotNull("connection error view", retry);
        assertTrue(retry.isShown());

        // Started before the click, so the server ping that retry makes finds a server listening.
        restarted = StubServer.start(port);
        retry.performClick();
        assertTrue("reconnected", runUntil(() -> !ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR), 10000));
        assertFalse(PINetworkStats.isOffline);
        assertEquals(View.VISIBLE, mainContent.getVisibility());
        // The error view must be gone from the hierarchy, not merely hidden.
        assertNull(home.findViewById(R.id.com_penguin_nav_ui_connection_btn_txt));
    }
}
