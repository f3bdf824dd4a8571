/*
 * Bundles what a test needs to drive the SDK from a host activity: a StubServer, a configuration
 * builder aimed at it, granted permissions with radios turned on, and a looper pump. runUntil is
 * the centre, and every waiting helper (started, launchNext, RecordingProxy.await) calls it,
 * moving the main looper's clock forward with wall time while background threads answer.
 * startToHomeController runs the steps in order: hardware first, then the static configuration,
 * then start, then following StartActivity to HomeActivity. Delegate callbacks are recorded as
 * strings in events, and stop destroys the SDK before stopping the server.
 */
package com.norveto.pennavmap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.norveto.pennavmap.enums.InitializationErrorType;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.ui.activities.Start.StartActivity;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.utils.Languages;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What a host app does to open the SDK, for the tests and the example: the server stand-in, a
 * configuration pointing at it, granted permissions, and a main looper that runs while the SDK's
 * background work answers.
 */
public final class SdkHost {

    /**
     * setPosition builds its URL from POSITION_SERVICE and sends USER, the same user name that
     * builder configures.
     */
    public static final String SERVICE = "pennav";
    public static final String POSITION_SERVICE = "position";
    public static final String USER = "visitor";

    static {
        // On a device the VM is Dalvik, and Retrofit then answers its callbacks on the main thread;
        // Retrofit reads this once, when the SDK first builds its client.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public final StubServer server;
    /**
     * The delegate fills it with "success", "dismiss" or "error:TYPE:message", in call order.
     */
    public final List<String> events = new ArrayList<>();
    public final PenNavUIDelegate delegate = new PenNavUIDelegate() {
        @Override
        public void onPenNavSuccess(String message) {
            events.add("success");
        }

        @Override
        public void onPenNavInitializationError(String error, InitializationErrorType type) {
            events.add("error:" + type + ":" + error);
        }

        @Override
        public void onPenNavUIDismiss() {
            events.add("dismiss");
        }
    };

    public SdkHost() throws IOException {
        server = StubServer.start(0);
    }

    public PlugAndPlayConfiguration.Builder builder() {
        // Both base URLs point at the one StubServer. The builder is returned unbuilt so a test
        // can override fields, e.g. setLanguageID(Languages.ar), before build.
        return new PlugAndPlayConfiguration.Builder()
                .setBaseUrl(server.baseUrl(), server.baseUrl())
                .setServiceName(SERVICE, POSITION_SERVICE)
                .setUserName(USER)
                .setClientData("host-client", "host-key")
                .setLanguageID(Languages.en)
                .setCampusId(1);
    }

    /** Grants the permissions and turns on the radios that the start screen checks. */
    public static void grantHardware() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLocationEnabled(true);
        // Turns the default adapter on, since granting the Bluetooth permissions alone does not
        // enable it.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /**
     * Runs the main looper until the condition holds or the time is up, its clock moving on with the
     * real time, so that delayed work (timers, countdowns, playback) runs as on a device; returns the
     * condition.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is wall time, so a 10000 ms timeout ends after ten real seconds, whatever
        // the looper's clock shows.
        long end = System.currentTimeMillis() + timeoutMillis;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            // Each pass advances the looper by the wall time since the previous pass: after 20 ms
            // of sleep plus some work, a 1000 ms timer fires about one real second after it was
            // posted, not at once. The first pass idles for 0 ms and runs only work that is
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // Checked after idling, so work posted before the call gets to run before the first
            // test.
            if (condition.getAsBoolean()) return true;
            try {
                // Sleeping gives background threads, such as network and database, time to
                // progress between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait with false and keeps the flag set.
                return false;
            }
        }
        // One last check after the deadline, without idling, so a condition met during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    /** Waits for `from` to start an activity of the given class and creates it with its intent. */
    public static <T extends Activity> T launchNext(Activity from, Class<T> type, long timeoutMillis) {
        // setup() creates, starts, resumes and shows the activity, so the returned instance is on
        // screen.
        return Robolectric.buildActivity(type, started(from, type, timeoutMillis)).setup().get();
    }

    /** Waits for `from` (or, with null, the application) to start an activity of the given class; its intent. */
    public static Intent started(Activity from, Class<? extends Activity> type, long timeoutMillis) {
        // A one-element array lets the lambda hand the intent out.
        Intent[] started = new Intent[1];
        runUntil(() -> {
            Intent next;
            // Drains the queue of started activities. Each call pops one, and intents of other
            // classes are consumed and never seen again.
            while ((next = from != null ? shadowOf(from).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, timeoutMillis);
        if (started[0] == null) {
            throw new AssertionError((from != null ? from.getClass().getSimpleName() : "the application") + " did not start " + type.getSimpleName());
        }
        return started[0];
    }

    /** The host's part: configure, start, and follow the SDK to its home screen. */
    public HomeActivity startToHome(Activity host, PlugAndPlayConfiguration configuration) {
        return startToHomeController(host, configuration).get();
    }

    /** As startToHome, keeping the home screen's controller for a test that ends the screen itself. */
    public ActivityController<HomeActivity> startToHomeController(Activity host, PlugAndPlayConfiguration configuration) {
        grantHardware();
        // Assigned before start, the same order a host app follows.
        PlugAndPlaySDK.configuration = configuration;
        PlugAndPlaySDK.start(host, delegate);
        // The start screen gets 10 s to appear, and the home screen gets 20 s after that.
        StartActivity start = launchNext(host, StartActivity.class, 10000);
        return Robolectric.buildActivity(HomeActivity.class, started(start, HomeActivity.class, 20000)).setup();
    }

    /** Puts the user at a floor pixel on the positioning server stand-in. */
    public void setPosition(int floorId, int x, int y) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/" + POSITION_SERVICE + "/position").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"user\":\"" + USER + "\",\"floorId\":" + floorId + ",\"x\":" + x + ",\"y\":" + y + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Integer division keeps the hundreds digit, so 200 to 299 pass, while 404 / 100 = 4
        // throws.
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("position not set: HTTP " + connection.getResponseCode());
        }
    }

    public void stop() {
        // The SDK is destroyed before the server it talks to.
        PlugAndPlaySDK.destroy();
        server.stop();
    }
}
