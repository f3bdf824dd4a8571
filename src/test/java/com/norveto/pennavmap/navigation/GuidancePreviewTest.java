/*
 * Tests the navigation activity's route preview. Each test builds a trip to the overview and
 * replaces the "My location" start with a named place, so the go button reads "Preview". It then
 * taps that button and inspects the ViewPager of instructions. The first test checks the page
 * count, the floor label and that the map's bearing turns with the selected page. The second pages
 * through until it finds a step joined by " and walk about " and checks where its size styling
 * starts. tearDown stops the trip only if a test created one.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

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

    /**
     * Null until a test builds it, so tearDown's null check covers a test that fails before the
     * assignment.
     */
    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void aRouteFromAnotherStartIsWalkedThroughPageByPage() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.replaceStation("My location", "Pharmacy", "Pharmacy");
        // The returned flag says whether the button read "Preview" within 10000 ms; the trip's
        // description is the failure message.
        boolean preview = SdkHost.runUntil(() -> trip.text(R.id.com_penguin_nav_ui_go_text_view).equals("Preview"), 10000);
        assertTrue(GuidanceTrip.describe(trip.nav), preview);

        trip.tap(R.id.com_penguin_nav_ui_start_trip);
        boolean shown = SdkHost.runUntil(() -> trip.shown(R.id.com_penguin_nav_ui_top_instruction_preview), 5000);
        assertTrue(GuidanceTrip.describe(trip.nav), shown);
        // The activity's own status field must agree with the visible preview pager.
        assertEquals(PenguinNavigationActivity.Status.Preview, trip.nav.currentStatus);
        ViewPager pages = (ViewPager) GuidanceTrip.find(trip.nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_top_instruction_preview, false);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("G", trip.text(R.id.com_penguin_nav_ui_floor_label_txt));
        // From the pharmacy (500,320) north to the corridor, then west along it.
        assertEquals(0, PIRenderMap.getBearing(), 1);

        pages.setCurrentItem(1);
        // This wait's result is ignored; the next assertion catches a timeout as a bearing other
        // than 270, which is west.
        SdkHost.runUntil(() -> Math.abs(PIRenderMap.getBearing() - 270) < 1, 3000);

        assertEquals(270, PIRenderMap.getBearing(), 1);
    }

    @Test
    public void aStepOnAFloorWithoutPositioningIsStyledFromItsJoiningWord() throws Exception {
        // From the dental clinic up to the clinics' first floor, which has no positioning.
        trip = GuidanceTrip.toOverview(121, GuidanceTrip.TO_RECEPTION);
        trip.replaceStation("My location", "Dental", "Dental Clinic");
        assertTrue(SdkHost.runUntil(() -> trip.text(R.id.com_penguin_nav_ui_go_text_view).equals("Preview"), 10000));
        trip.tap(R.id.com_penguin_nav_ui_start_trip);
        assertTrue(SdkHost.runUntil(() -> trip.shown(R.id.com_penguin_nav_ui_top_instruction_preview), 5000));
        ViewPager pages = (ViewPager) GuidanceTrip.find(trip.nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_top_instruction_preview, false);
        // Page by page until that floor's step is made beside the one shown.
        CharSequence step = null;
        // The loop ends at the first page whose step is found, or after the last page if none is.
        for (int page = 0; step == null && page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page);
            // The condition is never true, so this just runs the app for 500 ms while the pager
            // settles on the new page.
            SdkHost.runUntil(() -> false, 500);
            // The pager keeps pages beside the current one as children, so every child is
            // searched, not only the page shown.
            for (int i = 0; i < pages.getChildCount(); i++) {
                CharSequence text = ((TextView) pages.getChildAt(i).findViewById(R.id.currentInst)).getText();
                if (text.toString().contains(" and walk about ")) step = text;
            }
        }
        // instanceof is false for null, so a step that was never found fails here with the message
        // "null".
        assertTrue(String.valueOf(step), step instanceof Spanned);
        AbsoluteSizeSpan[] sized = ((Spanned) step).getSpans(0, step.length(), AbsoluteSizeSpan.class);
        assertEquals(1, sized.length);
        // The single size span must start exactly at " and "; for a text like "Take the stairs and
        // walk about 10 m" that index is 15.
        assertEquals(step.toString().indexOf(" and "), ((Spanned) step).getSpanStart(sized[0]));
    }
}
