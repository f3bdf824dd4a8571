/*
 * Asks for the location permissions, and from API 31 the Bluetooth ones, then reports to one
 * callback. When nothing is missing the callback is answered at once; otherwise the callback is
 * stored and onResult answers it later. onResult re-checks the grants and reports ALL or the group
 * of the first missing permission.
 */
package com.norveto.pennavmap.managers.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests the runtime permissions the SDK needs (location; Bluetooth scan/connect from API 31)
 * for one activity and reports the outcome once per request.
 * <p>
 * On a ComponentActivity the answer comes back through its ActivityResultRegistry, so the request
 * can be made at any time; {@link #destroy()} unregisters it. On another activity the permissions
 * are requested with ActivityCompat and only an already granted set is reported.
 */
public class PermissionsManager {

    public enum Permission {
        /**
         * Every requested permission.
         */
        ALL,
        LOCATION,
        BLUETOOTH
    }

    public interface PermissionCallback {
        void onPermissionGranted(Permission permission);

        void onPermissionDenied(Permission permission);
    }

    /**
     * Request code for the non-ComponentActivity path, where the answer goes to the activity's own
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 4097;
    /**
     * Shared across instances so each manager registers under its own key, e.g.
     * PermissionsManager#0, then #1.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private Activity activity;
    private ActivityResultLauncher<String[]> launcher;
    private PermissionCallback pendingCallback;

    public PermissionsManager(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(PermissionCallback callback) {
        if (activity == null || callback == null) return;
        String[] permissions = requiredPermissions();
        // Nothing missing means no system dialog; the callback runs synchronously here.
        if (missing(permissions).isEmpty()) {
            callback.onPermissionGranted(Permission.ALL);
            return;
        }
        if (activity instanceof ComponentActivity) {
            // Only one callback is kept: a second request before the answer replaces the first,
            // which then never hears back.
            pendingCallback = callback;
            // Registered once per instance and reused for later requests until destroy.
            if (launcher == null) {
                launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "PermissionsManager#" + nextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        this::onResult);
            }
            launcher.launch(permissions);
        } else {
            // The callback is not kept on this path, so only the activity learns the answer.
            ActivityCompat.requestPermissions(activity, permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    public void destroy() {
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
        pendingCallback = null;
        activity = null;
    }

    private void onResult(Map<String, Boolean> results) {
        PermissionCallback callback = pendingCallback;
        // Cleared before calling so each request is answered at most once, and a new request made
        // from inside the callback keeps its own callback.
        pendingCallback = null;
        if (callback == null || activity == null) return;
        // Grants are checked again rather than read from results, so only the current state
        // decides the outcome.
        List<String> denied = missing(requiredPermissions());
        if (denied.isEmpty()) {
            callback.onPermissionGranted(Permission.ALL);
        } else {
            // With location and Bluetooth both denied, the first missing entry is fine location,
            // so LOCATION is reported.
            callback.onPermissionDenied(groupOf(denied.get(0)));
        }
    }

    private static Permission groupOf(String permission) {
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return Permission.LOCATION;
        }
        // Anything that is not a location permission is reported as BLUETOOTH.
        return Permission.BLUETOOTH;
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static String[] requiredPermissions() {
        // On API 31 and later, the scan and connect permissions are added after the two location
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
