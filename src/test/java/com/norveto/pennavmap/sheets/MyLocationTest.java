package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.renderer.PIRenderMap;

/** My location - the details sheet from the blue dot, share my location, mark as parking. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {

    private HomeScreen homeScreen;

    @Before
    public void openHome() throws Exception {
        // First floor (22) of the main building.
        homeScreen = HomeScreen.open(22, 300, 200);
    }

    @After
    public void closeHome() {
        homeScreen.close();
    }

    @Test
    public void blueDotShowsWhereIAmAndMyLocationCanBeSharedAndMarkedAsParking() {
        // Every lookup by resource name below starts from the home window's decor view.
        View screen = homeScreen.home.getWindow().getDecorView();
        // A tap on the main sheet's handle moves the sheet on, from half expanded to expanded.
        HomeScreen.expandByHandle(homeScreen.view(R.id.bottomSheet_Main), homeScreen.view(R.id.com_penguin_nav_head));

        assertTrue(PIRenderMap.simulateTap(PIRenderMap.LOCATION_INDICATOR_ID));
        // The wait is on SheetTransitionManager's current sheet rather than on a view, so the
        // details sheet must be the active one before its names are read.
        assertTrue(HomeScreen.waitFor(() -> SheetTransitionManager.getInstance().getCurrentSheet() == SourceSelectedPoiType.LOCATION_DETAIL_SHEET));
        assertEquals("Main Building", HomeScreen.text(screen, "com_penguin_nav_ui_location_details_venue_name"));
        assertEquals("First Floor", HomeScreen.text(screen, "com_penguin_nav_ui_location_details_floor_name"));
        assertEquals("Olaya Medical Campus", HomeScreen.text(screen, "com_penguin_nav_ui_location_details_campus_name"));

        // "Share my location" on the main sheet: the server is asked for a short link to my location's deep link.
        View mainButtons = HomeScreen.find(screen, "com_penguin_nav_ui_my_location_main_container");
        HomeScreen.click(mainButtons, "com_penguin_nav_ui_location_details_sharing_cl");
        assertTrue(HomeScreen.waitFor(() -> homeScreen.proxy.sent("sharedURL").size() == 1));
        assertTrue(homeScreen.proxy.sent("sharedURL").get(0).contains("hostapp://share/"));

        // "Mark as parking": the parked banner shows the building and floor.
        SdkHost.runUntil(() -> false, 600);
        HomeScreen.click(mainButtons, "com_penguin_nav_ui_mark_location_as_parking_cl");
        // The banner joins the venue name and the floor number, here 1 for floor 22, which is the
        // First Floor.
        assertTrue(HomeScreen.waitFor(() -> "Main Building . 1".equals(HomeScreen.text(screen, "com_penguin_nav_ui_parked_info_txt"))));
        assertNotNull(ParkingModel.getInstance().getParkingInfo());
        // The saved entry keeps the floor id of the location that was marked.
        assertEquals(22, ParkingModel.getInstance().getParkingInfo().piLocation.floor.id);
    }
}
