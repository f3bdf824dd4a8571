/*
 * Checks whether the device's location settings satisfy a location request with a 10-second
 * interval, and asks the user to change the settings through a system dialog when they do not. The
 * constructor builds the settings request and the settings client once, and checkLocationSettings
 * reuses them. checkLocationSettings casts the context to Activity, both to scope its listeners
 * and to launch the resolution. The result of that resolution comes back to the Activity with
 * request code GPS_REQUEST.
 */
package com.norveto.pennavmap.location;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

public class ServicesManager
{
    private final Context context;
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    /**
     * Request code that the hosting Activity must match in its result handler to learn what the
     * user chose in the resolution dialog.
     */
    public final static int GPS_REQUEST = 1001;

    public ServicesManager(Context context) {
        this.context = context;
        initializeGooglePlayServices();
    }

    private void initializeGooglePlayServices() {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(2000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        mLocationSettingsRequest = builder.build();

        mSettingsClient = LocationServices.getSettingsClient(context);
    }

    public boolean isGooglePlayServicesAvailable() {
        try {
            // Only checks that the Play services package is installed; any lookup exception,
            // including package-not-found, yields false.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void checkLocationSettings(OnGpsListener onGpsListener) {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener((Activity) context, locationSettingsResponse -> {
                    if (onGpsListener != null)
                        onGpsListener.gpsStatus(true);
                })
                .addOnFailureListener((Activity) context, e -> {
                    // Only RESOLUTION_REQUIRED opens the dialog; other failures call no listener,
                    // so gpsStatus is only ever called with true.
                    int statusCode = ((ApiException) e).getStatusCode();
                    if (statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult((Activity) context, GPS_REQUEST);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i("ContentValues", "PendingIntent unable to execute request.");
                        }
                    }
                });
    }

    public void destroy()
    {
    }
}
