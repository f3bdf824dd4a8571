/*
 * Runs on a fixed 411 by 891 dp screen and starts the home screen on floor 21 at (100, 100). It
 * searches for "e" and waits for a first page of 20 results. It then opens every filter section
 * through the All chip, picks the Restrooms category, the Baby changing amenity and the open-now
 * switch, and applies them. It expects exactly two named results in nearest-first order, and a
 * count of one on each section's label in the strip.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.ui.fragments.map.search.views.FilterOptionsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The search sheet's filter sheet narrows the results by category, amenity and open now. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchFiltersTest {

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
    public void appliedFiltersNarrowTheResults() {
        screen.search("e");
        // The first page holds 20 results, which shows the search ran before any filter is set.
        screen.await("the first page", () -> screen.searchResults().getAdapter().getItemCount() == 20);

        // The "All" chip of the filter strip opens every section: categories, amenities, open now.
        ViewGroup strip = screen.view(R.id.filterContainer);
        // The strip's chips are tagged with their FilterOptionsType, so All is found by its tag.
        strip.findViewWithTag(FilterOptionsView.FilterOptionsType.ALL).performClick();
        // The chip groups fill after the sheet opens, so both chips are awaited before any click.
        screen.await("the filter chips", () -> chip(R.id.com_penguin_nav_ui_filters_amenity_chipGroup, "Baby changing") != null
                && chip(R.id.com_penguin_nav_ui_filters_category_chipGroup, "Restrooms") != null);
        chip(R.id.com_penguin_nav_ui_filters_category_chipGroup, "Restrooms").performClick();
        chip(R.id.com_penguin_nav_ui_filters_amenity_chipGroup, "Baby changing").performClick();
        // The switch that limits the results to places open now.
        screen.view(R.id.toggleSwitch).performClick();
        screen.view(R.id.com_penguin_nav_ui_avoid_apply).performClick();

        // Restrooms with baby changing (both open all day), nearest first; the first floor's has none.
        screen.await("the filtered results", () -> screen.searchResults().getAdapter().getItemCount() == 2);
        assertEquals(List.of("Restrooms Ground Floor", "Restrooms Clinics First Floor"),
                HomeScreen.textsOf(screen.searchResults(), R.id.com_penguin_nav_ui_all_directory_poi_name));
        // Each section's label in the strip shows how many of its options are selected.
        assertTrue(HomeScreen.texts(strip).containsAll(List.of("Categories(1)", "Amenities(1)")));
    }

    /**
     * Scans the group's children in order and returns the first whose text matches exactly, or
     * null when the group is not found or nothing matches; every child is cast to TextView.
     */
    private View chip(int group, String text) {
        ViewGroup chips = screen.view(group);
        for (int i = 0; chips != null && i < chips.getChildCount(); i++) {
            if (text.contentEquals(((TextView) chips.getChildAt(i)).getText())) return chips.getChildAt(i);
        }
        return null;
    }
}
