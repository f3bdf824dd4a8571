package com.norveto.pennavmap.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.SharePoiModel;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.ui.fragments.map.poiInfo.PoiInfoSheetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import penguin.com.pennav.renderer.PIRenderMap;

/** J22: the POI info sheet opened by a tap on a POI of the home map. */
@RunWith(RobolectricTestRunner.class)
public class PoiInfoSheetTest {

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
    public void tappedPoiShowsItsDetailsHoursAmenitiesImagesAndLeadsToDirections() {
        // Main Parking (101): outdoor, open every day all day, amenities Parking and Wheelchair access, one image.
        assertTrue(PIRenderMap.simulateTap("poi-101"));
        assertTrue(Home.waitFor(() -> home.sheet(PoiInfoSheetView.class) != null && home.sheet(PoiInfoSheetView.class).getView() != null
                && "Main Parking".equals(Home.text(home.sheet(PoiInfoSheetView.class).getView(), "com_penguin_nav_ui_poi_bottom_sheet_header"))
                && Home.text(home.sheet(PoiInfoSheetView.class).getView(), "descriptionTextView") != null));
        View sheet = home.sheet(PoiInfoSheetView.class).getView();
        assertEquals(SourceSelectedPoiType.POI_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        assertTrue(Home.waitFor(() -> Home.find(sheet, "com_penguin_nav_ui_images_main_container") != null
                && ((ViewGroup) Home.find(sheet, "com_penguin_nav_ui_images_main_container")).getChildCount() > 0));

        assertEquals("Parking", Home.text(sheet, "poiCategoryTextView"));
        assertEquals("Visitor parking next to the main gate.", Home.text(sheet, "descriptionTextView"));
        assertEquals("Olaya Medical Campus", Home.text(sheet, "venueTextView"));
        assertEquals("Open", Home.text(sheet, "com_penguin_nav_ui_poi_Status_header"));
        assertEquals("Open", Home.text(sheet, "com_penguin_nav_ui_poi_txtStatus"));
        RecyclerView amenities = Home.firstRecycler(Home.find(sheet, "com_penguin_nav_ui_amenities_main_container"));
        assertEquals(Set.of("Parking", "Wheelchair access"), Home.rowTexts(amenities, "com_penguin_nav_ui_amenity_name"));
        RecyclerView images = Home.firstRecycler(Home.find(sheet, "com_penguin_nav_ui_images_main_container"));
        assertEquals(1, images.getAdapter().getItemCount());

        Home.click(sheet, "directionsCardView");
        Intent navigation = Home.waitForStart(home.activity, PenguinNavigationActivity.class);
        assertEquals(NavigationType.PoI, navigation.getSerializableExtra("NAVIGATION_TYPE"));
        assertEquals(101, navigation.getIntExtra("NAVIGATION_POI_ID", -1));
        assertTrue(home.proxy.sent("DataAPI.svc/getPoIById").get(0).contains("101"));
    }

    @Test
    public void sharedLinkToAnUnknownPoiIsADataErrorNotAnOutage() {
        String link = new SharePoiModel.Builder().poiId(999).openSharedType(OpenSharedType.POI).build().getHashedUrl();
        PlugAndPlaySDK.setDeepLink(link);

        assertTrue(Home.waitFor(() -> home.proxy.sent("DataAPI.svc/getPoIById").size() == 1));
        Home.runUntil(() -> false, 1500);
        assertTrue(home.proxy.sent("DataAPI.svc/getPoIById").get(0).contains("\"ID\":\"999\""));
        assertEquals(SourceSelectedPoiType.POI_SHEET, SheetTransitionManager.getInstance().getCurrentSheet());
        // A POI the server does not know is a data error: the app is not marked offline.
        assertFalse(PINetworkStats.isOffline);
    }
}
