/*
 * Checks that search results arrive in pages of 20 and that choosing "Best match" in the sort
 * popup reorders them. The test runs a broad query, records the first name under the default
 * order, scrolls to load a second page, then opens the popup from the filter row and picks the new
 * order. The names() helper reads the name views of the results list. The first() helper returns
 * null on an empty list, so a polled condition stays false instead of throwing.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.norveto.pennavmap.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Search results come in pages of 20, and the sort popup re-sorts them by best match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchPagingAndSortingTest {

    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void pagesOnScrollAndSortsByBestMatch() {
        // "e" is in nearly every name or category: more than one page.
        screen.search("e");
        // Exactly 20 rows means the first page is full, so a second page can exist.
        screen.await("the first page", () -> screen.searchResults().getAdapter().getItemCount() == 20);
        // The top name under the default order, kept to show later that the sort changed it.
        String nearest = names().get(0);

        // Scrolling to the end loads the next page.
        screen.await("the next page", () -> {
            // The scroll is repeated on every poll, since one scroll may come before the rows are
            // laid out; 10000 pixels is far past the end of any page.
            screen.searchResults().scrollBy(0, 10000);
            return screen.searchResults().getAdapter().getItemCount() > 20;
        });

        // Sort by best match: a name starting with the text comes first.
        screen.searchResults().scrollToPosition(0);
        // The sort choice is opened from the "Distance" row, the order in use before the change.
        HomeScreen.row(screen.view(R.id.filterContainer), "Distance").performClick();
        screen.await("the sort popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Robolectric keeps the last shown PopupWindow on the application shadow, which is how the
        // popup is reached without its anchor.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeScreen.clickableAncestor(HomeScreen.findText(popup.getContentView(), "Best match")).performClick();
        // The count is back to 20, so the re-sorted results start again from one page, with "Eye
        // Clinic" first.
        screen.await("best-match results", () -> screen.searchResults().getAdapter().getItemCount() == 20 && "Eye Clinic".equals(first()));
        assertNotEquals(nearest, first());
    }

    private String first() {
        List<String> names = names();
        // Returning null keeps "Eye Clinic".equals(first()) false while the list is being
        // refilled.
        return names.isEmpty() ? null : names.get(0);
    }

    private List<String> names() {
        return HomeScreen.textsOf(screen.searchResults(), R.id.com_penguin_nav_ui_all_directory_poi_name);
    }
}
