/*
 * Drives the home screen's search sheet at a fixed phone-sized screen and checks two things: a
 * text search lists matching places in ascending distance and a tapped row opens its place sheet,
 * and suggestions follow the latest typed text even when an earlier request is slow. Each test
 * opens a fresh HomeScreen in start and closes it in stop, so no screen state carries between
 * tests. The two helpers at the end read the result rows back as name texts and as whole-number
 * distances.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search through the search sheet of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchTest {

    /**
     * Created anew for each test by start and released by stop; every assertion reads the search
     * sheet through it.
     */
    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        // Main building, ground floor.
        screen = HomeScreen.open(21, 100, 100);
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void textSearchListsNearestFirstAndOpensTheTappedPlace() {
        screen.search("clinic");
        // Results arrive asynchronously, so waiting for one known name avoids reading an empty or
        // partly filled list.
        screen.await("results", () -> names().contains("Dental Clinic"));
        List<String> names = names();
        assertTrue(names.toString(), names.containsAll(List.of("Dental Clinic", "Clinics Building")));
        // Clinics by name or category: four clinics, their building and its restrooms.
        assertEquals(6, screen.searchResults().getAdapter().getItemCount());
        List<Integer> metres = distances();
        List<Integer> sorted = new ArrayList<>(metres);
        // Passing null sorts by the Integers' natural order, so equality with the original proves
        // the shown distances never decrease: [12, 40, 40, 95] passes, [40, 12] fails.
        sorted.sort(null);
        assertEquals(sorted, metres);

        HomeScreen.row(screen.searchResults(), "Dental Clinic").performClick();
        // The tap is handled asynchronously, so the test waits until the singleton transition
        // manager reports the POI sheet.
        screen.await("the POI sheet of the tapped result", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET);
    }

    @Test
    public void suggestionsFollowTextTypedWhileEarlierOnesLoad() {
        screen.openSearch();
        EditText input = screen.searchField();
        // Marks the suggestions request by name as slow on the test proxy, so its answer for
        // "clinic" is still pending when the text changes.
        screen.proxy.slow = "GetSearchDataV2";
        // Each typing pause asks for suggestions; the second comes before those for "clinic" have come.
        input.setText("clinic");
        // Advances the main looper's clock by 600 ms so the typing pause for "clinic" elapses and
        // its request is sent before the second text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        input.setText("dental");
        // A late answer for "clinic" would bring Clinics Building back, so requiring its absence
        // fails if stale suggestions replace the newer ones.
        screen.await("suggestions for the newest text", () -> names().contains("Dental Clinic") && !names().contains("Clinics Building"));
    }

    private List<String> names() {
        return HomeScreen.textsOf(screen.searchResults(), R.id.com_penguin_nav_ui_all_directory_poi_name);
    }

    private List<Integer> distances() {
        List<Integer> out = new ArrayList<>();
        for (String d : HomeScreen.textsOf(screen.searchResults(), R.id.com_penguin_nav_ui_all_directory_poi_distance)) {
            // Every non-digit is stripped, e.g. "120 m" gives 120; a text with no digits leaves ""
            // and parseInt throws, failing the test.
            out.add(Integer.parseInt(d.replaceAll("\\D", "")));
        }
        return out;
    }
}
