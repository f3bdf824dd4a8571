/*
 * Starts the SDK at a fixed screen size with the user on floor 21 and walks through the A-Z
 * directory. It checks the main sheet's preview, opens the full list, closes and reopens it, and
 * checks case-insensitive order. It then pages in the last entry by scrolling and opens a tapped
 * place's POI sheet. Each step waits through HomeScreen.await, which fails with the step's name
 * after 15 s.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The A-Z directory from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DirectoryTest {

    /**
     * A fresh SDK and stub server per test, started in start and stopped in stop.
     */
    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        // Floor 21 at pixel (100, 100). start returns once the user's floor is drawn.
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void directoryListsPlacesAToZInPagesAndOpensTheTappedOne() {
        // The main sheet shows the first places.
        assertTrue(HomeScreen.texts(screen.view(R.id.com_penguin_nav_ui_main_directories_view)).contains("Campus Mosque"));

        // Opened, closed and opened again, the list loads its pages as the first time.
        screen.view(R.id.com_penguin_nav_ui_directory_see_all).performClick();
        // A first page holds 20 rows. The 21st place arrives only with the second page, which the
        // scroll step below waits for.
        screen.await("the first page", () -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == 20);
        // The close view is found by its id name under the header and clicked through its nearest
        // clickable parent.
        HomeScreen.click(screen.view(R.id.com_penguin_nav_ui_header_all_directories), "com_penguin_nav_ui_close_direction");
        // list() returns null once the full directory is gone, so this waits for the close to
        // finish.
        screen.await("the main sheet", () -> list() == null);
        // Lets the close transition run out before the see-all button is clicked again.
        HomeScreen.idle(600);

        screen.view(R.id.com_penguin_nav_ui_directory_see_all).performClick();
        screen.await("the first page", () -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == 20);
        // Captured once, so the scrolling and lookups below all act on the same RecyclerView
        // instance.
        RecyclerView list = list();
        List<String> names = HomeScreen.textsOf(list, R.id.com_penguin_nav_ui_all_directory_poi_name);
        List<String> sorted = new ArrayList<>(names);
        // Sorting a copy case-insensitively and comparing it checks the adapter's own order. For
        // example, "ATM" must come before "Bookshop".
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names);
        assertEquals("ATM", names.get(0));

        // Scrolling to the end loads the last place.
        screen.await("the second page", () -> {
            // Each poll scrolls another 10000 px. The scroll that triggers the next page is
            // repeated until the adapter holds 21 items, rather than assumed to work the first
            // time.
            list.scrollBy(0, 10000);
            return list.getAdapter().getItemCount() == 21;
        });
        // rowTexts binds every adapter position, so the last place is found even if its row is not
        // laid out on screen.
        screen.await("the last place", () -> HomeScreen.rowTexts(list, "com_penguin_nav_ui_all_directory_poi_name").contains("Underground Parking"));

        // Back to the top, because row() searches only the list's attached children and Bookshop's
        // row must be laid out.
        list.scrollToPosition(0);
        HomeScreen.idle(300);
        HomeScreen.row(list, "Bookshop").performClick();
        // Waits for both the sheet state and the place's description, so the wrong POI's sheet
        // would not pass.
        screen.await("the POI sheet", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET
                && screen.texts().contains("Books, magazines and gifts."));
    }

    /**
     * Null while the full directory is closed, which the close step relies on.
     */
    private RecyclerView list() {
        return screen.view(R.id.com_penguin_nav_ui_all_directories_sheet_recycler_view);
    }
}
