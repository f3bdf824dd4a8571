/*
 * A test marks the user's spot on floor 22 as parking, moves the user to floor 10, and opens the
 * parking sheet from the home screen's parking info. It checks the sheet's names and parking time,
 * then shares the spot and expects one sharedURL request. Tapping Directions must start
 * PenguinNavigationActivity with the Parking navigation type. Deleting the spot must clear
 * ParkingModel's entry and the parked banner. ParkingModel is reached through getInstance, so each
 * check reads the same shared model.
 */
package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingSheetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.PILocationManager;

/** A parking spot saved with "Mark as parking" - shown, navigated to, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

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
    public void savedParkingShowsItsSheetLeadsToItIsSharedAndDeleted() throws Exception {
        View screen = homeScreen.home.getWindow().getDecorView();
        HomeScreen.click(HomeScreen.find(screen, "com_penguin_nav_ui_my_location_main_container"), "com_penguin_nav_ui_mark_location_as_parking_cl");
        assertTrue(HomeScreen.waitFor(() -> ParkingModel.getInstance().getParkingInfo() != null));
        // The user walks out to the campus.
        homeScreen.host.setPosition(10, 500, 600);
        // The test waits for PILocationManager to report floor 10, so the parking sheet is opened
        // from the outdoor position.
        assertTrue(HomeScreen.waitFor(() -> PILocationManager.getLastKnownLocation().floor.id == 10));

        HomeScreen.click(screen, "com_penguin_nav_ui_main_parking_info_container");
        // The sheet can exist before its distance is filled in, so the wait also needs the
        // distance text to end in metres.
        assertTrue(HomeScreen.waitFor(() -> homeScreen.sheet(ParkingSheetView.class) != null && homeScreen.sheet(ParkingSheetView.class).getView() != null
                && HomeScreen.text(homeScreen.sheet(ParkingSheetView.class).getView(), "com_penguin_nav_ui_shared_parking_header_distance_text") != null
                && HomeScreen.text(homeScreen.sheet(ParkingSheetView.class).getView(), "com_penguin_nav_ui_shared_parking_header_distance_text").endsWith(" m")));
        View sheet = homeScreen.sheet(ParkingSheetView.class).getView();
        assertEquals("Olaya Medical Campus", HomeScreen.text(sheet, "com_penguin_nav_ui_parking_details_campus_name"));
        assertEquals("Main Building", HomeScreen.text(sheet, "com_penguin_nav_uiparking_details_venue_name"));
        // The saved spot keeps the floor where it was marked, even though the user is now
        // outdoors.
        assertEquals("First Floor", HomeScreen.text(sheet, "com_penguin_nav_ui_parking_details_floor_name"));
        assertTrue(HomeScreen.text(sheet, "com_penguin_nav_ui_parking_time_text").length() > 0);
        // The sheet is expanded by its handle before the Share, Directions and Delete buttons are
        // looked up by text.
        HomeScreen.expandByHandle(HomeScreen.find(sheet, "com_penguin_nav_ui_parking_layout_behaviour"), HomeScreen.find(sheet, "com_penguin_nav_head_parking_icon"));

        // Share: the server is asked for a short link to the parking spot's deep link.
        HomeScreen.clickableAncestor(HomeScreen.findText(sheet, "Share")).performClick();
        assertTrue(HomeScreen.waitFor(() -> homeScreen.proxy.sent("sharedURL").size() == 1));
        assertTrue(homeScreen.proxy.sent("sharedURL").get(0).contains("hostapp://share/"));

        HomeScreen.clickableAncestor(HomeScreen.findText(sheet, "Directions")).performClick();
        // SdkHost.started is given 10000 as its wait and returns the Intent that started
        // PenguinNavigationActivity.
        Intent navigation = SdkHost.started(homeScreen.home, PenguinNavigationActivity.class, 10000);
        assertEquals(NavigationType.Parking, navigation.getSerializableExtra("NAVIGATION_TYPE"));

        HomeScreen.clickableAncestor(HomeScreen.findText(sheet, "Delete")).performClick();
        // The delete only passes when the model's entry is gone and the parked banner's text view
        // can no longer be found from the decor view.
        assertTrue(HomeScreen.waitFor(() -> ParkingModel.getInstance().getParkingInfo() == null
                && HomeScreen.find(screen, "com_penguin_nav_ui_parked_info_txt") == null));
    }
}
