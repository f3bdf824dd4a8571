/*
 * Tests a text search on the home screen's search sheet: the matching rows, their count, their
 * order by distance, and that tapping a row opens the POI sheet. The helpers read the name and
 * distance views of every row in the results list. distances() turns each distance text into a
 * whole number, so the order can be compared as integers rather than as strings.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.List;

/** Search through the search sheet of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchTest {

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
    public void textSearchListsNearestFirstAndOpensTheTappedPlace() {
        screen.search("clinic");
        // Waits for one known name, so the list is filled before it is counted.
        screen.await("results", () -> names().contains("Dental Clinic"));
        List<String> names = names();
        assertTrue(names.toString(), names.containsAll(List.of("Dental Clinic", "Clinics Building")));
        // Clinics by name or category: four clinics, their building and its restrooms.
        assertEquals(6, screen.searchResults().getAdapter().getItemCount());
        // Sorting a copy and comparing it with the list shows the rows are already in ascending
        // distance; sort(null) uses natural Integer order.
        List<Integer> metres = distances();
        List<Integer> sorted = new ArrayList<>(metres);
        sorted.sort(null);
        assertEquals(sorted, metres);

        HomeScreen.row(screen.searchResults(), "Dental Clinic").performClick();
        // SheetTransitionManager.instance is read on each poll until it reports the POI sheet.
        screen.await("the POI sheet of the tapped result", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET);
    }

    private List<String> names() {
        return HomeScreen.textsOf(screen.searchResults(), R.id.com_penguin_nav_ui_all_directory_poi_name);
    }

    private List<Integer> distances() {
        List<Integer> out = new ArrayList<>();
        for (String d : HomeScreen.textsOf(screen.searchResults(), R.id.com_penguin_nav_ui_all_directory_poi_distance)) {
            // Every non-digit is removed, so "45 m" becomes 45.
            out.add(Integer.parseInt(d.replaceAll("\\D", "")));
        }
        return out;
    }
}
