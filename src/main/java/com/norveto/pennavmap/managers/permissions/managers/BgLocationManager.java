/*
 * Static helpers for the start screen: checking background location, asking for it once per
 * process, and a dialog that sends the user to app settings or abandons start-up. Answers come
 * back to the activity through the request codes, not to these methods.
 */
package com.norveto.pennavmap.managers.permissions.managers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;

/**
 * Background-location permission and the "permissions denied" path of the start screen.
 * <p>
 * Request codes match the start screen: its onRequestPermissionsResult handles
 * {@link #BACKGROUND_LOCATION_REQUEST_CODE} and its onActivityResult handles
 * {@link #SETTINGS_REQUEST_CODE} (the app settings screen).
 */
public class BgLocationManager {

    public static final int BACKGROUND_LOCATION_REQUEST_CODE = 301;
    public static final int SETTINGS_REQUEST_CODE = 11234;

    /**
     * Set once the background permission has been asked for in this process, so a refusal leads
     * on instead of asking again.
     */
    private static boolean isBackgroundPermissionAsked = false;

    private BgLocationManager() {
    }

    /**
     * Before API 29 background access comes with the foreground location permission.
     */
    public static boolean isLocationBackgroundGranted(Context context) {
        // ACCESS_BACKGROUND_LOCATION exists from API 29, so only there is it checked on its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks once per process for background location (request code 301, answered in the activity's
     * onRequestPermissionsResult). When it was already asked, onSkipped runs at once.
     */
    public static void showLocationBackgroundPermission(Activity activity, Runnable onSkipped) {
        // For example, a second call after a refusal runs onSkipped at once; a null or finishing
        // activity is skipped the same way.
        if (isBackgroundPermissionAsked || activity == null || activity.isFinishing()) {
            if (onSkipped != null) onSkipped.run();
            return;
        }
        // Set before the request goes out, so another call made before the answer arrives does not
        // ask again; the flag is static and lasts until the process ends.
        isBackgroundPermissionAsked = true;
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                BACKGROUND_LOCATION_REQUEST_CODE);
    }

    /**
     * Explains that location and Bluetooth access are needed. "Settings" opens the app's settings
     * screen (request code 11234, answered in the activity's onActivityResult); "Cancel" reports
     * InitializationErrorType.permissions through the activity when it is a PenNavUIDelegate, or
     * finishes it.
     */
    public static void handlePermissionsDenied(Activity activity) {
        // A finishing activity gets no dialog, and nothing is reported.
        if (activity == null || activity.isFinishing()) return;
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(activity.getString(R.string.com_penguin_nav_ui_bluetooth_location_msg_access)
                        + activity.getString(R.string.com_penguin_nav_ui_go_settings_permissions))
                .setPositiveButton(activity.getString(R.string.com_penguin_nav_ui_go_settings), (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI opens this app's details page rather than the list of apps.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                })
                .setNegativeButton(activity.getString(R.string.com_penguin_nav_ui_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    // A PenNavUIDelegate activity gets the permissions error with the type's key
                    // as its text and stays open; any other activity is finished.
                    if (activity instanceof PenNavUIDelegate) {
                        ((PenNavUIDelegate) activity).onPenNavInitializationError(
                                InitializationErrorType.permissions.getTypeKey(),
                                InitializationErrorType.permissions);
                    } else {
                        activity.finish();
                    }
                })
                .show();
    }
}
