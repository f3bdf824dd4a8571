package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.models.ParkingModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.parking.ParkingSheetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.PILocationManager;

/** J26: a parking spot saved with "Mark as parking" - shown, navigated to, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    private Home home;

    @Before
    public void openHome() throws Exception {
        home = new Home().open(22, 300, 200);
    }

    @After
    public void closeHome() {
        home.close();
    }

    @Test
    public void savedParkingShowsItsSheetLeadsToItIsSharedAndDeleted() throws Exception {
        View screen = home.activity.getWindow().getDecorView();
        Home.click(Home.find(screen, "com_penguin_nav_ui_my_location_main_container"), "com_penguin_nav_ui_mark_location_as_parking_cl");
        assertTrue(Home.waitFor(() -> ParkingModel.getInstance().getParkingInfo() != null));
        // The user walks out to the campus.
        home.host.setPosition(10, 500, 600);
        assertTrue(Home.waitFor(() -> PILocationManager.getLastKnownLocation().floor.id == 10));

        Home.click(screen, "com_penguin_nav_ui_main_parking_info_container");
        assertTrue(Home.waitFor(() -> home.sheet(ParkingSheetView.class) != null && home.sheet(ParkingSheetView.class).getView() != null
                && Home.text(home.sheet(ParkingSheetView.class).getView(), "com_penguin_nav_ui_shared_parking_header_distance_text") != null
                && Home.text(home.sheet(ParkingSheetView.class).getView(), "com_penguin_nav_ui_shared_parking_header_distance_text").endsWith(" m")));
        View sheet = home.sheet(ParkingSheetView.class).getView();
        assertEquals("Olaya Medical Campus", Home.text(sheet, "com_penguin_nav_ui_parking_details_campus_name"));
        assertEquals("Main Building", Home.text(sheet, "com_penguin_nav_uiparking_details_venue_name"));
        assertEquals("First Floor", Home.text(sheet, "com_penguin_nav_ui_parking_details_floor_name"));
        assertTrue(Home.text(sheet, "com_penguin_nav_ui_parking_time_text").length() > 0);

        // Share: the server is asked for a short link to the parking spot's deep link.
        Home.click(sheet, "shareLocationViewClickable");
        assertTrue(Home.waitFor(() -> home.proxy.sent("sharedURL").size() == 1));
        assertTrue(home.proxy.sent("sharedURL").get(0).contains("hostapp://share/"));

        Home.click(sheet, "com_penguin_nav_ui_parking_directions_card");
        Intent navigation = Home.waitForStart(home.activity, PenguinNavigationActivity.class);
        assertEquals(NavigationType.Parking, navigation.getSerializableExtra("NAVIGATION_TYPE"));

        Home.click(sheet, "com_penguin_nav_ui_parking_delete_card");
        assertTrue(Home.waitFor(() -> ParkingModel.getInstance().getParkingInfo() == null
                && Home.find(screen, "com_penguin_nav_ui_parked_info_txt") == null));
    }
}
