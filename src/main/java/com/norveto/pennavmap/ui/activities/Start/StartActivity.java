/*
 * First screen of the navigation UI: it drives startup through permissions, hardware checks, SDK
 * initialization, API loading and optional geofencing before opening HomeActivity. Control flows
 * through callbacks. GpsBluetoothManager reports hardware ready, which starts
 * PlugAndPlaySDK.initialize. The SDK's success callback starts StartViewModel.fetchAllApis, and
 * the observed ready flag leads to processGeoFences and then proceedToHomeActivity. loadingState,
 * isSdInitializing and isGeoFenceChecked carry progress between these callbacks so repeated events
 * do not restart work. Back press, hardware cancellation and the move to HomeActivity all end
 * through finishActivity, which releases the managers.
 */
package com.norveto.pennavmap.ui.activities.Start;

import android.content.Intent;
import android.database.CursorWindow;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.customViews.MyProgressView;
import com.norveto.pennavmap.db.ClearAllData;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.geofences.PIGeofenceConfiguration;
import com.norveto.pennavmap.geofences.PIGeofencingService;
import com.norveto.pennavmap.geofences.interfaces.PIGeofenceDelegates;
import com.norveto.pennavmap.interfaces.PILocationDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.managers.permissions.location.GpsUtils;
import com.norveto.pennavmap.managers.permissions.managers.BgLocationManager;
import com.norveto.pennavmap.managers.permissions.managers.GPSBluetoothCallback;
import com.norveto.pennavmap.managers.permissions.managers.GpsBluetoothManager;
import com.norveto.pennavmap.models.LocationMessage;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;

public class StartActivity extends AppCompatActivity implements PenNavUIDelegate, PILocationDelegate {
    private StartViewModel startViewModel;
    /**
     * Only results with this code trigger the re-check in onActivityResult.
     */
    private static final int REQUEST_CODE_SETTINGS = 11234;
    private MyProgressView progressView;
    private GpsBluetoothManager permissionsManager;

    /**
     * Last value delivered by the API-ready observer; true means the data APIs finished loading.
     */
    private boolean loadingState = false;
    /**
     * Set once background location is granted in initGeoFences, so processGeoFences skips
     * geofencing next time. It is cleared after a background-permission result to allow a retry.
     */
    private boolean isGeoFenceChecked = false;
    /**
     * Guards handleHardwareReady so the SDK is initialized only once, until finishActivity clears
     * the flag.
     */
    private boolean isSdInitializing = false;
    private GpsUtils gpsUtils;
    private ActivityResultLauncher<String[]> requestPermissionLauncher;

    // --- Lifecycle Methods ---

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect when the window and views
        // are created.
        if (PlugAndPlaySDK.isShowUILoader()) {
            setupActivityTheme();
        }

        super.onCreate(savedInstanceState);

