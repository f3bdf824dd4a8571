/*
 * Static entry point that loads a PlugAndPlayConfiguration into global state and launches the
 * navigation UI. After configuration is assigned, initialize checks it and wipes stored data when
 * the data server or service name differs from the last saved run. It then copies the derived URLs
 * into MConstants and hands off to PlugAndPlaySDKBase. start then settles on a campus id, fetching
 * the campus list when the id is -1, and opens StartActivity on the main thread. Delegates and
 * flags live in static fields shared with the rest of the SDK, and destroy clears the
 * configuration and delegates.
 */
package com.norveto.pennavmap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.CampusDatabaseManager;
import com.norveto.pennavmap.db.ClearAllData;
import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.interfaces.PILocationDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.interfaces.RefIdDelegate;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.managers.CampusPreferences;
import com.norveto.pennavmap.managers.PoIManager;
import com.norveto.pennavmap.models.LocationMessage;
import com.norveto.pennavmap.models.PenguinCampusModel;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;
import com.norveto.pennavmap.sharedData.HashingHelper;
import com.norveto.pennavmap.ui.activities.Start.StartActivity;
import com.norveto.pennavmap.utils.AnalyticsUtils;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.webServices.GetCampusListService;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.PILocationManager;

public class PlugAndPlaySDK {
    /**
     * Must be assigned before initialize or start, which read it directly. start throws
     * IllegalArgumentException when it is null, while initialize reports configurationError
     * instead.
     */
    public static PlugAndPlayConfiguration configuration;
    /**
     * Set by initialize. externalPenNavUIDelegate is a separate slot set by start, so the two
     * calls can register different delegates.
     */
    public static PenNavUIDelegate penNavUIDelegate;
    /**
     * Receives setPILocation and setPILocationMessage. externalPILocationDelegate, set through
     * setPiLocationDelegate, is a different field that those two methods do not use.
     */
    public static PILocationDelegate piLocationDelegate = null;
    public static PenNavUIDelegate externalPenNavUIDelegate;
    public static PILocationDelegate externalPILocationDelegate;
    public static PIEventsDelegate piEventsDelegate;

    public static String getVersion(Context context) {
        return context.getString(R.string.com_penguin_nav_ui_version);
    }

    /**
     * isReportingIssuesEnabled, enableSharedLocationCallBack and showUILoader are written directly
     * by PlugAndPlayConfiguration.Builder setters, so they reflect the last builder call rather
     * than whichever configuration is active.
     */
    static boolean isReportingIssuesEnabled = false;
    static boolean isSearchStationEnabled = true;
    public static boolean enableSharedLocationCallBack = false;

    public static boolean showUILoader = true;

    public static boolean isReportingIssuesEnabled() {
        return isReportingIssuesEnabled;
    }

    public static void setIsSearchStationEnabled(boolean isSearchStationEnabled) {
        PlugAndPlaySDK.isSearchStationEnabled = isSearchStationEnabled;
    }

    public static boolean isIsSearchStationEnabled() {
        return isSearchStationEnabled;
    }

    public static void setReportingIssuesEnabled(boolean isReportingIssuesEnabled) {
        PlugAndPlaySDK.isReportingIssuesEnabled = isReportingIssuesEnabled;
    }

    public static boolean isShowUILoader() {
        return showUILoader;
    }

    // Replaces the delegate only once one has already been set during initialization
    public static boolean setResponseClient(PenNavUIDelegate callBack) {
        if (penNavUIDelegate == null) {
            return false;
        } else {
            penNavUIDelegate = callBack;
            return true;
        }

    }

