/*
 * Checks the sheet history by tapping map features by id with PIRenderMap.simulateTap, first a POI
 * and then a venue over it, and waiting each time until SheetTransitionManager's shared instance
 * reports the matching sheet and the screen shows its name. Closing the venue sheet must then lead
 * to the main sheet rather than back to the POI sheet.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.venueSheet.VenueInfoSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.renderer.PIRenderMap;

/**
 * The sheet history (the taps that open each sheet are in the sheet tests): a sheet tapped over
 * another of its level takes that one's place, so closing it goes back to the main sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTapTest {

    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void closingAVenueSheetTappedOverAPoiSheetGoesBackToTheMainSheet() {
        // The assert fails the test at once if the tap hits no feature with that id.
        assertTrue(PIRenderMap.simulateTap("poi-109"));
        awaitSheet(SourceSelectedPoiType.POI_SHEET, "Palm Cafe");
        assertTrue(PIRenderMap.simulateTap("venue-3"));
        awaitSheet(SourceSelectedPoiType.VENUE_SHEET, "Clinics Building");

        // The close control is found by its name inside the venue sheet's own view.
        HomeScreen.click(screen.sheet(VenueInfoSheet.class).getView(), "closeSheetCardViewClickable");
        // All three must hold at once: the current sheet is MAIN_SHEET, no venue sheet fragment
        // remains, and the search view is visible.
        screen.await("the main sheet", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.MAIN_SHEET
                && screen.sheet(VenueInfoSheet.class) == null && screen.view(R.id.com_penguin_nav_ui_search_view).isShown());
    }

    private void awaitSheet(SourceSelectedPoiType sheet, String name) {
        // The sheet type alone does not tell which place is open, so the place's name must also be
        // on screen; the description labels the wait.
        screen.await(sheet + " of " + name, () -> SheetTransitionManager.instance.getCurrentSheet() == sheet && screen.texts().contains(name));
    }
}
