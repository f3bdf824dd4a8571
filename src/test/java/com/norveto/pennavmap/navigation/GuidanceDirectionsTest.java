/*
 * Tests the directions list during navigation, its share-as-text popup and its issue report. The
 * trip is built with issue reporting enabled. A PIEventsDelegate is set on PlugAndPlaySDK before
 * the trip starts, so that reports can be recorded. After one step, the instruction button opens
 * the list, which is scrolled to its end before the share button is awaited. The popup's text
 * option must start a chooser holding an ACTION_SEND with the directions text, and the issue
 * button must report exactly one DIRECTIONS issue.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.ReportType;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.models.PIReportIssue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * During navigation the instruction button opens the directions list; its share button
 * offers "as text", which sends the directions with ACTION_SEND; its report button tells the host
 * of a DIRECTIONS issue.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceDirectionsTest {

    private GuidanceTrip trip;
    /**
     * Filled by the delegate's onReportIssue, the only callback that records anything.
     */
    private final List<ReportType> reports = new ArrayList<>();

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void directionsAreListedSharedAsTextAndReported() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION, builder -> builder.setIsEnableReportIssue(true));
        PlugAndPlaySDK.setPiEventsDelegate(new PIEventsDelegate() {
            @Override
            public void onBackButtonPressed(Context context) {
            }

            @Override
            public void onSharedLocation(String sharedUrl) {
            }

            @Override
            public void onReportIssue(PIReportIssue reportIssue) {
                reports.add(reportIssue.getReportType());
            }

            @Override
            public void onSwitchCampus(int campusId) {
            }
        });
        trip.startTrip();
        trip.stepTo(1);

        trip.tap(R.id.instructionBtn);
        assertTrue(SdkHost.runUntil(() -> trip.shown(R.id.com_penguin_nav_ui_directionsRecycler), 3000));
        RecyclerView list = (RecyclerView) GuidanceTrip.find(trip.nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_directionsRecycler, false);
        // The list is scrolled to its last item before the test waits for the share button.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        boolean shown = SdkHost.runUntil(() -> trip.shown(R.id.com_penguin_nav_share), 3000);
        assertTrue(GuidanceTrip.describe(trip.nav), shown);

        trip.tap(R.id.com_penguin_nav_share);
        // The popup is taken as the last one the application shadow saw, so it must be the one
        // just opened by the tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.textLinearLayout).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser is taken from the application's started intents; the one-element array
        // carries it out of the lambda.
        assertTrue(SdkHost.runUntil(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text names the start's building, floor and gate, then the destination and the
        // numbered steps.
        assertTrue(text, text.contains("building Main Building, floor G, Main Building gate East Entrance"));
        assertTrue(text, text.contains(" to Main Reception"));
        assertTrue(text, text.contains("2. Turn right"));

        trip.tap(R.id.com_penguin_nav_issue);
        // Comparing with a one-item list also proves no other report was made.
        assertEquals(List.of(ReportType.DIRECTIONS), reports);
    }
}
