/*
 * Checks the POI info sheet of the home screen under Robolectric, reaching it either by a
 * simulated map tap or by a deep link handed to PlugAndPlaySDK. A fresh HomeScreen is opened
 * before each test and closed after it, and every helper reads the sheet through that instance.
 * Assertions find views by resource-id name through HomeScreen helpers. They also inspect the
 * request bodies recorded by homeScreen.proxy, so a test can tie what is shown to what was asked
 * of the server. The sheet fills in asynchronously, so every check on loaded data first polls with
 * HomeScreen.waitFor or a timed loop instead of asserting at once.
 */
package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.SharePoiModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import penguin.com.pennav.renderer.PIRenderMap;

/** A tap on a POI of the home map opens its info sheet. */
@RunWith(RobolectricTestRunner.class)
public class PoiInfoSheetTest {

    /**
     * Replaced before every test by openHome and closed by closeHome; sheetText and the lambdas
     * below all go through it.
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
    public void tappedPoiShowsItsDetailsHoursAmenitiesAndImages() {
        // Main Parking (101): outdoor, open every day all day, amenities Parking and Wheelchair access, one image.
        assertTrue(PIRenderMap.simulateTap("poi-101"));
        // Both the sheet and its view must be non-null before any text is read, because the sheet
        // object can exist before its view does. Requiring the header and a non-null description
        // together means the detail answer has been applied before the checks below run.
        assertTrue(HomeScreen.waitFor(() -> homeScreen.sheet(PoiInfoSheetView.class) != null && homeScreen.sheet(PoiInfoSheetView.class).getView() != null
                && "Main Parking".equals(HomeScreen.text(homeScreen.sheet(PoiInfoSheetView.class).getView(), "com_penguin_nav_ui_poi_bottom_sheet_header"))
                && HomeScreen.text(homeScreen.sheet(PoiInfoSheetView.class).getView(), "descriptionTextView") != null));
        // Captured once after the wait; the later lambdas reuse this view, so they rely on the
        // sheet not being rebuilt in between.
        View sheet = homeScreen.sheet(PoiInfoSheetView.class).getView();
        assertEquals(SourceSelectedPoiType.POI_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        // The images container fills separately from the texts waited for above, so it gets its
        // own wait until it has at least one child; reading it directly could see it empty.
        assertTrue(HomeScreen.waitFor(() -> HomeScreen.find(sheet, "com_penguin_nav_ui_images_main_container") != null
                && ((ViewGroup) HomeScreen.find(sheet, "com_penguin_nav_ui_images_main_container")).getChildCount() > 0));

        assertEquals("Parking", HomeScreen.text(sheet, "poiCategoryTextView"));
        assertEquals("Visitor parking next to the main gate.", HomeScreen.text(sheet, "descriptionTextView"));
        assertEquals("Olaya Medical Campus", HomeScreen.text(sheet, "venueTextView"));
        assertEquals("Open", HomeScreen.text(sheet, "com_penguin_nav_ui_poi_Status_header"));
        assertEquals("Open", HomeScreen.text(sheet, "com_penguin_nav_ui_poi_txtStatus"));
        // firstRecycler takes the first RecyclerView under the amenities container, and rowTexts
        // gathers each row's amenity-name text into a set, so row order does not matter and a
        // repeated name would count once.
        RecyclerView amenities = HomeScreen.firstRecycler(HomeScreen.find(sheet, "com_penguin_nav_ui_amenities_main_container"));
        assertEquals(Set.of("Parking", "Wheelchair access"), HomeScreen.rowTexts(amenities, "com_penguin_nav_ui_amenity_name"));
        RecyclerView images = HomeScreen.firstRecycler(HomeScreen.find(sheet, "com_penguin_nav_ui_images_main_container"));
        assertEquals(1, images.getAdapter().getItemCount());
        // The first recorded getPoIById body must mention 101, tying the shown details to the
        // tapped POI.
        assertTrue(homeScreen.proxy.sent("DataAPI.svc/getPoIById").get(0).contains("101"));
    }

    @Test
    public void websiteButtonOpensThePoisLinkAsTheServerGivesIt() {
        // The link is made by the SDK's own SharePoiModel, so the test follows whatever
        // getHashedUrl produces rather than a written-out link.
        PlugAndPlaySDK.setDeepLink(new SharePoiModel.Builder().poiId(113).openSharedType(OpenSharedType.POI).build().getHashedUrl());
        assertTrue(HomeScreen.waitFor(() -> homeScreen.sheet(PoiInfoSheetView.class) != null && homeScreen.sheet(PoiInfoSheetView.class).getView() != null
                && "Najd Kitchen".equals(HomeScreen.text(homeScreen.sheet(PoiInfoSheetView.class).getView(), "com_penguin_nav_ui_poi_bottom_sheet_header"))));

        HomeScreen.click(homeScreen.sheet(PoiInfoSheetView.class).getView(), "websiteCardView");
        // Robolectric records started activities instead of running them; the next one must be a
        // VIEW intent whose data is the server's link exactly as given.
        Intent browser = shadowOf(homeScreen.home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://olaya-campus.example/najd-kitchen", browser.getDataString());
    }

    @Test
    public void sharedLinkToAnUnknownPoiIsADataErrorNotAnOutage() {
        String link = new SharePoiModel.Builder().poiId(999).openSharedType(OpenSharedType.POI).build().getHashedUrl();
        PlugAndPlaySDK.setDeepLink(link);

        // Waits until exactly one detail request has been recorded for the unknown id.
        assertTrue(HomeScreen.waitFor(() -> homeScreen.proxy.sent("DataAPI.svc/getPoIById").size() == 1));
        // The condition is never true, so this only runs the host for 1500 ms, giving the failed
        // answer time to be handled before the state is read.
        SdkHost.runUntil(() -> false, 1500);
        // The body carries the id as the JSON pair "ID":"999", not just the digits.
        assertTrue(homeScreen.proxy.sent("DataAPI.svc/getPoIById").get(0).contains("\"ID\":\"999\""));
        // The POI sheet stays current even though its POI could not be loaded.
        assertEquals(SourceSelectedPoiType.POI_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        // A POI the server does not know is a data error: the app is not marked offline.
        assertFalse(PINetworkStats.isOffline);
    }

    @Test
    public void poiSheetClosedWhileItsDetailsAreAskedForLeavesTheNextPoiToLoad() throws InterruptedException {
        assertTrue(PIRenderMap.simulateTap("poi-101"));
        assertTrue(HomeScreen.waitFor(() -> "Visitor parking next to the main gate.".equals(sheetText("descriptionTextView"))));
        // Number of detail requests so far; the request for the next tap must land at this index.
        int asked = homeScreen.proxy.sent("DataAPI.svc/getPoIById").size();
        // The Mosque's details are asked for and, the main thread not run (Retrofit answers on it), the sheet closes before their answer.
        assertTrue(PIRenderMap.simulateTap("poi-102"));
        // Polls with Thread.sleep so the main looper is left unrun and the answer for 102 stays
        // undelivered until after the close below. The loop ends at the first new request or after
        // 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (homeScreen.proxy.sent("DataAPI.svc/getPoIById").size() == asked && System.currentTimeMillis() < end) Thread.sleep(20);
        // If the loop timed out, get(asked) throws an index error rather than failing the
        // assertion.
        assertTrue(homeScreen.proxy.sent("DataAPI.svc/getPoIById").get(asked).contains("\"ID\":\"102\""));
        HomeScreen.click(homeScreen.sheet(PoiInfoSheetView.class).getView(), "closeSheetCardViewClickable");
        assertTrue(HomeScreen.waitFor(() -> SheetTransitionManager.getInstance().getCurrentSheet() != SourceSelectedPoiType.POI_SHEET));
        // Lets the abandoned request play out, so an offline flag or connection toast, if any,
        // would have appeared before the checks below.
        HomeScreen.idle(500);
        // A request given up is not an outage.
        assertFalse(PINetworkStats.isOffline);
        assertFalse(ToastManager.getInstance().isToastMsgShown(ToastManager.ToastType.CONNECTION_ERROR));

        // A third tap must still load and show its description, showing the dropped request left
        // nothing that blocks later loads.
        assertTrue(PIRenderMap.simulateTap("poi-103"));
        assertTrue(HomeScreen.waitFor(() -> "Coffee and pastries on the central plaza.".equals(sheetText("descriptionTextView"))));
    }

    /**
     * Returns null while no sheet is attached, so the waits can poll it before the tap has been
     * handled.
     */
    private String sheetText(String idName) {
        PoiInfoSheetView sheet = homeScreen.sheet(PoiInfoSheetView.class);
        return sheet == null ? null : HomeScreen.text(sheet.getView(), idName);
    }
}
