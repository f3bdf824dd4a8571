package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J46's rule for the rating note: leading spaces go, at most 100 characters, counted as typed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackNoteTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void theNoteIsTrimmedAndCutAtOneHundredCharacters() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.startTrip();
        Instrumentation.ActivityResult result = trip.walkToDestination();
        shadowOf(trip.home).receiveResult(trip.nav.getIntent(), result.getResultCode(), result.getResultData());
        assertTrue(SdkHost.runUntil(() -> shownOnHome(R.id.imgRate2), 5000));
        trip.home.findViewById(R.id.imgRate2).performClick();
        assertTrue(SdkHost.runUntil(() -> shownOnHome(R.id.feedbackDescriptionEditText), 3000));

        EditText note = trip.home.findViewById(R.id.feedbackDescriptionEditText);
        note.setText("  Clear");
        assertEquals("Clear", note.getText().toString());
        note.setText("x".repeat(120));
        SdkHost.runUntil(() -> false, 300);

        assertEquals("x".repeat(100), note.getText().toString());
        assertEquals("100/100", ((TextView) trip.home.findViewById(R.id.typedCharacterCounterTextView)).getText().toString());
        trip.home.findViewById(R.id.com_penguin_nav_ui_feedback_done).performClick();
        assertTrue(trip.server.await("POST", "/SetNavigationRate", "\"rateValue\":2", "\"rateNote\":\"" + "x".repeat(100) + "\""));
    }

    private boolean shownOnHome(int id) {
        View view = trip.home.findViewById(id);
        return view != null && view.isShown();
    }
}
