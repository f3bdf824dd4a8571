/*
 * Turns accelerometer and magnetometer readings into a smoothed compass heading in degrees and
 * hands it to one registered listener. start subscribes this object to both sensors. Each event is
 * low-pass filtered into that sensor's stored array, and then the heading pipeline runs: rotation
 * matrix, azimuth in degrees, shortest signed difference from the current heading, and a small
 * step toward the azimuth once that difference reaches a threshold. Magnetometer accuracy changes
 * set a status that is passed along with each heading. applyDeclination shifts the stored heading
 * by the local magnetic declination, and stop or destroy unsubscribes.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

public class DeviceHeadingCalculator implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    /**
     * Both start at zeros, so the filtered values ramp up from zero over the first events.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    private float currentHeading = 0;

    private static final float ALPHA = 0.1f; // Filter coefficient for low-pass filter
    private static final float SMOOTHING_FACTOR = 0.01f; // Smoothing factor for smooth movement
    private static final float THRESHOLD = 1.0f; // Threshold for smooth movement in degrees

    private OnHeadingChangedListener headingChangedListener;

    public DeviceHeadingCalculator(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * The magnetometer's accuracy as the sensor reports it; UNRELIABLE and LOW ask for calibration.
     */
    public enum SensorStatus { UNRELIABLE, LOW, MEDIUM, HIGH }

    private SensorStatus sensorStatus = SensorStatus.HIGH;

    public interface OnHeadingChangedListener {
        void onHeadingChanged(float heading, SensorStatus sensorStatus);
    }

    public void setOnHeadingChangedListener(OnHeadingChangedListener listener) {
        headingChangedListener = listener;
    }

    public void start() {
        // The same listener object receives both sensors, and onSensorChanged tells them apart by
        // sensor type.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void destroy() {
        stop();
        headingChangedListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Both sensors' callbacks read and write the shared arrays and heading, so each update and
        // the computation after it run under one lock.
        synchronized (this) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = lowPassFilter(event.values, accelerometerValues);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetometerValues = lowPassFilter(event.values, magnetometerValues);
            }
            // Runs after either sensor updates, pairing the new filtered reading with the latest
            // stored reading of the other sensor.
            calculateHeading();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // The platform accuracy constants run 0 to 3, matching the enum order. Clamping keeps
            // any other value inside the enum's index range.
            sensorStatus = SensorStatus.values()[Math.max(0, Math.min(accuracy, SensorManager.SENSOR_STATUS_ACCURACY_HIGH))];
        }
    }

    private float[] lowPassFilter(float[] input, float[] output) {
        if (output == null) return input;
        for (int i = 0; i < input.length; i++) {
            // Moves each stored value 10% toward the new sample: for example, stored 0 and sample
            // 10 give 1.
            output[i] += ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    // Method to calculate heading
    private void calculateHeading() {
        float[] rotationMatrix = calculateRotationMatrix();
        if (rotationMatrix != null) {
            float[] orientationAngles = calculateOrientationAngles(rotationMatrix);
            float azimuthInDegrees = convertAzimuthToDegrees(orientationAngles[0]);
            float headingDifference = calculateHeadingDifference(azimuthInDegrees);
            headingDifference = normalizeHeadingDifference(headingDifference);
            updateHeadingIfNecessary(headingDifference);
        }
    }

    // Helper method to calculate the rotation matrix
    private float[] calculateRotationMatrix() {
        float[] rotationMatrix = new float[9];
        // getRotationMatrix returns false when the readings cannot yield a rotation, such as
        // near-zero gravity, and then no heading update happens.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)) {
            return rotationMatrix;
        }
        return null;
    }

    // Helper method to calculate orientation angles
    private float[] calculateOrientationAngles(float[] rotationMatrix) {
        float[] orientationAngles = new float[3];
        // Index 0 of the result is the azimuth in radians, from -π to π, so it becomes -180 to 180
        // degrees.
        return SensorManager.getOrientation(rotationMatrix, orientationAngles);
    }

    // Helper method to convert azimuth to degrees
    private float convertAzimuthToDegrees(float azimuthInRadians) {
        return (float) Math.toDegrees(azimuthInRadians);
    }

    // Helper method to calculate heading difference
    private float calculateHeadingDifference(float azimuthInDegrees) {
        return azimuthInDegrees - currentHeading;
    }

    // Helper method to normalize heading difference
    private float normalizeHeadingDifference(float headingDifference) {
        // Picks the shorter way around: with an azimuth of -170 and a current heading of 170, the
        // difference of -340 becomes +20.
        if (headingDifference > 180) {
            return headingDifference - 360;
        } else if (headingDifference < -180) {
            return headingDifference + 360;
        }
        return headingDifference;
    }

    // Helper method to update heading if necessary
    private void updateHeadingIfNecessary(float headingDifference) {
        // Differences under 1 degree are ignored. Otherwise the heading moves 1% of the gap, so a
        // gap of 50 moves it 0.5, and the listener fires only on those steps.
        if (Math.abs(headingDifference) >= THRESHOLD) {
            currentHeading += SMOOTHING_FACTOR * headingDifference;
            if (headingChangedListener != null) {
                headingChangedListener.onHeadingChanged(currentHeading, sensorStatus);
            }
        }
    }

    public float getCurrentHeading() {
        return currentHeading;
    }

    public void applyDeclination(Location location) {
        if (location != null) {
            // The field model uses the current time and the location's height.
            GeomagneticField geomagneticField = new GeomagneticField(
                    (float) location.getLatitude(),
                    (float) location.getLongitude(),
                    (float) location.getAltitude(),
                    System.currentTimeMillis()
            );
            currentHeading += geomagneticField.getDeclination();
            // Wraps the sum into 0–360: 365 becomes 5, and -10 becomes 350.
            currentHeading = (currentHeading + 360) % 360;
        }
    }

}
