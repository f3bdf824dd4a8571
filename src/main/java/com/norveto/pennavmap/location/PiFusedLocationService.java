/*
 * Wraps one process-wide fused location client and one callback, used to request and cancel
 * high-accuracy location updates. getInstance builds the single instance from the first context it
 * is given. startLocationUpdates registers the shared callback, and stopLocationUpdates removes
 * that same callback, so both calls must go through the same instance. The update request is made
 * only when location permission is already granted, and its outcome is only logged.
 */
package com.norveto.pennavmap.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class PiFusedLocationService {
    /**
     * Created lazily by getInstance and then reused for the rest of the process.
     */
    private static PiFusedLocationService instance;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * The same callback object is used both to register and to remove updates, and removal matches
     * it by reference.
     */
    private LocationCallback locationCallback;
    public static final String LOCATION_UPDATE = "LocationUpdate";
    public static final String LOCATION_UPDATES_SUCCESSFULLY = "Location updates requested successfully";
    public static final String FAILED_LOCATION_UPDATES = "Failed to request location updates";
    public static final int INTERVAL = 5000;
    public static final int FASTEST_INTERVAL = 2000;

    private PiFusedLocationService(Context context) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        // Received location results are not handled.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * is used only when no instance exists yet.
     */
    public static synchronized PiFusedLocationService getInstance(Context context) {
        if (instance == null) {
            instance = new PiFusedLocationService(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates(Context context) {
        // Asks for a fix about every 5000 ms at high accuracy, but accepts fixes as often as every
        // 2000 ms.
        LocationRequest locationRequest = LocationRequest.create()
                .setInterval(INTERVAL) // desired interval in milliseconds
                .setFastestInterval(FASTEST_INTERVAL) // fastest interval in milliseconds
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Without fine or coarse location permission no updates are requested.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The returned task only logs the outcome under the LocationUpdate tag, so a failure to
        // register is not reported to the caller.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest,
                locationCallback,
                null /* Looper */)
                .addOnSuccessListener(aVoid -> Log.d(LOCATION_UPDATE, LOCATION_UPDATES_SUCCESSFULLY))
                .addOnFailureListener(e -> Log.e(LOCATION_UPDATE, FAILED_LOCATION_UPDATES, e));
    }

    /**
     * Cancels only updates that were registered with the shared callback, that is, updates started
     * through startLocationUpdates on this instance.
     */
    public void stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }
}
