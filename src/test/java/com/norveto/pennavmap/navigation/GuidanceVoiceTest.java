/*
 * Runs one reception trip to test the spoken guidance. After the first step it reads the first
 * address given to MediaPlayer as a Uri and checks its host, path, language and non-empty text. It
 * then turns voice off through the two sound buttons and checks the stored preference. Finally it
 * walks to the end and checks that the screen returns RESULT_OK with the voice choice in its
 * result intent.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.net.Uri;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Spoken instructions stream from the translate TTS address in the screen's
 * language; the sound button's toggle is kept in CampusPreferences; reaching the last station
 * finishes the screen with RESULT_OK and the voice choice.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceVoiceTest {

    private GuidanceTrip trip;

    @After
    public void tearDown() {
        if (trip != null) trip.stop();
    }

    @Test
    public void instructionsAreSpokenUntilTheToggleTurnsVoiceOffAndArrivalReturnsTheChoice() throws Exception {
        trip = GuidanceTrip.toOverview(GuidanceTrip.RECEPTION, GuidanceTrip.TO_RECEPTION);
        trip.startTrip();
        assertEquals(PenguinNavigationActivity.Status.Navigation, trip.nav.currentStatus);
        // The move to the second walk point is what the test expects to produce a spoken
        // instruction.
        trip.stepTo(1);

        // played is filled by the MediaPlayer provider that GuidanceTrip registers.
        assertTrue(SdkHost.runUntil(() -> !trip.played.isEmpty(), 5000));
        Uri spoken = Uri.parse(trip.played.get(0));
        assertEquals("translate.google.com", spoken.getHost());
        assertEquals("/translate_tts", spoken.getPath());
        assertEquals("en", spoken.getQueryParameter("tl"));
        assertFalse(spoken.getQueryParameter("q").isEmpty());

        // The first tap must reveal btnVoiceCommands2, and the tap on that one turns the voice
        // off.
        trip.tap(R.id.btnVoiceCommands);
        assertTrue(trip.shown(R.id.btnVoiceCommands2));
        trip.tap(R.id.btnVoiceCommands2);

        // The default is true, so reading false shows the preference was written as false, not
        // merely left absent.
        assertFalse(CampusPreferences.readBoolean(trip.nav, "isVoiceEnabled", true));
        assertFalse(trip.shown(R.id.btnVoiceCommands2));
        Instrumentation.ActivityResult result = trip.walkToDestination();
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The extra's default is also true, so this passes only if the screen actually put false
        // in the result.
        assertFalse(result.getResultData().getBooleanExtra("VOICE_ENABLED", true));
    }
}
