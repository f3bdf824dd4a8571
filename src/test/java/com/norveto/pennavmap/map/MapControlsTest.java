/*
 * Starts the home screen on floor 21 at (100, 100) before each test and stops it after, so every
 * test begins from the same indoor view. The single test drives the floating controls in a fixed
 * order: fit to campus, follow location, a second follow tap, the compass, then 2D/3D. Each step's
 * expectations depend on the camera state the step before it left. Button state is read from the
 * resource name of the drawable each control shows, through icon, and camera state is read from
 * PIRenderMap.
 */
package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.pennavmap.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;

/** The floating map controls of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MapControlsTest {

    /**
     * Created anew in start and released in stop; icon and the test both read views through it.
     */
    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        // Inside the main building, ground floor, at the reception.
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void fitToCampusFollowLocationCompassAnd3d() {
        PIRenderMap map = screen.renderer();

        // Fit to campus: the indoor floor gives way to the campus, seen from further out. The tap
        // comes just after a fix's follow-up recentre (200 ms), as a user's would.
        PILocation fix = PILocationManager.getLastKnownLocation();
        // Compares references, so the wait ends as soon as any new location object replaces the
        // captured one, even one with the same coordinates.
        screen.await("a new fix", () -> PILocationManager.getLastKnownLocation() != fix);
        HomeScreen.idle(300);
        screen.view(R.id.btnFocusOnCampus).performClick();
        screen.await("fit-to-campus focused", () -> "ic_fit_campus_filled".equals(icon(R.id.btnFocusOnCampus)));
        // The campus view is recognised by two things together: nothing from floor_21 is drawn,
        // and the zoom has dropped below 17.
        screen.await("campus seen from further out", () -> map.getDrawnLayers("floor_21").isEmpty() && map.getZoomLevel() < 17);

        // Follow location: back to the user's floor, north up at the indoor zoom.
        HomeScreen.clickableAncestor(screen.view(R.id.btnFocusOnLocation)).performClick();
        screen.await("location focused", () -> "com_penguin_nav_ui_current_north_location".equals(icon(R.id.btnFocusOnLocation)));
        assertEquals("ic_fit_campus", icon(R.id.btnFocusOnCampus));
        // Two floor_21 layers being drawn again shows the indoor floor came back with the user's
        // location.
        assertEquals(2, map.getDrawnLayers("floor_21").size());
        // North-up follow uses zoom 20.2, while heading mode uses 20 (checked further on), so the
        // zoom also tells the two modes apart; 0.01 is the allowed error.
        assertEquals(20.2, map.getZoomLevel(), 0.01);

        // A second tap follows the user's heading, tilted.
        HomeScreen.idle(600);
        HomeScreen.clickableAncestor(screen.view(R.id.btnFocusOnLocation)).performClick();
        screen.await("heading aligned", () -> "com_penguin_nav_ui_current_location_aligned".equals(icon(R.id.btnFocusOnLocation)));
        // Pitch and bearing are read from static PIRenderMap getters, while zoom comes from the
        // instance.
        assertEquals(30, PIRenderMap.getMapPitch(), 0.01);
        assertEquals(20, map.getZoomLevel(), 0.01);

        // The compass turns it back to north-up.
        screen.map.onCompassClicked();
        screen.await("north aligned", () -> "com_penguin_nav_ui_current_north_location".equals(icon(R.id.btnFocusOnLocation)));
        // A bearing of 0 is north-up, and the zoom goes back from the heading mode's 20 to 20.2.
        assertEquals(0, PIRenderMap.getBearing(), 0.01);
        assertEquals(20.2, map.getZoomLevel(), 0.01);

        // 2D/3D toggle tilts the camera and shows the buildings, and back.
        TextView dimension = screen.view(R.id.dimensionToggleButton);
        dimension.performClick();
        // The 3D toggle tilts the camera to 45 degrees, which differs from the 30 degrees of
        // heading mode, and the label shows the mode now active.
        assertEquals(45, PIRenderMap.getMapPitch(), 0.01);
        assertEquals("3D", dimension.getText().toString());
        dimension.performClick();
        assertEquals(0, PIRenderMap.getMapPitch(), 0.01);
        assertEquals("2D", dimension.getText().toString());
    }

    /**
     * Gives the resource entry name the control's drawable was created from, or "none" when there
     * is no drawable or Robolectric reports resource id 0 because the drawable was not loaded from
     * a resource.
     */
    private String icon(int id) {
        ImageView view = screen.view(id);
        int res = view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
        return res == 0 ? "none" : screen.home.getResources().getResourceEntryName(res);
    }
}
