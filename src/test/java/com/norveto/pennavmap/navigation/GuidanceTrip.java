/*
 * Builds and drives a guided trip for the navigation tests. toOverview puts the user at walk[0] on
 * FLOOR and starts the home screen through SdkHost, with the SDK's base URLs pointed at a
 * RecordingProxy. It then has the map navigate to a POI, builds the navigation activity from the
 * intent the home screen started, and waits until the overview shows a distance. Later calls move
 * the fix along walk with host.setPosition and run the main looper so the screen reacts. The view
 * helpers search only the shown views under nav's decor view. stop must follow every trip because
 * it resets the static navigation flag and stops both servers.
 */
package com.norveto.pennavmap.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.RecordingProxy;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.MConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The navigation screen's tests' common start: the user stands on floor 21 (ground floor of
 * building 2), the home screen opens against the server stand-in behind a recording proxy, and the
 * map screen starts navigation to a POI as its Directions button does.
 */
final class GuidanceTrip {

    /**
     * Every setPosition call passes this floor, so all walk points lie on it.
     */
    static final int FLOOR = 21;
    /** Main Reception (node 2108 at 100,100), open at all hours. */
    static final int RECEPTION = 107;
    /** From node 2104 (500,200) west along the corridor, then north to the reception: a turn. */
    static final int[][] TO_RECEPTION = {{500, 200}, {400, 200}, {300, 200}, {200, 200}, {100, 200}, {100, 150}, {100, 102}};
    /** Palm Cafe (node 2110 at 500,80), open 09:00-12:00 and 16:00-23:00 (retail hours). */
    static final int CAFE = 109;
    /**
     * Ends at 500,82, two pixels short of the cafe node at 500,80, in the same way TO_RECEPTION
     * ends at 100,102 beside its node at 100,100.
     */
    static final int[][] TO_CAFE = {{100, 200}, {200, 200}, {300, 200}, {400, 200}, {500, 200}, {500, 140}, {500, 82}};

    final SdkHost host;
    /**
     * Wraps the SDK host's own server. Because toOverview points the SDK at this proxy, each
     * request can be checked with await and matching.
     */
    final RecordingProxy server;
    /** The addresses MediaPlayer was asked to play, in order. */
    final List<String> played = new ArrayList<>();
    /**
     * These five are null until toOverview fills them; stop tests the controllers for null before
     * ending them.
     */
    ActivityController<HomeActivity> homeController;
    ActivityController<PenguinNavigationActivity> navController;
    HomeActivity home;
    PIMapViewFragment map;
    PenguinNavigationActivity nav;

