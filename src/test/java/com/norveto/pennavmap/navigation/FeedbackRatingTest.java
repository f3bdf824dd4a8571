package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J46: back on the home screen after a trip that reached its destination, the reached phrase is
 * spoken and the rating sheet opens; a rating with a note goes to SetNavigationRate.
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
        int spokenOnTheWay = trip.played.size();

        shadowOf(trip.home).receiveResult(trip.nav.getIntent(), result.getResultCode(), result.getResultData());
        assertTrue(SdkHost.runUntil(() -> shownOnHome(R.id.imgRate4), 5000));
        assertTrue(SdkHost.runUntil(() -> trip.played.size() > spokenOnTheWay, 5000));
        assertEquals(trip.home.getString(R.string.com_penguin_nav_ui_reached_place),
                Uri.parse(trip.played.get(trip.played.size() - 1)).getQueryParameter("q"));

        trip.home.findViewById(R.id.imgRate4).performClick();
        assertTrue(SdkHost.runUntil(() -> shownOnHome(R.id.problemTitleTextView), 3000));
        ((EditText) trip.home.findViewById(R.id.feedbackDescriptionEditText)).setText("Clear signs");
        trip.home.findViewById(R.id.com_penguin_nav_ui_feedback_done).performClick();

        assertTrue(trip.server.await("POST", "/SetNavigationRate", "\"rateValue\":4", "\"rateNote\":\"Clear signs\"",
                "\"destPoiId\":" + GuidanceTrip.RECEPTION));
        assertTrue(trip.server.await("PATCH", "/navigationEvent", "\"eventType\":\"reach\""));
        assertTrue(SdkHost.runUntil(() -> !shownOnHome(R.id.imgRate4), 3000));
    }

    private boolean shownOnHome(int id) {
        View view = trip.home.findViewById(id);
        return view != null && view.isShown();
    }
}