    /**
     * A missing or invalid configuration is reported to callBack as configurationError and nothing
     * else runs. Otherwise the data URL and service name saved by the previous run decide the
     * path. If either is unsaved, or both equal the configured values ignoring case, startup
     * begins at once. For example, a saved service "A" with configured service "B" clears all
     * stored data first.
     */
    public static void initialize(Context context, PenNavUIDelegate callBack) {

        if (configuration == null || configuration.isError) {
            callBack.onPenNavInitializationError(InitializationErrorType.configurationError.getTypeKey(), InitializationErrorType.configurationError);
        } else {
            if (context == null)
                throw new IllegalArgumentException("context cannot be null");

            if (callBack == null)
                throw new IllegalArgumentException("callback must be set, cannot be null");
            String serviceNamePref = AppPreferences.readString(context, "dataServiceName", null);
            String baseUrlPref = AppPreferences.readString(context, "dataBaseUrl", null);


            if (serviceNamePref == null || baseUrlPref == null) {
                startInitializing(context, callBack);
            } else if (baseUrlPref.equalsIgnoreCase(configuration.getDataUrl())
                    && serviceNamePref.equalsIgnoreCase(configuration.getServiceName())) {

                startInitializing(context, callBack);
            } else {
                // Startup continues from the cleaning callback. If cleaning fails, genericError is
                // reported and nothing is initialized.
                ClearAllData.cleanAllData(context, dataCleaned -> {
                    if (!dataCleaned)
                        callBack.onPenNavInitializationError("error happened in cleaning data", InitializationErrorType.genericError);
                    else
                        startInitializing(context, callBack);
                });
            }
        }
    }

    /**
     * Order matters: setConfiguration must fill MConstants and create ApiController before
     * PlugAndPlaySDKBase runs. saveData records the values compared on the next initialize.
     */
    private static void startInitializing(Context context, PenNavUIDelegate callBack) {
        setConfiguration(callBack, context);
        saveData(context);
        startInitializingSDK(context);
    }

    private static void setConfiguration(PenNavUIDelegate callBack, Context context) {
        penNavUIDelegate = callBack;
        MConstants.SERVICE_NAME = configuration.getServiceName();
        // With data URL D and service S, BASE_URL becomes D/S/, icons live at D/S/icons/ and POI
        // icons at D/S/icons/poi/. This replaces the raw URL the Builder wrote earlier.
        MConstants.BASE_URL = configuration.getDataUrl() + "/" + configuration.getServiceName() + "/";
        MConstants.SERVICE_URL = configuration.getDataUrl();
        MConstants.DOWNLOAD_ICON_URL_Base = MConstants.BASE_URL + "icons/";
        MConstants.DOWNLOAD_POI_ICON_URL = MConstants.DOWNLOAD_ICON_URL_Base + "poi/";
        MConstants.DOWNLOAD_Campus_ICON_URL = MConstants.DOWNLOAD_ICON_URL_Base + "campus/";
        MConstants.DOWNLOAD_Venue_ICON_URL = MConstants.DOWNLOAD_ICON_URL_Base + "venue/";
        // Created only after BASE_URL holds the service-specific path, which it receives here.
        ApiController.createInstance(MConstants.BASE_URL, context);
        if (configuration.getSchema() != null && !configuration.getSchema().isEmpty()
                && configuration.getHost() != null && !configuration.getHost().isEmpty()) {
            HashingHelper.getInstance().setUrl(configuration.getSchema() + "://" + configuration.getHost() + "/");
        }

        AppSharedData.deepLinkData = configuration.getDeepLinkData();
        AppSharedData.userName = configuration.getUserName();
    }

    private static void saveData(Context context) {
        AppPreferences.writeString(context, "dataServiceName", configuration.getServiceName());// To Clear Data the next time
        AppPreferences.writeString(context, "dataBaseUrl", configuration.getDataUrl());// To Clear Data the next time
        // Also persists the configuration's back-button choice alongside the two comparison keys.
        AppPreferences.writeBoolean(context, "showBackButton", configuration.isEnableBackButton());
    }

