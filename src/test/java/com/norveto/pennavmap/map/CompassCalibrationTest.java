/*
 * Drives the map screen's compass through Robolectric's sensor shadows. It checks that a
 * calibration sheet appears once when the magnetometer reports low accuracy, and never again after
 * the user dismisses it. setUp registers a shadow accelerometer and magnetometer on the
 * application's SensorManager before any screen starts. The test then finds the
 * DeviceHeadingCalculator among that manager's listeners and feeds it accuracy changes and bursts
 * of readings through turn. calibrationSheets counts CompassCalibrate fragments under the map,
 * which is how each step sees whether the prompt is up. tearDown destroys the kept screens before
 * stopping the host.
 */
package com.norveto.pennavmap.map;

import static com.norveto.pennavmap.SdkHost.runUntil;
import static com.norveto.pennavmap.map.HomeScreen.mapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.fragment.app.Fragment;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.fragments.compassBottomSheet.CompassCalibrate;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.DeviceHeadingCalculator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The map screen asks once for compass calibration when the magnetometer is inaccurate. */
@RunWith(RobolectricTestRunner.class)
public class CompassCalibrationTest {

    /**
     * The SDK host with its stub server, stopped in tearDown only after the screens are destroyed.
     */
    private SdkHost host;
    /**
     * Keeps the activity controllers opened through startToHome, so tearDown can pause, stop and
     * destroy them.
     */
    private final HomeScreen screens = new HomeScreen();
    private SensorManager sensors;
    private Sensor accelerometer;
    private Sensor magnetometer;

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
        // The application's SensorManager is the one the screens also get, so sensors added to its
        // shadow are the ones they can find.
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are added before the map screen starts, so they are already present
        // whenever it asks the manager for sensors.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
    }

    @After
    public void tearDown() {
        // Screens first, while the host still runs, then the host.
        screens.destroyAll();
        host.stop();
    }

    @Test
    public void lowMagnetometerAccuracyShowsTheCalibrationSheetOnce() {
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // mapOf takes the first fragment of the home activity's support fragment manager.
        PIMapViewFragment map = mapOf(screens.startToHome(host, hostActivity));
        // The compass registers as a sensor listener some time after the map shows. turn calls
        // compass() directly and would fail on null, so this waits up to 10 s for it.
        assertTrue(runUntil(() -> compass() != null, 10000));

        // Accurate readings turning the device: no prompt.
        turn(SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0f, -30f);
        // Checked right after turn, which has already let the looper run for 300 ms.
        assertEquals(0, calibrationSheets(map));

        // The same burst with accuracy LOW, and a horizontal field turned 90 degrees from (0, -30)
        // to (30, 0). The sheet is expected within 3 s.
        turn(SensorManager.SENSOR_STATUS_ACCURACY_LOW, 30f, 0f);
        assertTrue(runUntil(() -> calibrationSheets(map) == 1, 3000));
        // Looked up by its TAG in the map's child fragment manager, the same manager
        // calibrationSheets counts.
        CompassCalibrate sheet = (CompassCalibrate) map.getChildFragmentManager().findFragmentByTag(CompassCalibrate.TAG);
        assertTrue(sheet.getDialog().isShowing());

        // Clicking done must remove the fragment, not just hide the dialog: the wait below needs
        // the count to drop to 0.
        sheet.getDialog().findViewById(R.id.doneCalibrate).performClick();
        assertTrue(runUntil(() -> calibrationSheets(map) == 0, 3000));
        // Still inaccurate: it is not asked again.
        turn(SensorManager.SENSOR_STATUS_UNRELIABLE, 0f, 30f);
        // runUntil returns false when the condition never holds within its time. So this passes
        // only if no sheet was added during the whole second.
        assertFalse(runUntil(() -> calibrationSheets(map) > 0, 1000));
    }

    /**
     * Scans the shadow manager's registered listeners and returns the first
     * DeviceHeadingCalculator. Returns null until the map screen has registered one.
     */
    private DeviceHeadingCalculator compass() {
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            if (listener instanceof DeviceHeadingCalculator) return (DeviceHeadingCalculator) listener;
        }
        return null;
    }

    /** The magnetometer reports its accuracy, then a flat device sees the field along (x, y). */
    private void turn(int accuracy, float x, float y) {
        // The accuracy change goes straight to the compass listener. Each of the 60 rounds then
        // sends a pair of readings through the shadow: gravity of 9.81 along z, so the device lies
        // flat, and a field of (x, y, -40).
        compass().onAccuracyChanged(magnetometer, accuracy);
        for (int i = 0; i < 60; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build(), accelerometer);
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[]{x, y, -40f}).build(), magnetometer);
        }
        // runUntil with a condition that is never true simply runs the main looper for 300 ms, so
        // work the readings posted has run before the caller checks.
        runUntil(() -> false, 300);
    }

    /**
     * Counts rather than tests presence, so a second sheet added on top of the first would show up
     * as 2 and fail the equality checks.
     */
    private static int calibrationSheets(PIMapViewFragment map) {
        int count = 0;
        for (Fragment f : map.getChildFragmentManager().getFragments()) {
            if (f instanceof CompassCalibrate) count++;
        }
        return count;
    }
}
