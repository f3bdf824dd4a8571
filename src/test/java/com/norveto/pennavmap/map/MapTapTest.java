package com.norveto.pennavmap.map;

import static org.junit.Assert.assertTrue;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.renderer.PIRenderMap;

/** J16: tapping what the map shows opens that thing's sheet. */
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
    public void tappedPoiVenueAndCampusOpenTheirSheets() {
        assertTrue(PIRenderMap.simulateTap("poi-109"));
        awaitSheet(SourceSelectedPoiType.POI_SHEET, "Palm Cafe");

        assertTrue(PIRenderMap.simulateTap("venue-3"));
        awaitSheet(SourceSelectedPoiType.VENUE_SHEET, "Clinics Building");

        // The campus marker shows once the map is fitted to the campus.
        screen.view(R.id.btnFocusOnCampus).performClick();
        HomeScreen.idle(500);
        assertTrue(PIRenderMap.simulateTap("1"));
        screen.await("the campus sheet", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.CAMPUS_SHEET
                && screen.texts().stream().anyMatch(t -> t.startsWith("A medical campus")));
    }

    private void awaitSheet(SourceSelectedPoiType sheet, String name) {
        screen.await(sheet + " of " + name, () -> SheetTransitionManager.instance.getCurrentSheet() == sheet && screen.texts().contains(name));
    }
}