    private static void startInitializingSDK(Context context) {
        // A new PlugAndPlaySDKBase is made on each call and given the current configuration and
        // the delegate stored by setConfiguration.
        PlugAndPlaySDKBase secondSDKVersion = new PlugAndPlaySDKBase();
        secondSDKVersion.initialize(context, configuration, penNavUIDelegate);
    }

    public static void initialize(Context context, PenNavUIDelegate callBack, PILocationDelegate piLocationCallBack) {
        initialize(context, callBack);
        // Stored after initialize returns, including when initialize reported a configuration
        // error.
        piLocationDelegate = piLocationCallBack;
    }

    /**
     * A campus id of exactly -1 fetches the campus list from D/S/ and uses the first campus. Any
     * other value, including the default 0, is used as is. The chosen id goes into the
     * configuration, the CampusPreferences name and the "campusId" preference before initSDK runs.
     */
    public static void start(final Context context, PenNavUIDelegate parameterExternalPenNavUIDelegate) {
        if (configuration == null)
            throw new IllegalArgumentException("You should call initialize method via builder");

        if (configuration.getCampusId() == -1) {
            getCampusList(context, configuration.getDataUrl() + "/" + configuration.getServiceName() + "/", new GetCampusListService.GetCampusesCallBack() {
                @Override
                public void onSuccess(List<PenguinCampusModel> campusList) {
                    // The list callback moves to the main thread before touching configuration and
                    // preferences.
                    new Handler(Looper.getMainLooper()).post(() -> {

                        // A null or empty list leaves -1. A list whose first entry has id 7
                        // selects 7, whatever the other entries hold.
                        int selectedCampusId = -1;
                        if (campusList != null && !campusList.isEmpty()) {
                            selectedCampusId = campusList.get(0).getId();
                        }

                        // The error is reported to the delegate passed to start, but startup
                        // still continues with -1.
                        if (selectedCampusId == -1 && parameterExternalPenNavUIDelegate != null) {
                            parameterExternalPenNavUIDelegate.onPenNavInitializationError(InitializationErrorType.configurationError.getTypeKey(), InitializationErrorType.configurationError);
                        }

                        configuration.setCampusId(selectedCampusId);
                        CampusPreferences.updatePreferencesName(selectedCampusId);
                        AppPreferences.writeInt(context, "campusId", selectedCampusId);
                        initSDK(context, parameterExternalPenNavUIDelegate);
                    });
                }

                @Override
                public void onFailed() {
                    // On failure only the delegate is told; initSDK is not called, so
                    // StartActivity never opens.
                    if (parameterExternalPenNavUIDelegate != null) {
                        parameterExternalPenNavUIDelegate.onPenNavInitializationError(InitializationErrorType.configurationError.getTypeKey(), InitializationErrorType.configurationError);
                    }
                }
            });
        } else {
            CampusPreferences.updatePreferencesName(configuration.getCampusId());
            AppPreferences.writeInt(context, "campusId", configuration.getCampusId());
            initSDK(context, parameterExternalPenNavUIDelegate);
        }
    }

    private static void initSDK(Context context, PenNavUIDelegate parameterExternalPenNavUIDelegate) {
        // Posted to the main looper, so when start is called on the main thread these steps run
        // after start returns. The external delegate and the database campus id are set before
        // StartActivity is launched.
        new Handler(Looper.getMainLooper()).post(() -> {
            AnalyticsUtils.logSDKInitialization(context.getApplicationContext());
            externalPenNavUIDelegate = parameterExternalPenNavUIDelegate;
            CampusDatabaseManager.getInstance().setCampusId(configuration.getCampusId());
            startInitializing(context);
        });
    }

    public static void setPiLocationDelegate(PILocationDelegate PILocationDelegateParameter) {
        externalPILocationDelegate = PILocationDelegateParameter;
    }

    public static void setPiEventsDelegate(PIEventsDelegate PiEventsDelegateParameter) {
        piEventsDelegate = PiEventsDelegateParameter;
    }

