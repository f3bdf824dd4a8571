/*
 * Opens the home map for each test, simulates taps on the map ids "venue-2", "1" and "poi-101",
 * and waits for the sheet fragment each tap opens. It checks the sheets' texts by resource name,
 * the transition manager's current sheet and the requests the test proxy recorded. The venue test
 * follows Directions into the navigation activity with a VenueGate type. The campus tests check
 * its details against the shared CampusRepository and check a reload after sharing. The last test
 * expands the POI sheet and then the campus sheet by their handles. sheetView returns null until a
 * fragment and its view exist, and every wait relies on that.
 */
package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.entity.campus.domain.model.DomainCampus;
import com.norveto.pennavmap.entity.campus.domain.repository.CampusRepository;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.compusinfo.CampusInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;
import com.norveto.pennavmap.ui.fragments.map.venueSheet.VenueInfoSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.renderer.PIRenderMap;

/** A tap on a venue or the campus on the home map opens its info sheet; the venue's directions (the campus's are in GateChoiceTest). */
@RunWith(RobolectricTestRunner.class)
public class PlaceInfoSheetsTest {

    /**
     * Created before each test and closed after it; the tests reach the home activity, its sheets
     * and the proxy through it.
     */
    private HomeScreen homeScreen;

    @Before
    public void openHome() throws Exception {
        homeScreen = HomeScreen.open(10, 500, 600);
    }

    @After
    public void closeHome() {
        homeScreen.close();
    }

