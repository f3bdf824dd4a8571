package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.compusinfo.CampusInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.venueSheet.VenueInfoSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.renderer.PIRenderMap;

/** J23 and J24: the venue and campus info sheets opened by a tap on the home map, and their directions. */
@RunWith(RobolectricTestRunner.class)
public class PlaceInfoSheetsTest {

    private Home home;

    @Before
    public void openHome() throws Exception {
        home = new Home().open(10, 500, 600);
    }

    @After
    public void closeHome() {
        home.close();
    }

    @Test
    public void tappedVenueShowsItsSheetAndLeadsToItsNearestGate() {
        assertTrue(PIRenderMap.simulateTap("venue-2"));
        assertTrue(Home.waitFor(() -> sheetView(VenueInfoSheet.class) != null
                && "Main Building".equals(Home.text(sheetView(VenueInfoSheet.class), "com_penguin_nav_ui_location_details_bottom_sheet_header"))
                && Home.text(sheetView(VenueInfoSheet.class), "venueGateSmallestDistanceText") != null));
        View sheet = sheetView(VenueInfoSheet.class);
        assertEquals(SourceSelectedPoiType.VENUE_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        assertEquals("Olaya Medical Campus", Home.text(sheet, "campusNameText"));
        assertEquals("Open", Home.text(sheet, "com_penguin_nav_ui_poi_txtStatus"));
        assertTrue(Home.text(sheet, "venueGateSmallestDistanceText").endsWith(" m"));

        Home.click(sheet, "directionsCardView");
        Intent navigation = Home.waitForStart(home.activity, PenguinNavigationActivity.class);
        assertEquals(NavigationType.VenueGate, navigation.getSerializableExtra("NAVIGATION_TYPE"));
        assertTrue(home.proxy.sent("PathAPI.svc/getVenueGatesShortestPathDistance").size() > 0);
    }

    @Test
    public void tappedCampusShowsItsSheetAndLeadsToACampusGate() {
        assertTrue(PIRenderMap.simulateTap("1"));
        assertTrue(Home.waitFor(() -> sheetView(CampusInfoSheetView.class) != null
                && Home.text(sheetView(CampusInfoSheetView.class), "tvDistance") != null));
        View sheet = sheetView(CampusInfoSheetView.class);
        assertEquals(SourceSelectedPoiType.CAMPUS_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        assertEquals("Olaya Medical Campus", Home.text(sheet, "tvCampusName"));
        assertEquals("Olaya Street, Riyadh", Home.text(sheet, "tvAddressValue"));
        assertEquals("+966112000000", Home.text(sheet, "tvPhoneValue"));
        assertEquals("Open", Home.text(sheet, "com_penguin_nav_ui_poi_txtStatus"));
        assertEquals(2, Home.firstRecycler(Home.find(sheet, "rvImagesSliderFrameLayout")).getAdapter().getItemCount());

        Home.click(sheet, "buttonDirections");
        Intent navigation = Home.waitForStart(home.activity, PenguinNavigationActivity.class);
        assertEquals(NavigationType.CampusGate, navigation.getSerializableExtra("NAVIGATION_TYPE"));
        assertTrue(navigation.hasExtra("NAVIGATION_LOCATION_INFO"));
    }

    private View sheetView(Class<? extends androidx.fragment.app.Fragment> type) {
        return home.sheet(type) == null ? null : home.sheet(type).getView();
    }
}
