package com.norveto.pennavmap.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.Start.StartActivity;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The screens a test opens, kept with their controllers so that the system's part can be played:
 * a finished screen is destroyed (as Android does), and every screen left is closed after the test.
 */
final class Screens {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Runs the main looper until the condition holds or the time is up, moving its clock on with
     * the time that passes, so delayed work runs as on a device.
     */
    static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        return SdkHost.runUntil(condition, timeoutMillis);
    }

    /**
     * The SDK's static state as a new app process has it. Tests of other classes may leave
     * screens that were never destroyed, whose flags would otherwise carry over (the map's
     * "location updates running" flag is reset only when its screen is destroyed).
     */
    static void freshProcess() {
        AppSharedData.sdkFloorSelectionInProcess = false;
        AppSharedData.isChangeFloorManually = false;
        AppSharedData.navigationRefID = null;
        AppSharedData.navigationPoiID = -1;
        AppSharedData.deepLinkData = "";
        AppSharedData.deepLinkDelegate = null;
        AppSharedData.isBackFromNavigationActivity = false;
        AppSharedData.isPnPStarted = false;
        AppSharedData.isShowReachedSheet = false;
        AppSharedData.showSharedLocationAndDismissFeedback = false;
        MConstants.isNavigationProcess = false;
        MConstants.StartedNavigationMode = false;
        try {
            Field running = PIMapViewFragment.class.getDeclaredField("isLocationUpdateRunning");
            running.setAccessible(true);
            running.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Activity host() {
        return open(Robolectric.buildActivity(Activity.class)).get();
    }

    /** Waits for `from` (or, with null, the application) to start the given screen, and opens it. */
    <T extends Activity> T next(Activity from, Class<T> type, long timeoutMillis) {
        return open(Robolectric.buildActivity(type, started(from, type, timeoutMillis))).get();
    }

    /** Waits for `from` (or, with null, the application) to start the given screen; its intent. */
    static Intent started(Activity from, Class<? extends Activity> type, long timeoutMillis) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent;
            do {
                intent = from != null ? shadowOf(from).getNextStartedActivity()
                        : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
            started[0] = intent;
            return intent != null;
        }, timeoutMillis);
        if (started[0] == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return started[0];
    }

    /** The host's start: configure, start, and follow the SDK to its home screen. */
    HomeActivity startToHome(SdkHost host, Activity hostActivity, PlugAndPlayConfiguration configuration) {
        SdkHost.grantHardware();
        PlugAndPlaySDK.configuration = configuration;
        PlugAndPlaySDK.start(hostActivity, host.delegate);
        StartActivity start = next(hostActivity, StartActivity.class, 10000);
        HomeActivity home = next(start, HomeActivity.class, 40000);
        destroyFinished();
        return home;
    }

    /** Plays the system's part for screens that called finish(): they are destroyed. */
    void destroyFinished() {
        for (ActivityController<? extends Activity> controller : opened) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        waitFor(() -> false, 0);
    }

    void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i).get();
            if (!activity.isDestroyed()) {
                activity.finish();
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
    }

    private <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        controller.setup();
        opened.add(controller);
        return controller;
    }
}
