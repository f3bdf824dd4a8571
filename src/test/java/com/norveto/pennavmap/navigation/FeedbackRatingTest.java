/*
 * Tests the rating after a trip that reached its destination. The trip walks to the reception and
 * its result is delivered to the home activity. The test then waits for the rating row and for a
 * newly spoken reached phrase, and sends a rating of 4 with a note. The note's limits are checked
 * on the EditText itself, and the request body must carry the cut note. shownOnHome treats a
 * missing view as not shown.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back on the home screen after a trip that reached its destination, the reached phrase is
 * spoken and the rating sheet opens; a rating with a note goes to SetNavigationRate. The note loses
 * its leading spaces and is cut at 100 characters, counted as typed.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRatingTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void aReachedTripIsRatedOnTheHomeScreen() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.startTrip();
        Instrumentation.ActivityResult result = trip.walkToDestination();
        // Counts the phrases played during the walk, so the next one can be told apart as spoken
        // on the home screen.
        int spokenOnTheWay = trip.played.size();

        shadowOf(trip.home).receiveResult(trip.nav.getIntent(), result.getResultCode(), result.getResultData());
        assertTrue(SdkHost.runUntil(() -> shownOnHome(R.id.imgRate4), 5000));
        assertTrue(SdkHost.runUntil(() -> trip.played.size() > spokenOnTheWay, 5000));
        assertEquals(trip.home.getString(R.string.com_penguin_nav_ui_reached_place),
                Uri.parse(trip.played.get(trip.played.size() - 1)).getQueryParameter("q"));

        trip.home.findViewById(R.id.imgRate4).performClick();
        assertTrue(SdkHost.runUntil(() -> shownOnHome(R.id.problemTitleTextView), 3000));
        EditText note = trip.home.findViewById(R.id.feedbackDescriptionEditText);
        note.setText("  Clear signs");
        // Text set with two leading spaces reads back without them.
        assertEquals("Clear signs", note.getText().toString());
        // "Clear signs " is 12 characters, so with 100 x's the text is 112 long, and the first 100
        // kept end in 88 x's.
        String typed = "Clear signs " + "x".repeat(100);
        note.setText(typed);
        // Runs for 300 ms with no condition, so the cut to 100 characters is applied before the
        // text is read.
        SdkHost.runUntil(() -> false, 300);
        assertEquals(typed.substring(0, 100), note.getText().toString());
        assertEquals("100/100", ((TextView) trip.home.findViewById(R.id.typedCharacterCounterTextView)).getText().toString());
        trip.home.findViewById(R.id.com_penguin_nav_ui_feedback_done).performClick();

        // The body must hold the rating 4, the note cut to 100 characters, and the destination id.
        assertTrue(trip.server.await("POST", "/SetNavigationRate", "\"rateValue\":4", "\"rateNote\":\"" + typed.substring(0, 100) + "\"",
                "\"destPoiId\":" + GuidanceTrip.RECEPTION));
        assertTrue(trip.server.await("PATCH", "/navigationEvent", "\"eventType\":\"reach\""));
        // The rating row going away shows the sheet closed after sending.
        assertTrue(SdkHost.runUntil(() -> !shownOnHome(R.id.imgRate4), 3000));
    }

    private boolean shownOnHome(int id) {
        View view = trip.home.findViewById(id);
        return view != null && view.isShown();
    }
}
