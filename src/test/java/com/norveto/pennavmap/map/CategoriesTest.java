/*
 * Starts the home screen with the user on floor 21 at (100, 100) on a fixed 411x891 dp screen, so
 * the sheets lay out the same on every machine. It opens Clinics from the category strip and
 * checks that the detail sheet lists only places in the user's building. It then closes the sheet,
 * opens See all, checks the full category list, and opens Food & Drink to check its places. Every
 * step waits on SheetTransitionManager's current sheet before reading views.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Browsing categories from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CategoriesTest {

    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        // Main building, ground floor.
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void categoryStripAndSeeAllListTheCategoryPlacesInTheUsersBuilding() {
        // row finds the list item showing the text, and the click opens that category's detail
        // sheet.
        HomeScreen.row(screen.view(R.id.com_penguin_nav_ui_category_recycler_view), "Clinics").performClick();
        awaitDetails("Radiology Department");
        // Only the clinics of the user's building (the others are in the clinics building).
        List<String> clinics = HomeScreen.texts(details());
        assertTrue(clinics.toString(), clinics.containsAll(List.of("Clinics", "Main Building")));
        assertFalse(clinics.toString(), clinics.contains("Dental Clinic"));

        // Closing returns to the main sheet, which must be current before See all is tapped.
        screen.view(R.id.com_penguin_nav_ui_close_sheet).performClick();
        screen.await("the main sheet", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.MAIN_SHEET);
        screen.view(R.id.com_penguin_nav_ui_category_see_all).performClick();
        screen.await("all categories", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.CATEGORY_SHEET);
        View all = screen.view(R.id.com_penguin_nav_ui_categories_sheet);
        assertTrue(HomeScreen.texts(all).containsAll(List.of("Clinics", "Food & Drink", "Landmarks", "Parking",
                "Prayer Rooms", "Restrooms", "Services", "Shops")));
        HomeScreen.row(screen.view(R.id.com_penguin_nav_ui_categories_recycler_view), "Food & Drink").performClick();
        awaitDetails("Palm Cafe");
        List<String> food = HomeScreen.texts(details());
        // As with clinics, one place is expected and another left out, so the list is filtered
        // rather than complete.
        assertTrue(food.toString(), food.contains("Najd Kitchen"));
        assertFalse(food.toString(), food.contains("Juice Bar"));
    }

    private View details() {
        return screen.view(R.id.com_penguin_nav_ui_main_category_contianer);
    }

    private void awaitDetails(String place) {
        // Waiting on both the sheet and a known place keeps the list from being read before its
        // items are bound.
        screen.await("category details listing " + place, () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.CATEGORY_DETAIL_SHEET
                && HomeScreen.texts(details()).contains(place));
    }
}
