/*
 * Plays short vibration patterns as cues. BuzzPattern holds the timing arrays, and
 * vibrateHapticFeedback picks the vibrator service and API that fit the Android version, then
 * plays a pattern once.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

/**
 * Short vibration patterns used as navigation cues (needs the VIBRATE permission, declared in the
 * manifest).
 */
public class HapticFeedbackUtils {

    /**
     * Vibration patterns: alternating off and on durations in milliseconds, starting with the
     * delay before the first buzz.
     */
    public enum BuzzPattern {
        /** One short buzz, e.g. for a turn. */
        Short_Buzz(new long[]{0, 80}),
        /** Short, long, short, e.g. for a navigation error. */
        Short_Long_Short_Buzz(new long[]{0, 80, 120, 300, 120, 80});

        private final long[] timings;

        BuzzPattern(long[] timings) {
            this.timings = timings;
        }

        /**
         * A copy is returned so a caller can't change the shared timings of the enum constant.
         */
        public long[] getTimings() {
            return timings.clone();
        }
    }

    private HapticFeedbackUtils() {
    }

    /**
     * Plays the pattern once; does nothing on a device without a vibrator.
     */
    public static void vibrateHapticFeedback(BuzzPattern pattern, Context context) {
        if (pattern == null || context == null) return;
        Vibrator vibrator;
        // From Android 12 (S) the vibrator is reached through VibratorManager; earlier versions
        // use the vibrator service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager manager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            vibrator = manager != null ? manager.getDefaultVibrator() : null;
        } else {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of -1 plays the waveform once. For example, Short_Buzz waits 0 ms,
            // then vibrates for 80 ms.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern.getTimings(), -1));
        } else {
            vibrator.vibrate(pattern.getTimings(), -1);
        }
    }
}