    /**
     * The media info provider is registered statically on ShadowMediaPlayer, so every source any
     * player is given is added to this trip's played list.
     */
    GuidanceTrip() throws IOException {
        host = new SdkHost();
        server = new RecordingProxy(host.server.baseUrl());
        // Robolectric's MediaPlayer plays any address for half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(address(source));
            // 500 is the duration in milliseconds and 0 the preparation delay, so playback is
            // prepared at once.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    /**
     * DataSource keeps its source in a private field, read here by reflection. String.valueOf
     * turns a null field into "null" instead of throwing, and a reflection failure becomes an
     * AssertionError that fails the test.
     */
    private static String address(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Set only by toOverview; index 0 is the start position and the walking methods begin at index
     * 1.
     */
    private int[][] walk;

    /** Home screen, then the navigation screen with its route overview drawn; walk[0] is the start. */
    static GuidanceTrip toOverview(int poi, int[][] walk) throws IOException {
        // A consumer that does nothing leaves the host's default configuration as built.
        return toOverview(poi, walk, builder -> { });
    }

    /** As above, with the host's configuration changed before the start. */
    static GuidanceTrip toOverview(int poi, int[][] walk, Consumer<PlugAndPlayConfiguration.Builder> configure) throws IOException {
        GuidanceTrip trip = new GuidanceTrip();
        trip.walk = walk;
        // Set before the SDK starts, so the first fix the map receives is already the start point.
        trip.host.setPosition(FLOOR, walk[0][0], walk[0][1]);
        // A plain activity is enough to act as the launcher that starts the SDK's home screen.
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both base URLs go to the proxy. configure runs afterwards, so a test can still override
        // them or other settings.
        PlugAndPlayConfiguration.Builder builder = trip.host.builder().setBaseUrl(trip.server.baseUrl(), trip.server.baseUrl());
        configure.accept(builder);
        trip.homeController = trip.host.startToHomeController(hostActivity, builder.build());
        trip.home = trip.homeController.get();
        trip.map = HomeScreen.mapOf(trip.home);
        // The test refuses to call navigate until the map holds a user location, waiting up to
        // 20000 ms.
        if (!SdkHost.runUntil(() -> trip.map.currentUserLocation != null, 20000)) throw new AssertionError("the map has no user location");
        trip.map.navigate(NavigationType.PoI, poi, null);
        // SdkHost.started waits up to 5000 ms for the intent the home screen started. The test
        // then builds the activity from that intent and runs setup, which takes it through create,
        // start and resume.
        trip.navController = Robolectric.buildActivity(PenguinNavigationActivity.class, SdkHost.started(trip.home, PenguinNavigationActivity.class, 5000)).setup();
        trip.nav = trip.navController.get();
        // "\\d+ m" matches whole metres such as "54 m" but not "1.2 km", so these routes are
        // expected to be short.
        if (!SdkHost.runUntil(() -> trip.text(R.id.com_penguin_nav_ui_over_view_distance).matches("\\d+ m"), 20000)) {
            throw new AssertionError("no route in the overview\n" + describe(trip.nav));
        }
        return trip;
    }

    /** Moves the user to the i-th point of the walk and lets the fix arrive. */
    void stepTo(int i) throws IOException {
        host.setPosition(FLOOR, walk[i][0], walk[i][1]);
        // The condition is never true, so this always runs the looper for the full 1500 ms.
        SdkHost.runUntil(() -> false, 1500);
    }

    /** Overview "Go": live navigation starts. */
    void startTrip() {
        tap(R.id.com_penguin_nav_ui_start_trip);
        // The wait's outcome is ignored; callers assert currentStatus themselves.
        SdkHost.runUntil(() -> nav.currentStatus == PenguinNavigationActivity.Status.Navigation, 15000);
    }

    /**
     * Moves the user along the route, letting each fix arrive, until the screen finishes; the
     * result then set (later results, set after finish(), would not reach the caller).
     */
    Instrumentation.ActivityResult walkToDestination() throws IOException {
        // Each point gets up to 2000 ms and the method returns as soon as the screen is finishing.
        // An extra 8000 ms after the last point allows for arrival handling. With the seven
        // TO_RECEPTION points the total is at most 6 × 2000 + 8000 = 20000 ms.
        for (int i = 1; i < walk.length; i++) {
            host.setPosition(FLOOR, walk[i][0], walk[i][1]);
            Instrumentation.ActivityResult result = runUntilFinished(2000);
            if (result != null) return result;
        }
        return runUntilFinished(8000);
    }

    /** Moves the user along the route until the condition holds; whether it did. */
    boolean walkUntil(BooleanSupplier condition) throws IOException {
        // Same pacing as walkToDestination, but it ends on the caller's condition, so a stop
        // partway along the route, such as a confirmation card, can be caught.
        for (int i = 1; i < walk.length; i++) {
            host.setPosition(FLOOR, walk[i][0], walk[i][1]);
            if (SdkHost.runUntil(condition, 2000)) return true;
        }
        return SdkHost.runUntil(condition, 8000);
    }

    /** Runs the main looper one task at a time until the screen finishes; null if it did not. */
    Instrumentation.ActivityResult runUntilFinished(long millis) {
        // The looper is stepped one task at a time rather than idled, so the result code and
        // intent are read at the very task that made the activity finish.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // The deadline uses wall-clock time, while the loop below also advances Robolectric's
        // system clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            while (!looper.isIdle()) {
                looper.runOneTask();
                if (nav.isFinishing()) {
                    return new Instrumentation.ActivityResult(shadowOf(nav).getResultCode(), shadowOf(nav).getResultIntent());
                }
            }
            // When the queue is empty, the fake clock moves 20 ms so delayed messages come due.
            // The 20 ms real sleep lets other threads run and moves the wall-clock deadline
            // forward.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up with null, the same result as a
                // timeout.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns "" for a missing or non-text view so callers can match or compare without null
     * checks. findViewById can return a hidden copy of an id that appears in several layouts.
     */
    String text(int id) {
        View view = nav.findViewById(id);
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString() : "";
    }

    /** Replaces the overview's station row named `row` with the search result `result` for `query`. */
    void replaceStation(String row, String query, String result) {
        // Climbs from the row's label to the direct child of the RecyclerView, which is the whole
        // row, then takes that row's big station container as the click target.
        View root = nav.getWindow().getDecorView();
        View station = HomeScreen.findText(root, row);
        // If the label is not inside a RecyclerView, the climb ends with null and the
        // AssertionError below reports it with the screen's texts.
        while (station != null && !(station.getParent() instanceof RecyclerView)) {
            station = station.getParent() instanceof View ? (View) station.getParent() : null;
        }
        if (station != null) station = station.findViewById(R.id.com_penguin_nav_ui_big_station_container);
        if (station == null) throw new AssertionError("no station row " + row + "\n" + describe(nav));
        station.performClick();
        if (!SdkHost.runUntil(() -> find(root, R.id.com_penguin_nav_ui_header_search_edtSearch, false) != null, 5000)) {
            throw new AssertionError("no station search\n" + describe(nav));
        }
        EditText search = (EditText) find(root, R.id.com_penguin_nav_ui_header_search_edtSearch, false);
        search.setText(query);
        // IME_ACTION_SEARCH passed to onEditorAction acts like the keyboard's search key, which
        // runs the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        if (!SdkHost.runUntil(() -> HomeScreen.findText(root, result) != null, 5000)) throw new AssertionError("no result " + result + "\n" + describe(nav));
        // Climbs from the result's text. At each level it takes the first shown tappable view in
        // that subtree, so a listener on the text, on an ancestor, or on a sibling under the
        // nearest ancestor is found. The first hit is clicked.
        for (View v = HomeScreen.findText(root, result); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View listening = listening(v);
            if (listening != null) {
                listening.performClick();
                return;
            }
        }
        throw new AssertionError("result not tappable: " + result);
    }

    /** The first shown view under `view` (itself included) that listens for taps. */
    static View listening(View view) {
        // Hidden subtrees are skipped whole. The search is depth-first in child order, so the
        // earliest tappable view in layout order wins.
        if (!view.isShown()) return null;
        if (view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = listening(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown texts of the screen, with their ids, for failure messages. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            // Views with no id (negative or zero) print "-", since getResourceEntryName throws for
            // ids that are not resources.
            out.append("\n  ").append(view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-")
                    .append(": ").append(((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }

    /** Whether a view with the id is shown on the navigation screen (some ids are in several layouts). */
    boolean shown(int id) {
        // Unlike text(), this walks only shown views, so an id present in several layouts counts
        // only where it is visible.
        return find(nav.getWindow().getDecorView(), id, false) != null;
    }

    /** Taps the shown view with the id that listens for taps. */
    void tap(int id) {
        View view = find(nav.getWindow().getDecorView(), id, true);
        if (view == null) throw new AssertionError("nothing to tap: " + nav.getResources().getResourceEntryName(id) + "\n" + describe(nav));
        view.performClick();
    }

    /**
     * Depth-first, first match in child order. With tappable set, a matching view without click
     * listeners is passed over, but its children are still searched.
     */
    static View find(View view, int id, boolean tappable) {
        if (!view.isShown()) return null;
        if (view.getId() == id && (!tappable || view.hasOnClickListeners())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, tappable);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Ends the screens and what they left in static state (the SDK, the navigation flag), then the servers. */
    void stop() {
        try {
            // The navigation screen is ended before the home screen that started it; it is skipped
            // when it is already destroyed.
            if (navController != null && !nav.isDestroyed()) navController.pause().stop().destroy();
            if (homeController != null) homeController.pause().stop().destroy();
        } catch (RuntimeException e) {
            // The test has its verdict; a screen failing to close is shown but does not change it.
            e.printStackTrace();
        } finally {
            // In finally so the static flag and both servers are reset even when ending a screen
            // throws something other than a RuntimeException.
            MConstants.isNavigationProcess = false;
            host.stop();
            server.stop();
        }
    }
}