    private static void startInitializing(Context mContext) {
        // Marking the SDK started lets setDeepLink forward links directly from now on.
        AppSharedData.isPnPStarted = true;
        MConstants.PRIMARY_THEME = configuration.getCustomizeColor();
        // Language is applied and persisted only when one was configured; otherwise the existing
        // MConstants.LANG_ID stays.
        if (configuration.getLanguageID() != null) {
            MConstants.LANG_ID = configuration.getLanguageID().toString();
            AppPreferences.writeString(mContext, AppPreferences.LANG, MConstants.LANG_ID);
        }
        mContext.startActivity(new Intent(mContext, StartActivity.class));
    }

    /**
     * This helper and hasLocationPermission return true only when
     * ContextCompat.checkSelfPermission reports PERMISSION_GRANTED.
     */
    private static boolean hasBluetoothPermission(Context mContext) {
        int permissionCheck = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.BLUETOOTH);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasLocationPermission(Context mContext) {
        int permissionCheck = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Three cases. If the SDK has started and a delegate exists, the data is forwarded at once. If
     * no delegate exists, it is stored in AppSharedData.deepLinkData for later. If a delegate
     * exists before the SDK is marked started, the call does nothing.
     */
    public static void setDeepLink(String deepLinkData) {
        if (AppSharedData.isPnPStarted && AppSharedData.deepLinkDelegate != null) {
            AppSharedData.deepLinkDelegate.onReceiveSharedLocation(deepLinkData);
        } else if (AppSharedData.deepLinkDelegate == null) {
            AppSharedData.deepLinkData = deepLinkData;

        }

    }

    public static void setPILocation(ArrayList<Double> location) {
        // Only the delegate from the three-argument initialize receives this; without one the
        // location is dropped.
        if (piLocationDelegate != null)
            piLocationDelegate.onLocationOffCampus(location);
    }

    public static void setPILocationMessage(LocationMessage locationMessage) {
        if (piLocationDelegate != null)
            piLocationDelegate.onLocationMessage(locationMessage);
    }

    /**
     * The reference id is stored even when null or empty. PoIManager is asked to resolve it, with
     * completion passed on, only when it is non-empty.
     */
    public static void navigateTo(Context mContext, String referenceID, RefIdDelegate completion) {
        AppSharedData.navigationRefID = referenceID;
        if (AppSharedData.navigationRefID != null && !AppSharedData.navigationRefID.isEmpty())
            PoIManager.getPoiByRefID(mContext, completion);
    }


    public static void setUsernameShown(boolean isUsernameShown) {
        AppSharedData.isUsernameShown = isUsernameShown;
    }

    public static void setUserLocationUpdatingSmoothly(boolean isUserLocationUpdatingSmoothly) {
        AppSharedData.enableLocationSmoothness = isUserLocationUpdatingSmoothly;
    }

    /**
     * Clears the configuration and every delegate and releases PILocationManager. The static
     * boolean flags and AppSharedData keep their values, so configuration must be assigned again
     * before the next initialize or start.
     */
    public static void destroy() {
        PlugAndPlaySDK.configuration = null;
        PlugAndPlaySDK.penNavUIDelegate = null;
        PlugAndPlaySDK.piLocationDelegate = null;
        PlugAndPlaySDK.externalPenNavUIDelegate = null;
        PlugAndPlaySDK.externalPILocationDelegate = null;
        PlugAndPlaySDK.piEventsDelegate = null;
        PILocationManager.release();

    }

    public static void dismiss() {
        // Posts a BackButtonEventBusData event on PIEventBus; what follows depends on the
        // subscribers registered for it.
        PIEventBus.getInstance().post(new BackButtonEventBusData());
    }

    public static void getCampusList(final Context mContext, String baseURL, GetCampusListService.GetCampusesCallBack callBack) {
        // A new GetCampusListService is created for each request; start passes the D/S/ base built
        // from the configuration.
        new GetCampusListService().getCampusList(mContext, baseURL, callBack);
    }

}
