/*
 * Tests the share action of a POI sheet, from the tap on the map to the short link the server
 * keeps. The home screen is started with the deep link schema "olaya" and "share", POI 109 is
 * tapped, and Share opens a chooser whose text holds the name and a link on the test server. The
 * link is then opened without following redirects, and its Location header must be a deep link of
 * that schema. That deep link is decoded by HashingHelper and classified by SharedLocationManager.
 * started() reads the activity's started intents first, then the application's.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import penguin.com.pennav.renderer.PIRenderMap;

/** Sharing a POI gives a short link the server keeps, leading to the POI's deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShareLinkTest {

    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        screen = HomeScreen.start(21, 100, 100, builder -> builder.setDeepLinkSchema("olaya", "share"));
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void sharingAPoiGivesAStoredShortLinkToItsDeepLink() throws Exception {
        PIRenderMap.simulateTap("poi-109");
        // The sheet is known to show this POI by its description text, not only by the sheet type.
        screen.await("the POI sheet", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET
                && screen.texts().contains("Coffee, tea and sandwiches."));
        HomeScreen.clickableAncestor(HomeScreen.findText(screen.view(R.id.mainPoiBottomSheet), "Share")).performClick();

        // A one-element array lets the polled lambda hand back the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] chooser = new Intent[1];
        screen.await("the share chooser", () -> (chooser[0] = started()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text is the name, a blank line, then a link on the test server, for example
        // "Palm Cafe\n\n" followed by the base URL and a path.
        assertTrue(text, text.startsWith("Palm Cafe\n\n" + screen.host.server.baseUrl()));

        // The server keeps the short link: it leads to the POI's deep link.
        String shortLink = text.substring(text.indexOf("\n\n") + 2).trim();
        HttpURLConnection connection = (HttpURLConnection) new URL(shortLink).openConnection();
        // Without this, HttpURLConnection would follow the redirect, and the 302 and its Location
        // header would not be seen.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String deepLink = connection.getHeaderField("Location");
        assertTrue(deepLink, deepLink.startsWith("olaya://share/"));

        // The link's hash decodes back to this POI of this data server and service.
        String fields = HashingHelper.getInstance().decode(deepLink);
        assertNotNull(fields);
        // The first decoded field is the POI id 109 tapped above, followed by a comma.
        assertTrue(fields, fields.startsWith("109,"));
        assertEquals(OpenSharedType.POI, SharedLocationManager.getInstance().SharedType(deepLink));
    }

    private Intent started() {
        Intent next = shadowOf(screen.home).getNextStartedActivity();
        // Robolectric hands out each started intent once, so the activity's queue is read before
        // the application's.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
