/*
 * Builds its screens by hand instead of through HomeScreen.start: an SdkHost stands in for the
 * server, and a bare Robolectric Activity is the host that startToHome starts the home screen
 * from. Each test taps the Coffee Kiosk (poi-103) and presses Directions, then checks the intent
 * that launchNext captures and the trip that StationManager's singleton fills asynchronously.
 * Conditions are polled with runUntil, with timeouts in milliseconds. Without a user position the
 * flow goes through the start-station sheet, reached by idling past the map's location search.
 * Teardown destroys the screens, stops the host and resets the static navigation flag.
 */
package com.norveto.pennavmap.map;

import static com.norveto.pennavmap.SdkHost.runUntil;
import static com.norveto.pennavmap.map.HomeScreen.findFragment;
import static com.norveto.pennavmap.map.HomeScreen.findText;
import static com.norveto.pennavmap.map.HomeScreen.mapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.SearchStationsSheet;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;
import com.norveto.pennavmap.utils.MConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * Directions on a POI sheet opens the navigation screen with the trip, and does the same without
 * a known user location: the user picks a start station first.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationStartTest {

    /**
     * A new host per test; a position is set on it only in the test that needs a user location.
     */
    private SdkHost host;
    private final HomeScreen screens = new HomeScreen();
    /**
     * A plain Activity that startToHome launches the home screen from.
     */
    private Activity hostActivity;

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
        hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        screens.destroyAll();
        host.stop();
        // A static flag, so it is cleared here so that it cannot carry over into the next test.
        MConstants.isNavigationProcess = false;
    }

    @Test
    public void directionsOnPoiSheetOpensNavigationFromTheUser() throws Exception {
        // Set before the home screen starts, so that the map receives a fix on floor 10 at (500,
        // 600).
        host.setPosition(10, 500, 600);
        HomeActivity home = screens.startToHome(host, hostActivity);
        PIMapViewFragment map = mapOf(home);
        // Waits up to 10 s for the first fix, so the trip can start from the user.
        assertTrue(runUntil(() -> PILocationManager.getLastKnownLocation() != null, 10000));
        // The tap is retried until it hits poi-103 or 5 s pass.
        assertTrue(runUntil(() -> PIRenderMap.simulateTap("poi-103"), 5000));

        poiSheetDirections(map).performClick();
        // Returns the navigation activity that the home screen starts, failing after 5 s.
        PenguinNavigationActivity navigation = screens.launchNext(home, PenguinNavigationActivity.class, 5000);

        assertEquals(NavigationType.PoI, navigation.getIntent().getSerializableExtra("NAVIGATION_TYPE"));
        // The id 103 must match the tapped poi-103; the default of -1 would show that the extra is
        // missing.
        assertEquals(103, navigation.getIntent().getIntExtra("NAVIGATION_POI_ID", -1));
        // Stations arrive asynchronously; two means both a start and a destination are present.
        assertTrue(runUntil(() -> StationManager.getInstance().getStations().size() >= 2, 5000));
        List<StationModel> trip = StationManager.getInstance().getStations();
        // With a fix, the start is the user's location rather than a named station.
        assertTrue(trip.get(0).isUserLocationType());
        assertEquals("Coffee Kiosk", trip.get(1).getStationName());
    }

    @Test
    public void directionsWithoutUserLocationAsksForStartStation() throws Exception {
        // No position is set on the host, so the map never gets a fix.
        HomeActivity home = screens.startToHome(host, hostActivity);
        PIMapViewFragment map = mapOf(home);
        View sheet = startStationSheetFromPoiDirections(home, map);

        ((EditText) sheet.findViewById(R.id.com_penguin_nav_ui_header_search_edtSearch)).setText("Pharmacy");
        // A one-element array lets the polling lambda hand the found row out, since a lambda can
        // only capture effectively final locals.
        View[] row = new View[1];
        RecyclerView results = sheet.findViewById(R.id.com_penguin_nav_ui_search_station_sheet_recycler_view);
        // The sheet sits at zero height in this window, so the list is laid out at screen size
        // to have its rows.
        assertTrue(runUntil(() -> {
            // Measuring and laying out on every poll lets rows from late search results appear.
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 1080, 1920);
            return (row[0] = findText(results, "Pharmacy")) != null;
        }, 5000));
        View item = row[0];
        while (item.getParent() != results) item = (View) item.getParent();
        // Clicking the row's info container picks that station as the trip's start.
        item.findViewById(R.id.com_penguin_nav_ui_all_directory_container_info).performClick();
        PenguinNavigationActivity navigation = screens.launchNext(home, PenguinNavigationActivity.class, 5000);

        assertEquals(103, navigation.getIntent().getIntExtra("NAVIGATION_POI_ID", -1));
        assertTrue(runUntil(() -> StationManager.getInstance().getStations().size() >= 2, 5000));
        List<StationModel> trip = StationManager.getInstance().getStations();
        // The picked station takes the first place, where the user's location would otherwise be.
        assertEquals("Pharmacy", trip.get(0).getStationName());
        assertEquals("Coffee Kiosk", trip.get(1).getStationName());
        // No fix is not off campus: the trip is walked.
        assertTrue(runUntil(() -> "Walk".contentEquals(((TextView) navigation.findViewById(R.id.com_penguin_nav_ui_transit_txt)).getText()), 5000));
    }

    @Test
    public void cancellingTheStartStationChoiceReturnsToThePoiSheet() throws Exception {
        HomeActivity home = screens.startToHome(host, hostActivity);
        PIMapViewFragment map = mapOf(home);
        View sheet = startStationSheetFromPoiDirections(home, map);

        sheet.findViewById(R.id.com_penguin_nav_ui_search_CancelButton).performClick();

        // The POI sheet, with its Directions card and the Coffee Kiosk name, must come back.
        assertTrue("POI sheet back", runUntil(() -> poiSheetDirectionsShown(map), 5000));
        assertFalse(sheet.isShown());
        // An empty station list and no started activity show that the cancel left no trip behind.
        assertTrue(StationManager.getInstance().getStations().isEmpty());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Without a position on the server: Directions on the Coffee Kiosk's sheet opens the start-station sheet. */
    private View startStationSheetFromPoiDirections(HomeActivity home, PIMapViewFragment map) {
        // The map stops looking for the user after 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Waits until the loading-location toast state ends, so that Directions sees no location.
        assertTrue(runUntil(() -> !ToastManager.getInstance().isLoadingLocation(), 5000));
        assertTrue(runUntil(() -> PIRenderMap.simulateTap("poi-103"), 5000));

        poiSheetDirections(map).performClick();
        // Both the fragment and its view must exist before the view's children can be read.
        assertTrue(runUntil(() -> findFragment(map, SearchStationsSheet.class) != null
                && findFragment(map, SearchStationsSheet.class).getView() != null, 5000));
        View sheet = findFragment(map, SearchStationsSheet.class).getView();
        // The header text proves the search sheet opened to choose a start station.
        assertEquals(home.getString(R.string.com_penguin_nav_ui_add_start_station),
                ((TextView) sheet.findViewById(R.id.com_penguin_nav_ui_search_station_header)).getText().toString());
        return sheet;
    }

    /**
     * True only when the POI sheet fragment has a view, its Directions card is visible and it
     * names the Coffee Kiosk, which is what poi-103 opens.
     */
    private static boolean poiSheetDirectionsShown(PIMapViewFragment map) {
        PoiInfoSheetView sheet = findFragment(map, PoiInfoSheetView.class);
        return sheet != null && sheet.getView() != null && sheet.getView().findViewById(R.id.directionsCardView).isShown()
                && findText(sheet.getView(), "Coffee Kiosk") != null;
    }

    /**
     * Waits for that sheet, then returns the clickable view enclosing the Directions label, since
     * that view is the one that takes the click.
     */
    private static View poiSheetDirections(PIMapViewFragment map) {
        assertTrue("POI sheet", runUntil(() -> poiSheetDirectionsShown(map), 5000));
        return HomeScreen.clickableAncestor(HomeScreen.findText(findFragment(map, PoiInfoSheetView.class).getView(), "Directions"));
    }
}