        initializeUI();
        configureBackPressCallback();
        adjustCursorWindowSize();
        // Must come before requestPermissions, which dereferences permissionsManager. Registering
        // the launcher here during onCreate also meets the rule that activity result launchers be
        // registered before the activity starts.
        initializePermissionsManager();
        requestPermissions();
    }

    private void initializeUI() {
        if (PlugAndPlaySDK.isShowUILoader()) {
            showProgressWithMessage(getString(R.string.com_penguin_nav_ui_loading_data));
        }
    }

    private void configureBackPressCallback() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back press goes through finishActivity so the managers are released, not just
                // the screen closed.
                finishActivity();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void adjustCursorWindowSize() {
        try {
            // Reflection raises the private static CursorWindow size to 50 * 1024 * 1024 =
            // 52,428,800 bytes for windows created afterward. If the field is missing or
            // inaccessible, the exception is only printed and the default size stays.
            Field sCursorWindowSize = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            sCursorWindowSize.setAccessible(true);
            sCursorWindowSize.set(null, 50 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupActivityTheme() {
        MUtils.changeStatusBarColor(getWindow());
        setTheme(R.style.com_penguin_nav_ui_normal_activity_theme);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
    }


    private void initializePermissionsManager() {
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Result of the runtime permission request: on grant the GPS/Bluetooth check
                    // runs again to continue the flow. The manager is null-checked because
                    // finishActivity may already have cleared it.
                    if (permissionsManager != null && permissionsManager.arePermissionGranted()) {
                        permissionsManager.checkGPSAndBluetooth();
                    } else {
                        handlePermissionsDenied();
                    }
                });

        permissionsManager = new GpsBluetoothManager(this, requestPermissionLauncher,
                this, new GPSBluetoothCallback() {
            @Override
            public void onRequestPermission(boolean isGPSGranted, boolean isBLEGranted) {
                permissionsManager.requestPermissions();
            }

            @Override
            public void onHardwareReady() {
                handleHardwareReady();
            }

            @Override
            public void onHardwareCanceled() {
                hideProgress();
                finishActivity();
            }
        });
    }

    private void requestPermissions() {
        permissionsManager.checkGPSAndBluetooth();
    }

    private synchronized void handlePermissionsDenied() {
        BgLocationManager.handlePermissionsDenied(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the request with REQUEST_CODE_SETTINGS, the loader is shown again. With
        // permissions granted, the flow resumes at the API-ready step if the data already loaded,
        // or at the hardware check otherwise.
        if (requestCode == REQUEST_CODE_SETTINGS && permissionsManager != null) {

            if (PlugAndPlaySDK.isShowUILoader()) {
                showProgressWithMessage(getString(R.string.com_penguin_nav_ui_loading_data));
            }

            if (permissionsManager.arePermissionGranted()) {
                if (loadingState) {
                    handleApiReadyState(true);
                } else {
                    permissionsManager.checkGPSAndBluetooth();
                }
            } else {
                handlePermissionsDenied();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BgLocationManager.BACKGROUND_LOCATION_REQUEST_CODE) {
            // Clearing the flag lets processGeoFences try initGeoFences again. With loadingState
            // false, handleApiReadyState only records false, and nothing proceeds until the APIs
            // report ready.
            isGeoFenceChecked = false;
            if (permissionsManager.arePermissionGranted()) {
                handleApiReadyState(loadingState);
            } else {
                handlePermissionsDenied();
            }
        }
    }

    private void initGeoFences() {
        // Indoor-only mode skips geofencing entirely and goes straight to HomeActivity.
        if (!PILocationManager.isIndoorOnly()) {
            PIGeofenceDelegates geofenceDelegates = new PIGeofenceDelegates() {
                @Override
                public void geofenceStarted() {

                    // Success and failure both continue to HomeActivity, so a geofencing failure
                    // never blocks startup.
                    proceedToHomeActivity();
                }

                @Override
                public void geofenceFailedToStart(String error) {
                    proceedToHomeActivity();
                }

                @Override
                public void geofenceStopped() {
                }

                @Override
                public void geofenceUpdated() {
                }
            };

            if (BgLocationManager.isLocationBackgroundGranted(this)) {
                isGeoFenceChecked = true;

                // A stored isGeofencingStopped preference, defaulting to false, keeps geofencing
                // off and moves straight on.
                boolean isPreStop = AppPreferences.readBoolean(this,
                        "isGeofencingStopped", false);

                if (PlugAndPlaySDK.configuration != null && !isPreStop) {

                    // Geofencing reuses the SDK configuration's data URL, service name, client and
                    // campus identifiers. The delegate above continues to HomeActivity once
                    // starting succeeds or fails.
                    PIGeofenceConfiguration piGeofenceSDKConfigurations =
                            new PIGeofenceConfiguration.Builder()
                                    .setBaseUrl(PlugAndPlaySDK.configuration.getDataUrl())
                                    .setServiceName(PlugAndPlaySDK.configuration.getServiceName())
                                    .setClientID(PlugAndPlaySDK.configuration.getClientID())
                                    .setCampusId(PlugAndPlaySDK.configuration.getCampusId())
                                    .setClientKey(PlugAndPlaySDK.configuration.getClientKey()).build();

                    PIGeofencingService.getInstance().setGeofenceSDKConfigurations(piGeofenceSDKConfigurations);
                    PIGeofencingService.getInstance().startGeofencing(this, geofenceDelegates);

                } else {
                    proceedToHomeActivity();
                }
            } else {
                // Without background location, the permission UI is shown and HomeActivity opens
                // from its callback, so geofencing is not started on this path.
                BgLocationManager.showLocationBackgroundPermission(this, () -> {
                    proceedToHomeActivity();
                });
            }

        } else {
            proceedToHomeActivity();
        }

    }

    private void handleHardwareReady() {
        // If the SDK already started and the APIs are loaded, the hardware check is just a gate
        // and startup finishes. Otherwise the first call initializes, and later calls do nothing
        // while isSdInitializing is true.
        if (AppSharedData.isPnPStarted && loadingState) {
            proceedToHomeActivity();
        } else if (!isSdInitializing) {

            // clear previous data before import new data
            ClearAllData.clearCategoresAndAmenitesDataBase(getBaseContext());
            // The ViewModel is created and observed before initialize because onPenNavSuccess
            // calls startViewModel.fetchAllApis, which would otherwise hit a null reference.
            initObservation();
            initialize();
            isSdInitializing = true;
        }
    }

    private void initObservation() {
        startViewModel =
                new ViewModelProvider(this).get(StartViewModel.class);
        startViewModel.isApisReady().observe(this, this::handleApiReadyState);
    }

    private void handleApiReadyState(boolean isApisReady) {
        // Trace: the observer delivers true and loadingState becomes true. The permission launcher
        // is then unregistered so no late permission result re-enters the flow, and geofencing or
        // HomeActivity follows. A false value is only recorded.
        loadingState = isApisReady;
        if (isApisReady) {
            unregisterPermissionsLauncher();
            processGeoFences();
        }
    }

    private void unregisterPermissionsLauncher() {
        if (requestPermissionLauncher != null) {
            requestPermissionLauncher.unregister();
            requestPermissionLauncher = null;
        }
    }

    private void processGeoFences() {
        // Geofencing runs only when it has not already been set up, enableLBM is on, and the SDK
        // is not indoor-only.
        if (!isGeoFenceChecked && PILocationSharedData.enableLBM && !PILocationManager.isIndoorOnly()) {
            initGeoFences();
        } else {
            proceedToHomeActivity();
        }
    }

    private void proceedToHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing after startActivity removes this screen from the back stack and releases its
        // managers.
        finishActivity();
    }

    // --- Initialization Methods ---

    private void initialize() {
        PlugAndPlaySDK.initialize(this, this, this);
    }

    // --- UI Methods ---
    public void showProgressWithMessage(String msg) {
        // An existing view is dismissed first, and a null view is created and shown in one chained
        // call. A view still not showing afterwards, as after that dismissal, is shown again with
        // the new message.
        if (progressView != null) {
            hideProgress();
        }
        if (progressView == null)
            progressView = new MyProgressView(this, false)
                    .showWithTextNow(msg);
        if (!progressView.isShowing()) {
            try {
                progressView.showWithTextNow(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void hideProgress() {
        // Only dismisses a view that is showing; any exception from dismissal is printed, not
        // rethrown.
        if (progressView != null && progressView.isShowing()) {
            try {
                progressView.dismissNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // --- Delegate Methods ---
    @Override
    public void onLocationOffCampus(ArrayList<Double> currentLatLongArray) {
        // Location callbacks are forwarded to the host app's external delegate when one is
        // registered; otherwise they are dropped.
        if (PlugAndPlaySDK.externalPILocationDelegate != null) {
            PlugAndPlaySDK.externalPILocationDelegate.onLocationOffCampus(currentLatLongArray);
        }
    }

    @Override
    public void onLocationMessage(LocationMessage locationMessage) {
        if (PlugAndPlaySDK.externalPILocationDelegate != null) {
            PlugAndPlaySDK.externalPILocationDelegate.onLocationMessage(locationMessage);
        }
    }

    @Override
    public void onPenNavSuccess(String message) {
        try {
            // Starts loading the data APIs, whose completion arrives through the isApisReady
            // observer. isPnPStarted is set only if fetching and forwarding did not throw, since
            // any exception skips it and is only printed.
            startViewModel.fetchAllApis(this);

            if (PlugAndPlaySDK.externalPenNavUIDelegate != null) {
                PlugAndPlaySDK.externalPenNavUIDelegate.onPenNavSuccess(message);
            }

            AppSharedData.isPnPStarted = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPenNavInitializationError(String error, InitializationErrorType type) {
        if (PlugAndPlaySDK.externalPenNavUIDelegate != null) {
            PlugAndPlaySDK.externalPenNavUIDelegate.onPenNavInitializationError(error, type);
        }
        // Ends with finish() directly, so the releases done in finishActivity are not run on this
        // path.
        finish();
    }

    @Override
    public void onPenNavUIDismiss() {
        if (PlugAndPlaySDK.externalPenNavUIDelegate != null) {
            PlugAndPlaySDK.externalPenNavUIDelegate.onPenNavUIDismiss();
        }
    }

    // --- Activity Finish Methods ---

    private void finishActivity() {
        // Releases the shared API and permission resources and nulls the references so the null
        // checks elsewhere skip them. Resetting isSdInitializing lets a new start initialize
        // again.
        ApiController.release();

        if (permissionsManager != null) {
            permissionsManager.destroy();
            permissionsManager = null;
        }

        if (gpsUtils != null) {
            gpsUtils.destroy();
            gpsUtils = null;
        }

        if (startViewModel != null) {
            startViewModel.destroy();
            startViewModel = null;
        }

        isSdInitializing = false;
        finish();
    }
}
