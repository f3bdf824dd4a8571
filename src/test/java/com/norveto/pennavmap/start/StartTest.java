/*
 * Runs the SDK start as a host app would and checks both success and each way it fails. setUp
 * makes a new SdkHost and host activity and resets process state. The success path uses
 * screens.startToHome, while failure tests set PlugAndPlaySDK.configuration and call start
 * themselves so they can watch a start that never reaches the home screen. Outcomes are read from
 * host.events, from stored preferences and from whether the StartActivity is finishing. A server
 * nobody answers on is made by starting a StubServer and stopping it at once, and a server error
 * comes from a RecordingProxy that answers HTTP 500 on one route.
 */
package com.norveto.pennavmap.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.RecordingProxy;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.ui.activities.Start.StartActivity;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.Arrays;

import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.renderer.PIRenderMap;
import stubserver.StubServer;

/**
 * The program start as a host app runs it and the ways it fails: an invalid
 * configuration, a data server that cannot be reached, stored data of another data server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final HomeScreen screens = new HomeScreen();
    private SdkHost host;
    private Activity hostActivity;
    private RecordingProxy proxy;

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
        hostActivity = screens.host();
        HomeScreen.freshProcess();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        host.stop();
        if (proxy != null) proxy.stop();
    }

    /** Start reaches the home screen, which shows the user where the server puts them. */
    @Test
    public void startShowsTheHomeScreenWithThePositionFromTheServer() throws Exception {
        // The position is set before start so the home screen has one to show.
        host.setPosition(21, 300, 200);

        HomeActivity home = screens.startToHome(host, hostActivity, host.builder().build());

        // Exactly one success event, and campus 1 stored under "campusId".
        assertEquals("[success]", host.events.toString());
        assertEquals(1, AppPreferences.readInt(home, "campusId", -1));
        // simulateTap on the location indicator returns true only once the indicator is on the
        // map, so polling it waits for the user's location to be drawn.
        assertTrue("user location drawn", SdkHost.runUntil(() -> PIRenderMap.simulateTap(PIRenderMap.LOCATION_INDICATOR_ID), 10000));
        // The condition is never true, so this runs the host for half a second more, letting the
        // location panel texts update.
        SdkHost.runUntil(() -> false, 500);
        assertEquals("Main Building", ((TextView) home.findViewById(R.id.com_penguin_nav_ui_my_location_name)).getText().toString());
        assertEquals("Ground Floor", ((TextView) home.findViewById(R.id.com_penguin_nav_ui_my_location_floor_name)).getText().toString());
        assertEquals("", ((TextView) home.findViewById(R.id.txtSessionId)).getText().toString());
    }

    /** With no campus chosen (-1) the start takes the server's first campus and opens it. */
    @Test
    public void withoutACampusTheServersFirstCampusIsOpened() {
        // Campus -1 means none was chosen; the server's first campus, 1, must end up in both the
        // configuration and the preferences.
        HomeActivity home = screens.startToHome(host, hostActivity, host.builder().setCampusId(-1).build());

        assertEquals("[success]", host.events.toString());
        assertEquals(1, PlugAndPlaySDK.configuration.getCampusId());
        assertEquals(1, AppPreferences.readInt(home, "campusId", -1));
    }

    /** When the campus list cannot be had, the host that started the SDK hears configurationError. */
    @Test
    public void unreachableCampusListIsReportedToTheHost() throws Exception {
        // Starting and stopping a server at once leaves a base URL on which connections fail.
        StubServer down = StubServer.start(0);
        down.stop();
        // Without startToHome the test does its steps itself: grant hardware, set the static
        // configuration, then start.
        SdkHost.grantHardware();
        // Campus -1 makes the start ask for the campus list, which is the request that fails here.
        PlugAndPlaySDK.configuration = host.builder().setBaseUrl(down.baseUrl(), down.baseUrl()).setCampusId(-1).build();
        PlugAndPlaySDK.start(hostActivity, host.delegate);

        assertTrue(SdkHost.runUntil(() -> !host.events.isEmpty(), 15000));
        assertTrue(host.events.get(0), host.events.get(0).startsWith("error:configurationError:"));
    }

    /** A campus list the server answers with HTTP 500 is reported to the host as configurationError. */
    @Test
    public void campusListServerErrorIsReportedToTheHost() throws Exception {
        SdkHost.grantHardware();
        PlugAndPlaySDK.configuration = host.builder().setBaseUrl(failing("GetCampuses"), host.server.baseUrl()).setCampusId(-1).build();
        PlugAndPlaySDK.start(hostActivity, host.delegate);

        assertTrue(SdkHost.runUntil(() -> !host.events.isEmpty(), 15000));
        assertTrue(host.events.get(0), host.events.get(0).startsWith("error:configurationError:"));
    }

    /** A colour palette the server answers with HTTP 500 does not hold up the start, which still reaches the home screen. */
    @Test
    public void paletteServerErrorStillReachesTheHomeScreen() throws Exception {
        screens.startToHome(host, hostActivity, host.builder().setBaseUrl(failing("/colors"), host.server.baseUrl()).build());

        assertEquals("[success]", host.events.toString());
    }

    /** Permissions the user refuses, then declines to grant in settings, end the start with a permissions error. */
    @Test
    public void refusedPermissionsEndTheStartWithAPermissionsError() {
        // All four location and Bluetooth permissions are denied, so the start screen's permission
        // request cannot be granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        PlugAndPlaySDK.configuration = host.builder().build();
        PlugAndPlaySDK.start(hostActivity, host.delegate);
        StartActivity start = screens.launchNext(hostActivity, StartActivity.class, 10000);

        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // The test answers the start screen's last request itself, with one denial for each
        // requested permission.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertTrue(SdkHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        // The negative button of the dialog that follows declines to go to settings, which must
        // end the start with a permissions error and finish the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(SdkHost.runUntil(() -> !host.events.isEmpty(), 5000));
        assertTrue(host.events.get(0), host.events.get(0).startsWith("error:permissions:"));
        assertTrue(start.isFinishing());
    }

    /** A configuration that failed the Builder's rules stops the start with configurationError. */
    @Test
    public void invalidConfigurationIsReportedAsConfigurationError() {
        // An empty user name fails a Builder rule; start still runs, must report
        // configurationError and must finish the start screen.
        StartActivity start = startScreen(host.builder().setUserName("").build());

        assertTrue(SdkHost.runUntil(() -> !host.events.isEmpty(), 10000));
        assertTrue(host.events.get(0), host.events.get(0).startsWith("error:configurationError:"));
        assertTrue(start.isFinishing());
    }

    /** With the data server down the host hears penNavLoadingData and no home screen opens. */
    @Test
    public void unreachableDataServerIsReportedToTheHost() throws Exception {
        StubServer down = StubServer.start(0);
        down.stop();
        StartActivity start = startScreen(host.builder().setBaseUrl(down.baseUrl(), down.baseUrl()).build());

        assertTrue(SdkHost.runUntil(() -> !host.events.isEmpty(), 15000));
        assertTrue(host.events.get(0), host.events.get(0).startsWith("error:penNavLoadingData:"));
        assertTrue(start.isFinishing());
        // No activity was started after the start screen, so no home screen opened.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    /**
     * Data stored for another data URL is cleared (campus preferences, the base SDK's campus)
     * before initializing goes on with the new server; here that server refuses the token.
     */
    @Test
    public void changedDataUrlClearsStoredDataThenInitializesWithTheNewServer() throws Exception {
        HomeActivity home = screens.startToHome(host, hostActivity, host.builder().build());
        // Writing and reading back first shows that the later null comes from clearing, not from a
        // write that never happened.
        CampusPreferences.writeString(home, "avoidance", "[\"stairs\"]");
        assertEquals("[\"stairs\"]", CampusPreferences.readString(home, "avoidance", null));
        // The first run is fully ended (home destroyed, SDK destroyed, events cleared), so the
        // next event comes only from the second start.
        home.finish();
        screens.destroyFinished();
        PlugAndPlaySDK.destroy();
        host.events.clear();

        StubServer other = StubServer.start(0);
        try {
            startScreen(host.builder().setBaseUrl(other.baseUrl(), other.baseUrl()).setClientData("host-client", null).build());

            assertTrue(SdkHost.runUntil(() -> !host.events.isEmpty(), 15000));
            // Although the new server refuses, clearing has already happened: the campus
            // preference and default venue are gone and the new data URL is stored.
            assertTrue(host.events.get(0), host.events.get(0).startsWith("error:unauthorized:"));
            assertNull(CampusPreferences.readString(home, "avoidance", null));
            assertNull(PIDBManager.getDefaultVenue());
            assertEquals(other.baseUrl(), AppPreferences.readString(home, "dataBaseUrl", null));
        } finally {
            other.stop();
        }
    }

    /**
     * Does the steps startToHome would otherwise do, then returns the StartActivity launched from
     * the host activity within 10 seconds.
     */
    private StartActivity startScreen(com.norveto.pennavmap.PlugAndPlayConfiguration configuration) {
        SdkHost.grantHardware();
        PlugAndPlaySDK.configuration = configuration;
        PlugAndPlaySDK.start(hostActivity, host.delegate);
        return screens.launchNext(hostActivity, StartActivity.class, 10000);
    }

    /** A proxy in front of the server stand-in that answers HTTP 500 to the route; its URL. */
    private String failing(String route) throws IOException {
        proxy = new RecordingProxy(host.server.baseUrl());
        proxy.failing = route;
        return proxy.baseUrl();
    }
}
