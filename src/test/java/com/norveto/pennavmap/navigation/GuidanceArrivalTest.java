package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;

import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44: the end of a trip on the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceArrivalTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void reachingTheLastStationFinishesWithResultOkAndTheVoiceChoice() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.startTrip();
        assertEquals(PenguinNavigationActivity.Status.Navigation, trip.nav.currentStatus);

        Instrumentation.ActivityResult result = trip.walkToDestination();

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertTrue(result.getResultData().getBooleanExtra("VOICE_ENABLED", false));
    }
}
