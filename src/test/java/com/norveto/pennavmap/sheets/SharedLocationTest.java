/*
 * Follows a location share round trip on the home screen. The test taps the share control in the
 * my-location panel and takes the link out of the recorded sharedURL request. It then hands that
 * link back through PlugAndPlaySDK.setDeepLink and checks the shared-location sheet and the
 * navigation it starts. The link is therefore produced by the SDK itself, not built by the test.
 */
package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A shared location opened from its link shows its details sheet and leads to it. */
@RunWith(RobolectricTestRunner.class)
public class SharedLocationTest {

    private HomeScreen homeScreen;

    @Before
    public void openHome() throws Exception {
        homeScreen = HomeScreen.open(22, 300, 200);
    }

    @After
    public void closeHome() {
        homeScreen.close();
    }

    @Test
    public void linkOfASharedLocationOpensItsSheetWithDirections() {
        // The link a user shared with "Share my location" on the first floor of the main building.
        View screen = homeScreen.home.getWindow().getDecorView();
        // Looking the share control up inside the my-location container limits the id search to
        // that panel.
        HomeScreen.click(HomeScreen.find(screen, "com_penguin_nav_ui_my_location_main_container"), "com_penguin_nav_ui_location_details_sharing_cl");
        assertTrue(HomeScreen.waitFor(() -> homeScreen.proxy.sent("sharedURL").size() == 1));
        // find takes the first run matching the scheme, path and Base64 characters from the
        // request body; it fails if the body holds no such link.
        Matcher link = Pattern.compile("hostapp://share/[A-Za-z0-9+/=]+").matcher(homeScreen.proxy.sent("sharedURL").get(0));
        assertTrue(link.find());
        String deepLink = link.group();

        // The host app hands the link to the SDK.
        PlugAndPlaySDK.setDeepLink(deepLink);
        // Waits on both the sheet type and the venue name, since the sheet can become current
        // before its texts are filled.
        assertTrue(HomeScreen.waitFor(() -> SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.SHARED_LOCATION_DETAIL_SHEET
                && "Main Building".equals(HomeScreen.text(screen, "com_penguin_nav_ui_shared_location_details_venue_name"))));
        assertEquals("First Floor", HomeScreen.text(screen, "com_penguin_nav_ui_shared_location_details_floor_name"));
        assertEquals("Olaya Medical Campus", HomeScreen.text(screen, "com_penguin_nav_ui_shared_location_details_campus_name"));
        // The sheet is expanded through its handle before the Directions button is searched for
        // and clicked.
        HomeScreen.expandByHandle(HomeScreen.find(screen, "com_penguin_nav_ui_shared_location_details_behaviour"), HomeScreen.find(screen, "com_penguin_nav_head_shared_location"));

        // The button is found by its visible text, and the click goes to its nearest clickable
        // ancestor, because the text view itself need not take clicks.
        HomeScreen.clickableAncestor(HomeScreen.findText(HomeScreen.find(screen, "com_penguin_nav_ui_shared_location_details_root"), "Directions")).performClick();
        // Waits up to 10 seconds for the navigation activity to be started from the home activity
        // and returns its intent; its NAVIGATION_TYPE extra must mark a shared location.
        Intent navigation = SdkHost.started(homeScreen.home, PenguinNavigationActivity.class, 10000);
        assertEquals(NavigationType.SharedLocation, navigation.getSerializableExtra("NAVIGATION_TYPE"));
    }
}
