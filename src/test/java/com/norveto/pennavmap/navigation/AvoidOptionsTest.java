/*
 * Tests the avoid options of the route overview. A route to POI 111 is drawn and its path line
 * kept. Avoiding stairs must give a different, non-empty line, with the avoid text "Stairs" and no
 * not-met notice. Avoiding elevators as well must then show the not-met notice and "Avoid (2)"
 * while a path is still drawn. The avoid helper runs the same UI path each time: it opens the
 * sheet found by the tag "AvoidSheetView", switches one row on, applies, then idles.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.map.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The avoid options of the route overview. */
@RunWith(RobolectricTestRunner.class)
public class AvoidOptionsTest {

    private NavigationScreen screen;

    @After
    public void tearDown() {
        // Guarded because the test may fail before the screen is made.
        if (screen != null) screen.close();
    }

    @Test
    public void avoidingTheStairsTakesTheElevatorAndAvoidingBothIsNotMet() throws Exception {
        screen = NavigationScreen.home(21, 300, 200);
        screen.directionsToPoi(111);
        // The distance must show before the path line is read, so there is a first line to compare
        // against.
        screen.awaitDistance();
        String viaStairs = screen.pathLine();

        avoid("Stairs");
        // A changed, non-empty line shows the route was computed again, not cleared.
        assertTrue("the route is drawn again", HomeScreen.waitFor(() -> !screen.pathLine().isEmpty() && !screen.pathLine().equals(viaStairs)));
        assertFalse(screen.shown(R.id.com_penguin_nav_ui_avoidance_not_met_container));
        assertEquals("Stairs", screen.text(R.id.com_penguin_nav_ui_avoid_text));

        avoid("Elevators");
        assertTrue("no route keeps both avoids", HomeScreen.waitFor(() -> screen.shown(R.id.com_penguin_nav_ui_avoidance_not_met_container)));
        assertEquals("Avoid (2)", screen.text(R.id.com_penguin_nav_ui_avoid_text));
        // Even when the avoids cannot both be met, a path stays drawn.
        assertNotEquals("", screen.pathLine());
    }

    /** Opens the avoid sheet, switches the named row on and applies. */
    private void avoid(String row) {
        screen.click(R.id.com_penguin_nav_ui_avoid_container);
        DialogFragment sheet = (DialogFragment) screen.nav.getSupportFragmentManager().findFragmentByTag("AvoidSheetView");
        // The sheet is looked up by its fragment tag; its view must exist before rows can be
        // searched.
        assertTrue("the avoid sheet shows", sheet != null && sheet.getView() != null);
        View label = HomeScreen.findText(sheet.getView(), row);
        assertTrue("a row " + row, label != null);
        CompoundButton toggle = null;
        // Walks up from the label through its parents until one contains the switch id, so the
        // switch nearest the label, in its own row, is taken first.
        for (ViewParent parent = label.getParent(); toggle == null && parent instanceof View; parent = parent.getParent()) {
            toggle = ((View) parent).findViewById(R.id.com_penguin_nav_ui_simpleSwitch);
        }
        toggle.setChecked(true);
        sheet.getView().findViewById(R.id.com_penguin_nav_ui_avoid_apply).performClick();
        // Gives the apply time to take effect before the caller reads the screen.
        HomeScreen.idle(600);
    }
}
