/*
 * One test opens directions from floor 21 to POI 111, adds a Pharmacy stop, drags the stop ahead
 * of the destination and then removes it. After each edit it checks the station list's text and
 * the overview distance. Each distance is read with awaitDistanceOtherThan the previous one, so
 * every step waits for a new route before it asserts. The drag helper reaches into the list's
 * ItemTouchHelper so that a reorder can be fed to its callback without touch events.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.map.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** A trip's stations edited in the overview; each edit asks for a new route. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
    }

    @Test
    public void addReorderAndRemoveAStop() throws Exception {
        screen = NavigationScreen.home(21, 300, 200);
        screen.directionsToPoi(111);
        // This value is kept for the last step: removing the stop must bring back the direct
        // route's distance.
        String direct = screen.awaitDistance();
        // A trip of only an origin and a destination offers no removal.
        assertTrue(NavigationScreen.shownViews(screen.nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_remove_station_icon).isEmpty());

        screen.addStop("Pharmacy", "Pharmacy");
        assertEquals("My location, Radiology Department, Pharmacy, Add stop", screen.stations());
        // Radiology upstairs, then back down to the Pharmacy: 12 + 42 + 86 m.
        String viaPharmacyLast = screen.awaitDistanceOtherThan(direct);
        assertEquals("140 m", viaPharmacyLast);

        // These are adapter positions, and row 0 is My location. So row 2 (Pharmacy) is moved onto
        // row 1 (Radiology Department).
        drag(2, 1);
        assertTrue(HomeScreen.waitFor(() -> screen.stations().equals("My location, Pharmacy, Radiology Department, Add stop")));
        String viaPharmacyFirst = screen.awaitDistanceOtherThan(viaPharmacyLast);
        assertEquals("118 m", viaPharmacyFirst);

        screen.stationRow("Pharmacy").findViewById(R.id.com_penguin_nav_ui_remove_station_icon).performClick();
        assertTrue(HomeScreen.waitFor(() -> screen.stations().equals("My location, Radiology Department, Add stop")));
        // Each read waits for a distance other than the last one, so this only passes once the
        // route without the stop has been computed again.
        assertEquals(direct, screen.awaitDistanceOtherThan(viaPharmacyFirst));
    }

    private RecyclerView stations() {
        // The list is taken as the first shown view with the stations RecyclerView id under the
        // navigation window's decor view.
        return (RecyclerView) NavigationScreen.shownViews(screen.nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_stations_recyclerView).get(0);
    }

    /** A drag of a row onto another, as the list's ItemTouchHelper reports it to its callback. */
    private void drag(int from, int to) throws ReflectiveOperationException {
        RecyclerView list = stations();
        ItemTouchHelper helper = null;
        // ItemTouchHelper is an ItemDecoration and adds itself to the list when attached, so the
        // helper is looked for among the list's decorations.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        }
        // mCallback is a private field of ItemTouchHelper, so it is read by reflection to get the
        // callback the helper was built with.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        // These calls mirror one drag: the row is selected in drag state, onMove is called once
        // onto the target row, then clearView runs as on release. onMove must return true, or the
        // assertion fails.
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
        assertTrue(callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to)));
        callback.clearView(list, dragged);
        // HomeScreen.idle(300) runs before the caller reads the stations or the distance.
        HomeScreen.idle(300);
    }
}
