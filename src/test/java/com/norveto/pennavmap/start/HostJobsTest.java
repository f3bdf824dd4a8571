/*
 * Exercises what a host app does with a running SDK: reference-id navigation, deep links, issue
 * reports, response client replacement, location events, dismiss and destroy, campus switching and
 * the back button. setUp resets process state, turns reporting off and installs a PIEventsDelegate
 * that records each callback as a "kind:value" string in hostEvents. Tests compare those strings,
 * or host.events, against expected lists. home() runs the start flow to a HomeActivity with a
 * configuration from builder(), which adds the hostapp/share deep link schema. Waits use
 * SdkHost.runUntil, which returns false on timeout, so a test can also assert that something did
 * not happen.
 */
package com.norveto.pennavmap.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.RecordingProxy;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.interfaces.PILocationDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.interfaces.RefIdDelegate;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.models.LocationMessage;
import com.norveto.pennavmap.models.PIReportIssue;
import com.norveto.pennavmap.ui.activities.Start.StartActivity;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import penguin.com.pennav.PILocationManager;

/** What a host app does with the SDK once it is open, from the host's calls and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /**
     * Must agree with setDeepLinkSchema("hostapp", "share") in builder(), or links from poiLink
     * would not match the configured schema.
     */
    private static final String LINK_PREFIX = "hostapp://share/";

    private final HomeScreen screens = new HomeScreen();
    /**
     * Filled in call order by the events delegate, and compared as a list string such as
     * "[switch:2]".
     */
    private final List<String> hostEvents = new ArrayList<>();
    private SdkHost host;
    private Activity hostActivity;
    /**
     * Set only when a test calls failing, so tearDown stops it only then.
     */
    private RecordingProxy proxy;

    /**
     * Each callback records a prefix plus its argument, so one list shows both which event came
     * and what it carried.
     */
    private final PIEventsDelegate events = new PIEventsDelegate() {
        @Override
        public void onBackButtonPressed(Context context) {
            hostEvents.add("back:" + context.getClass().getSimpleName());
        }

        @Override
        public void onSharedLocation(String sharedUrl) {
            hostEvents.add("shared:" + sharedUrl);
        }

        @Override
        public void onReportIssue(PIReportIssue reportIssue) {
            hostEvents.add("report:" + reportIssue.getReportType());
        }

        @Override
        public void onSwitchCampus(int campusId) {
            hostEvents.add("switch:" + campusId);
        }
    };

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
        hostActivity = screens.host();
        HomeScreen.freshProcess();
        // Reporting is SDK-wide state that build() can switch on, so it is reset before each test
        // to keep one test's setting out of the next.
        PlugAndPlaySDK.setReportingIssuesEnabled(false);
        PlugAndPlaySDK.setPiEventsDelegate(events);
    }

    @After
    public void tearDown() {
        screens.closeAll();
        host.stop();
        if (proxy != null) proxy.stop();
    }

    private PlugAndPlayConfiguration.Builder builder() {
        return host.builder().setDeepLinkSchema("hostapp", "share");
    }

    private HomeActivity home(PlugAndPlayConfiguration configuration) {
        return screens.startToHome(host, hostActivity, configuration);
    }

    /** A host reference id resolves to its POI, whose sheet opens at the first position; an unknown id fails. */
    @Test
    public void navigateToReferenceIdOpensThatPoiAtTheFirstPosition() throws Exception {
        HomeActivity home = home(builder().build());
        List<String> answers = new ArrayList<>();
        RefIdDelegate completion = answeringInto(answers);

        // The id answer is checked before a position is set; the sheet is checked only after
        // setPosition, matching the rule that it opens at the first position.
        PlugAndPlaySDK.navigateTo(hostActivity, "A-G-PHARMACY", completion);
        assertTrue(SdkHost.runUntil(() -> !answers.isEmpty(), 10000));
        assertEquals("[poi:108]", answers.toString());

        host.setPosition(21, 300, 200);
        assertTrue(sheetState(home), SdkHost.runUntil(() -> "Pharmacy".equals(poiSheetTitle(home)), 30000));

        // The same completion is reused, so the error lands as the second answer.
        PlugAndPlaySDK.navigateTo(hostActivity, "NO-SUCH-REF", completion);
        assertTrue(SdkHost.runUntil(() -> answers.size() == 2, 10000));
        assertTrue(answers.get(1), answers.get(1).startsWith("error:"));
    }

    /** A reference-id lookup the server answers with HTTP 500 ends in an error to the host. */
    @Test
    public void navigateToReferenceIdServerErrorIsReportedToTheHost() throws Exception {
        // Only the data URL goes through the failing proxy; the position URL points straight at
        // the server, so only the lookup route answers 500.
        home(builder().setBaseUrl(failing("getPoIByRefId"), host.server.baseUrl()).build());
        List<String> answers = new ArrayList<>();
        PlugAndPlaySDK.navigateTo(hostActivity, "A-G-PHARMACY", answeringInto(answers));

        assertTrue(SdkHost.runUntil(() -> !answers.isEmpty(), 10000));
        assertTrue(answers.get(0), answers.get(0).startsWith("error:"));
    }

    /**
     * A link given at start waits for the home screen; a link given while it shows opens at
     * once; a link of another data server is not opened.
     */
    @Test
    public void deepLinksOpenTheirPoiAndLinksOfAnotherServerAreRejected() throws Exception {
        host.setPosition(21, 300, 200);
        // The link given in the configuration is applied only once the home screen is up, hence
        // the wait for the title.
        HomeActivity home = home(builder().setDeepLinkData(poiLink(108, 1, host.server.baseUrl())).build());
        assertTrue(sheetState(home), SdkHost.runUntil(() -> "Pharmacy".equals(poiSheetTitle(home)), 30000));

        PlugAndPlaySDK.setDeepLink(poiLink(116, 1, host.server.baseUrl()));
        assertTrue(sheetState(home), SdkHost.runUntil(() -> "Bookshop".equals(poiSheetTitle(home)), 30000));

        // Same link format but a data URL other than the configured one; the three-second wait is
        // expected to time out and the Bookshop sheet to stay.
        PlugAndPlaySDK.setDeepLink(poiLink(109, 1, "http://127.0.0.1:1"));
        assertFalse(SdkHost.runUntil(() -> "Palm Cafe".equals(poiSheetTitle(home)), 3000));
        assertEquals("Bookshop", poiSheetTitle(home));
    }

    /** With reporting turned on by the host, the main sheet's button reports MAIN to the host. */
    @Test
    public void reportIssueButtonReportsToTheHost() throws Exception {
        host.setPosition(21, 300, 200);
        PlugAndPlaySDK.setReportingIssuesEnabled(true);
        HomeActivity home = home(builder().build());
        // shown searches visible views only, so the wait ends once the report button is actually
        // displayed.
        assertTrue(SdkHost.runUntil(() -> shown(home, R.id.com_penguin_nav_ui_report_an_issue), 10000));

        // Clicks the clickable ancestor of the "Report an issue" text inside the main bottom view;
        // exactly one MAIN report must reach the delegate.
        HomeScreen.clickableAncestor(HomeScreen.findText(home.findViewById(R.id.com_penguin_nav_ui_location_main_bottom_view), "Report an issue")).performClick();
        assertEquals("[report:MAIN]", hostEvents.toString());
    }

    /** setResponseClient is ignored before the SDK holds a delegate and replaces it after. */
    @Test
    public void responseClientReplacesTheDelegateOnlyOnceOneIsSet() {
        List<String> replaced = new ArrayList<>();
        // No delegate is held before start, so the call returns false, and host.delegate still
        // receives the start's success.
        assertFalse(PlugAndPlaySDK.setResponseClient(host.delegate));
        HomeActivity home = home(builder().build());
        PenNavUIDelegate client = new PenNavUIDelegate() {
            @Override
            public void onPenNavSuccess(String message) {
            }

            @Override
            public void onPenNavInitializationError(String error, InitializationErrorType type) {
            }

            @Override
            public void onPenNavUIDismiss() {
                replaced.add("dismiss");
            }
        };
        // After the replacement, dismissal reaches only the new client: replaced gets "dismiss"
        // while host.events keeps only the "success" from start.
        assertTrue(PlugAndPlaySDK.setResponseClient(client));
        home.finish();
        // The dismiss callback is checked only after destroyFinished, once the finished home
        // activity has been destroyed.
        screens.destroyFinished();
        assertEquals("[dismiss]", replaced.toString());
        assertEquals("[success]", host.events.toString());
    }

    /** Position events the SDK passes on reach the host's location delegate through the start screen. */
    @Test
    public void locationEventsReachTheHost() {
        List<String> heard = new ArrayList<>();
        PlugAndPlaySDK.setPiLocationDelegate(new PILocationDelegate() {
            @Override
            public void onLocationOffCampus(ArrayList<Double> currentLatLong) {
                heard.add("off:" + currentLatLong);
            }

            @Override
            public void onLocationMessage(LocationMessage locationMessage) {
                heard.add("message:" + locationMessage.getTitle());
            }
        });
        home(builder().build());

        // No wait is used: both delegate calls must have reached the host by the time the list is
        // checked.
        PlugAndPlaySDK.setPILocation(new ArrayList<>(Arrays.asList(24.7, 46.6)));
        PlugAndPlaySDK.setPILocationMessage(new LocationMessage("Welcome", "to the campus"));
        assertEquals("[off:[24.7, 46.6], message:Welcome]", heard.toString());
    }

    /** Dismiss closes every SDK screen (home and navigation) and the host hears it; destroy stops the SDK. */
    @Test
    public void dismissClosesTheSdkScreensAndDestroyStopsTheSdk() throws Exception {
        host.setPosition(21, 300, 200);
        HomeActivity home = home(builder().build());
        // Waits for a last known location before asking the map to navigate to POI 108.
        assertTrue(SdkHost.runUntil(() -> PILocationManager.getLastKnownLocation() != null, 10000));
        HomeScreen.mapOf(home).navigate(NavigationType.PoI, 108, null);
        PenguinNavigationActivity navigation = screens.launchNext(home, PenguinNavigationActivity.class, 10000);

        PlugAndPlaySDK.dismiss();
        // Both activities must be finishing, so dismiss closes the navigation screen as well as
        // the home screen.
        assertTrue(SdkHost.runUntil(() -> home.isFinishing() && navigation.isFinishing(), 5000));
        screens.destroyFinished();
        assertEquals("[success, dismiss]", host.events.toString());

        // destroy clears the static configuration, the events delegate and the base SDK's last
        // known location.
        PlugAndPlaySDK.destroy();
        assertNull(PlugAndPlaySDK.configuration);
        assertNull(PlugAndPlaySDK.piEventsDelegate);
        assertNull(PILocationManager.getLastKnownLocation());
    }

    /** A link of another campus asks to switch; on confirm the SDK starts again for that campus. */
    @Test
    public void linkOfAnotherCampusSwitchesCampusOnConfirm() throws Exception {
        host.setPosition(21, 300, 200);
        HomeActivity home = home(builder().build());

        // Campus 2 is not the open campus, so the link brings up a confirm dialog instead of
        // opening the POI.
        PlugAndPlaySDK.setDeepLink(poiLink(108, 2, host.server.baseUrl()));
        assertTrue(SdkHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.positive_button).performClick();

        // Confirming finishes home, reports switch:2 to the host, updates the configuration's
        // campus id and starts a new StartActivity.
        assertTrue(SdkHost.runUntil(home::isFinishing, 5000));
        assertTrue(SdkHost.runUntil(() -> !hostEvents.isEmpty(), 5000));
        assertEquals("[switch:2]", hostEvents.toString());
        assertEquals(2, PlugAndPlaySDK.configuration.getCampusId());
        SdkHost.started(null, StartActivity.class, 5000);
    }

    /** The home screen's back button, when enabled, tells the host. */
    @Test
    public void backButtonTellsTheHost() {
        HomeActivity home = home(builder().setEnableBackButton(true).build());
        View back = home.findViewById(R.id.com_penguin_nav_ui_main_back_btn_container);
        // Visibility is polled because the back container becomes visible only after the home
        // screen has set it up.
        assertTrue(SdkHost.runUntil(() -> back.getVisibility() == View.VISIBLE, 5000));

        back.performClick();
        // The host hears the press with the home activity as its context.
        assertEquals("[back:HomeActivity]", hostEvents.toString());
    }

    /** A reference-id delegate that adds "poi:<id>" or "error:<message>" to the answers. */
    private static RefIdDelegate answeringInto(List<String> answers) {
        return new RefIdDelegate() {
            @Override
            public void onRefByIDSuccess(String poiId) {
                answers.add("poi:" + poiId);
            }

            @Override
            public void onGetByRefIDError(String message) {
                answers.add("error:" + message);
            }
        };
    }

    /** A proxy in front of the server stand-in that answers HTTP 500 to the route; its URL. */
    private String failing(String route) throws IOException {
        // Kept in the field so tearDown stops it; requests to every other route go through to the
        // server.
        proxy = new RecordingProxy(host.server.baseUrl());
        proxy.failing = route;
        return proxy.baseUrl();
    }

    /** A share link as the SDK makes it: the prefix, then Base64 of "poiId,campusId,dataUrl,service,poi". */
    private static String poiLink(int poiId, int campusId, String dataUrl) {
        // For example, poiLink(108, 1, url) encodes "108,1,url,service,poi" in UTF-8 Base64 and
        // puts the prefix in front.
        String data = poiId + "," + campusId + "," + dataUrl + "," + SdkHost.SERVICE + ",poi";
        return LINK_PREFIX + Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Gives the title only when the POI sheet is current and the header is visible along its whole
     * path; otherwise null, so a header left in a hidden sheet does not count.
     */
    private static String poiSheetTitle(HomeActivity home) {
        View title = findShown(home.getWindow().getDecorView(), R.id.com_penguin_nav_ui_poi_bottom_sheet_header);
        return SheetTransitionManager.getInstance() != null
                && SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.POI_SHEET
                && title instanceof TextView ? ((TextView) title).getText().toString() : null;
    }

    /** The current sheet and POI sheet title, for failure messages. */
    private static String sheetState(HomeActivity home) {
        View title = findShown(home.getWindow().getDecorView(), R.id.com_penguin_nav_ui_poi_bottom_sheet_header);
        return "sheet " + (SheetTransitionManager.getInstance() == null ? null : SheetTransitionManager.getInstance().getCurrentSheet())
                + ", POI title " + (title instanceof TextView ? ((TextView) title).getText() : null);
    }

    private static boolean shown(HomeActivity home, int id) {
        return findShown(home.getWindow().getDecorView(), id) != null;
    }

    /**
     * Depth-first search that skips any subtree whose root is not VISIBLE, so a view counts only
     * if it and all its ancestors are visible; the first match in child order wins.
     */
    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