    @Test
    public void tappedVenueShowsItsSheetAndLeadsToItsNearestGate() {
        assertTrue(PIRenderMap.simulateTap("venue-2"));
        // The header and the nearest-gate distance can fill in at different times, so the test
        // waits for the sheet, the exact name and a non-null distance together.
        assertTrue(HomeScreen.waitFor(() -> sheetView(VenueInfoSheet.class) != null
                && "Main Building".equals(HomeScreen.text(sheetView(VenueInfoSheet.class), "com_penguin_nav_ui_location_details_bottom_sheet_header"))
                && HomeScreen.text(sheetView(VenueInfoSheet.class), "venueGateSmallestDistanceText") != null));
        View sheet = sheetView(VenueInfoSheet.class);
        assertEquals(SourceSelectedPoiType.VENUE_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        assertEquals("Olaya Medical Campus", HomeScreen.text(sheet, "campusNameText"));
        assertEquals("Open", HomeScreen.text(sheet, "com_penguin_nav_ui_poi_txtStatus"));
        // Only the unit suffix is checked; the distance value itself is not fixed by the test.
        assertTrue(HomeScreen.text(sheet, "venueGateSmallestDistanceText").endsWith(" m"));

        // The "Directions" label is found by its text and the click goes to its clickable
        // ancestor, which carries the handler.
        HomeScreen.clickableAncestor(HomeScreen.findText(sheet, "Directions")).performClick();
        // Waits up to 10000 ms for the home activity to start the navigation activity and returns
        // that intent for the extra checks.
        Intent navigation = SdkHost.started(homeScreen.home, PenguinNavigationActivity.class, 10000);
        assertEquals(NavigationType.VenueGate, navigation.getSerializableExtra("NAVIGATION_TYPE"));
        // A count above zero proves the gate distance request was sent at least once on the way to
        // navigation.
        assertTrue(homeScreen.proxy.sent("PathAPI.svc/getVenueGatesShortestPathDistance").size() > 0);
    }

    @Test
    public void tappedCampusShowsItsSheet() {
        // The campus is tapped by the same id 1 that later goes to the repository's getSheetInfo.
        assertTrue(PIRenderMap.simulateTap("1"));
        // The distance and the campus's details arrive apart; the user waits for both.
        assertTrue(HomeScreen.waitFor(() -> sheetView(CampusInfoSheetView.class) != null
                && HomeScreen.text(sheetView(CampusInfoSheetView.class), "tvDistance") != null
                && HomeScreen.text(sheetView(CampusInfoSheetView.class), "tvAddressValue") != null));
        View sheet = sheetView(CampusInfoSheetView.class);
        assertEquals(SourceSelectedPoiType.CAMPUS_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        assertEquals("Olaya Medical Campus", HomeScreen.text(sheet, "tvCampusName"));
        assertEquals("Olaya Street, Riyadh", HomeScreen.text(sheet, "tvAddressValue"));
        assertEquals("+966112000000", HomeScreen.text(sheet, "tvPhoneValue"));
        assertEquals("Open", HomeScreen.text(sheet, "com_penguin_nav_ui_poi_txtStatus"));
        // The image slider's recycler must hold the campus's two images.
        assertEquals(2, HomeScreen.firstRecycler(HomeScreen.find(sheet, "rvImagesSliderFrameLayout")).getAdapter().getItemCount());

        // The shared campus repository (the one the map's drawing uses) gives the same details.
        CompletableFuture<DomainCampus> shared = CampusRepository.getInstance().getSheetInfo(1, homeScreen.home);
        // The future completes while the app runs, so the test waits for isDone before join and
        // join then returns at once.
        assertTrue(HomeScreen.waitFor(shared::isDone));
        assertEquals("Olaya Street, Riyadh", shared.join().getStringAddress());
    }

    @Test
    public void sharedCampusSheetReloadsWithOneHoursCard() {
        assertTrue(PIRenderMap.simulateTap("1"));
        assertTrue(HomeScreen.waitFor(() -> sheetView(CampusInfoSheetView.class) != null
                && HomeScreen.text(sheetView(CampusInfoSheetView.class), "tvAddressValue") != null));
        View sheet = sheetView(CampusInfoSheetView.class);
        // The number of detail loads before sharing is taken as a baseline, so "more than loads"
        // detects a new request whatever happened earlier.
        int loads = homeScreen.proxy.sent("DataAPI.svc/GetCampusInfo").size();
        HomeScreen.click(sheet, "buttonShare");
        // A share that succeeds reloads the campus's details; the sheet still shows one hours card.
        assertTrue(HomeScreen.waitFor(() -> homeScreen.proxy.sent("sharedURL").size() == 1
                && homeScreen.proxy.sent("DataAPI.svc/GetCampusInfo").size() > loads));
        // The extra 1500 ms lets the reloaded details finish binding before the hours cards are
        // counted.
        HomeScreen.idle(1500);
        // Exactly one status text must be present; a second hours card would read ["Open",
        // "Open"].
        assertEquals(List.of("Open"), HomeScreen.textsOf(sheet, R.id.com_penguin_nav_ui_poi_txtStatus));
    }

    @Test
    public void handleTapMovesThePoiAndCampusSheetsToTheirNextState() {
        // The venue sheet runs through the POI sheet's behaviour class; the campus sheet has its own.
        assertTrue(PIRenderMap.simulateTap("poi-101"));
        assertTrue(HomeScreen.waitFor(() -> sheetView(PoiInfoSheetView.class) != null));
        View poiSheet = sheetView(PoiInfoSheetView.class);
        // The POI sheet is expanded first; the campus tap that follows must still open the campus
        // sheet over it.
        HomeScreen.expandByHandle(HomeScreen.find(poiSheet, "bottom_sheet_poi"), HomeScreen.find(poiSheet, "com_penguin_nav_poi_head"));
        assertTrue(PIRenderMap.simulateTap("1"));
        assertTrue(HomeScreen.waitFor(() -> sheetView(CampusInfoSheetView.class) != null));
        View campusSheet = sheetView(CampusInfoSheetView.class);
        HomeScreen.expandByHandle(HomeScreen.find(campusSheet, "bottomSheetCampusInfo"), HomeScreen.find(campusSheet, "dragHandle"));
    }

    private View sheetView(Class<? extends androidx.fragment.app.Fragment> type) {
        // The null check comes before getView, so a fragment that does not exist yet yields null
        // instead of an exception.
        return homeScreen.sheet(type) == null ? null : homeScreen.sheet(type).getView();
    }
}
