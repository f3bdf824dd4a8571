/*
 * Runs geofence start-up as a chain of callbacks held by one process-wide singleton.
 * startGeofencing validates the shared configuration, then each private step starts the next from
 * its success callback and sends every failure to reportFailure. The configuration set through
 * setGeofenceSDKConfigurations must be in place before a start and is read again by later steps.
 * Network callbacks may arrive off the main thread, so region registration and all delegate calls
 * are posted through one main-looper Handler.
 */
package com.norveto.pennavmap.geofences;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norveto.pennavmap.entity.systemsettings.SystemSettingsRepositoryImpl;
import com.norveto.pennavmap.entity.systemsettings.data.SystemSettingsModel;
import com.norveto.pennavmap.geofences.interfaces.PIGeofenceDelegates;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.utils.AppSharedData;

import java.util.List;

/**
 * Starts location-based messages in the background: gets an API token, checks that the server
 * has LBM enabled, selects the campus, downloads the geofence regions and registers them with
 * Play services through GeofenceHelper.
 * <p>
 * A start ends in at most one delegate call on the main thread: geofenceStarted, or
 * geofenceFailedToStart with the reason of the first step that failed. Nothing is called back when
 * the campus list reply has no "data" array (GetCampusListService), nor when GeofenceHelper
 * registers nothing (no location permission, no region still active).
 */
public class PIGeofencingService {
    private static final String TAG = "PIGeofencingService";

    /**
     * Created lazily, and getInstance is synchronized so concurrent first calls share one
     * instance.
     */
    private static PIGeofencingService instance;

    /**
     * Read when a start begins and again in findCampus, so replacing it during a start changes the
     * URL and campus used by later steps.
     */
    private PIGeofenceConfiguration configuration;
    private final InitializationServices initializationServices = new InitializationServices();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PIGeofencingService() {
    }

    public static synchronized PIGeofencingService getInstance() {
        if (instance == null) {
            instance = new PIGeofencingService();
        }
        return instance;
    }

    public void setGeofenceSDKConfigurations(PIGeofenceConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Only the application context is kept, so an activity may pass itself.
     */
    public void startGeofencing(Context context, PIGeofenceDelegates delegates) {
        // With no configuration, or when validation returns a non-empty message, the start fails
        // before any network call. An empty message means the configuration is valid.
        if (configuration == null) {
            reportFailure(delegates, "Geofence configuration is not set");
            return;
        }
        String validationMessage = configuration.validateConfiguration();
        if (!validationMessage.isEmpty()) {
            reportFailure(delegates, validationMessage);
            return;
        }
        Context appContext = context.getApplicationContext();
        InitializationServices.InitializationDelegate authorizationDelegate = new InitializationServices.InitializationDelegate() {
            @Override
            public void initializationFailed(String failedMessage) {
                reportFailure(delegates, failedMessage);
            }

            @Override
            public void initializationSuccess() {
                checkSystemSettings(appContext, delegates);
            }
        };
        // getAuthorization reports success at once while a token is held; this check skips the
        // call in that case.
        if (AppSharedData.apiToken == null || AppSharedData.apiToken.isEmpty()) {
            initializationServices.getAuthorization(configuration, appContext, authorizationDelegate);
        } else {
            authorizationDelegate.initializationSuccess();
        }
    }

    private void checkSystemSettings(Context context, PIGeofenceDelegates delegates) {
        initializationServices.checkSystemSettings(context, new SystemSettingsRepositoryImpl.GetSystemSettingsCallBack() {
            @Override
            public void onSuccess(SystemSettingsModel systemSettingsModel) {
                // The server's LBM switch gates the rest of the chain, and when it is off the
                // start fails with a fixed reason.
                if (systemSettingsModel.isEnableLBM()) {
                    findCampus(context, delegates);
                } else {
                    reportFailure(delegates, "Location-based messages are disabled");
                }
            }

            @Override
            public void onFailed() {
                reportFailure(delegates, "Failed to get system settings");
            }
        });
    }

    private void findCampus(Context context, PIGeofenceDelegates delegates) {
        // Example: base URL base and service name svc give base/svc/. The slashes are added here,
        // so a trailing slash on either part would double the separator.
        String baseUrl = configuration.getBaseUrl() + "/" + configuration.getServiceName() + "/";
        initializationServices.isFoundCampus(context, baseUrl, configuration.getCampusId(), new InitializationServices.InitializationDelegate() {
            @Override
            public void initializationFailed(String failedMessage) {
                // The campus lookup's reason is prefixed, so the delegate can tell this step's
                // failures apart.
                reportFailure(delegates, "Campus not found: " + failedMessage);
            }

            @Override
            public void initializationSuccess() {
                loadRegions(context, delegates);
            }
        });
    }

    private void loadRegions(Context context, PIGeofenceDelegates delegates) {
        // thenAccept runs only when the future completes normally, and a null region list then
        // counts as a failure.
        initializationServices.callApiService(context).thenAccept(regions -> {
            if (regions == null) {
                reportFailure(delegates, "Failed to get geofence regions");
            } else {
                // The future's callback may run on a worker thread, so the handler moves
                // GeofenceHelper's creation and use onto the main thread.
                mainHandler.post(() -> addGeofences(context, regions, delegates));
            }
        });
    }

    private void addGeofences(Context context, List<GeofenceRegion> regions, PIGeofenceDelegates delegates) {
        // Any exception from building the helper or adding the list is logged and reported with
        // its toString text as the reason.
        try {
            GeofenceHelper geofenceHelper = new GeofenceHelper(context);
            geofenceHelper.addGeofenceList(regions, state -> {
                if (state) {
                    reportStarted(delegates);
                } else {
                    reportFailure(delegates, "Failed to add geofences");
                }
            });
        } catch (Exception e) {
            // Play services missing or unusable on the device.
            AppLogger.logError(TAG, "addGeofences", e);
            reportFailure(delegates, e.toString());
        }
    }

    private void reportStarted(PIGeofenceDelegates delegates) {
        AppLogger.log(TAG, "Geofencing started");
        // Null delegates are allowed, and the outcome is then only logged.
        if (delegates != null) {
            mainHandler.post(delegates::geofenceStarted);
        }
    }

    private void reportFailure(PIGeofenceDelegates delegates, String error) {
        AppLogger.log(TAG, "Geofencing failed to start: " + error);
        // The failure is posted to the main thread whatever thread the failing step ran on, so
        // delegates never have to switch threads.
        if (delegates != null) {
            mainHandler.post(() -> delegates.geofenceFailedToStart(error));
        }
    }
}
