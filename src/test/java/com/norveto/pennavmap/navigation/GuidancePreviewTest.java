/*
 * Tests the route preview for a start other than the user's location. The start is replaced with
 * the pharmacy, and the overview's button text must turn to "Preview". Pressing it puts the
 * activity in Preview, with a ViewPager of five instruction pages and the floor label G. The map
 * bearing is read from PIRenderMap and must follow the page: north for the first page, west after
 * moving to the next.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.renderer.PIRenderMap;

/**
 * With a start other than the user's location the overview's button previews the route: one
 * swipeable page per instruction, the floor label, and the map following the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidancePreviewTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void aRouteFromAnotherStartIsWalkedThroughPageByPage() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.replaceStation("My location", "Pharmacy", "Pharmacy");
        // The button reading "Preview" shows the new start was taken as not being the user's
        // location.
        boolean preview = SdkHost.runUntil(() -> trip.text(R.id.com_penguin_nav_ui_go_text_view).equals("Preview"), 10000);
        assertTrue(GuidanceTrip.describe(trip.nav), preview);

        trip.tap(R.id.com_penguin_nav_ui_start_trip);
        boolean shown = SdkHost.runUntil(() -> trip.shown(R.id.com_penguin_nav_ui_top_instruction_preview), 5000);
        assertTrue(GuidanceTrip.describe(trip.nav), shown);
        assertEquals(PenguinNavigationActivity.Status.Preview, trip.nav.currentStatus);
        ViewPager pages = (ViewPager) GuidanceTrip.find(trip.nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_top_instruction_preview, false);
        // Five pages, one per instruction of this route.
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("G", trip.text(R.id.com_penguin_nav_ui_floor_label_txt));
        // From the pharmacy (500,320) north to the corridor, then west along it.
        assertEquals(0, PIRenderMap.getBearing(), 1);

        pages.setCurrentItem(1);
        // The result is not checked here; the assert below fails with the bearing if the map never
        // turned.
        SdkHost.runUntil(() -> Math.abs(PIRenderMap.getBearing() - 270) < 1, 3000);

        // 270 degrees is west, the leg along the corridor, allowed off by one degree.
        assertEquals(270, PIRenderMap.getBearing(), 1);
    }
}
