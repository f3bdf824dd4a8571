/*
 * A test opens the home screen on floor 21 and waits until the LBMessageSheetFragment's view shows
 * the campaign's title. It then checks the description, the floor sent in the getAdsOnFloor
 * request, and a single LBM log entry for ad 1. Finally it checks that the main bottom sheet is
 * off screen while the campaign sheet shows, and comes back after Close.
 */
package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.ui.fragments.map.lbMessageSheet.LBMessageSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On a floor with a campaign (the pharmacy's, on the main building's ground floor 21) the
 * home screen shows the location-based message sheet and logs the campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationMessagesTest {

    private HomeScreen homeScreen;

    @Before
    public void openHome() throws Exception {
        homeScreen = HomeScreen.open(21, 300, 200);
    }

    @After
    public void closeHome() {
        homeScreen.close();
    }

    @Test
    public void campaignOfTheUsersFloorIsShownAndLogged() {
        assertTrue(HomeScreen.waitFor(() -> sheet() != null
                && "Vitamin week".equals(HomeScreen.text(sheet(), "com_penguin_nav_ui_campaign_tv_title"))));
        assertEquals("20% off all vitamins at the pharmacy this week.", HomeScreen.text(sheet(), "com_penguin_nav_ui_campaign_tv_description"));
        // The ads request carries floorId as a quoted string, while the log below carries it as a
        // number.
        assertTrue(homeScreen.proxy.sent("DataAPI.svc/getAdsOnFloor").get(0).contains("\"floorId\":\"21\""));
        // Exactly one log entry is expected, so a campaign that is logged twice fails here.
        assertTrue(HomeScreen.waitFor(() -> homeScreen.proxy.sent("company/log/LBM").size() == 1));
        String log = homeScreen.proxy.sent("company/log/LBM").get(0);
        assertTrue(log, log.contains("\"adId\":1") && log.contains("\"floorId\":21"));

        // The main sheet gives way to the campaign sheet, and comes back when it is closed.
        HomeScreen.idle(1000);
        assertFalse("the main sheet shows over the campaign sheet", onScreen(homeScreen.view(R.id.bottomSheet_Main)));
        HomeScreen.clickableAncestor(HomeScreen.findText(sheet(), "Close")).performClick();
        assertTrue("the main sheet is back after Close", HomeScreen.waitFor(() -> onScreen(homeScreen.view(R.id.bottomSheet_Main))));
    }

    private static boolean onScreen(View view) {
        // isShown looks only at visibility up the view tree. getGlobalVisibleRect also needs part
        // of the view to lie inside the window, so a sheet moved off screen counts as not on
        // screen.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private View sheet() {
        LBMessageSheetFragment sheet = homeScreen.sheet(LBMessageSheetFragment.class);
        // Returns null until the fragment exists and has a view, so the waitFor condition can be
        // checked before the sheet appears.
        return sheet == null ? null : sheet.getView();
    }
}
