/*
 * Test harness for the navigation screen, without a proxy or a walk. home clears static state that
 * earlier tests may have left, starts SdkHost with the user at a floor pixel, opens the home
 * screen and waits for a location. directionsToPoi or launched then creates the navigation screen
 * from the intent the home screen started. The remaining methods read texts, tap views, add a
 * stop, find station rows, list a route's edge ids and reach the renderer. close must follow each
 * test to end the screens and reset the static flag.
 */
package com.norveto.pennavmap.navigation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.managers.TransportationManager;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.map.HomeScreen;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.activities.navigation.PenguinNavigationActivity;
import com.norveto.pennavmap.ui.activities.navigation.PINavigationViewManager;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.MConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * The navigation screen as the program reaches it: the host starts the SDK, the map screen shows
 * with the user at a position on the server stand-in, and the map's own navigate call (what a POI
 * sheet's Directions runs) starts the navigation screen, which the test then creates.
 */
final class NavigationScreen {

    final SdkHost host;
    HomeActivity home;
    PIMapViewFragment map;
    PenguinNavigationActivity nav;
    /**
     * The controllers stay private; only close drives their lifecycle to destroy.
     */
    private ActivityController<PenguinNavigationActivity> navController;
    private ActivityController<HomeActivity> homeController;

    private NavigationScreen(SdkHost host) {
        this.host = host;
    }

    /** The map screen with the user at the given floor pixel. */
    static NavigationScreen home(int floorId, int x, int y) throws IOException {
        // A null configuration means the host's default builder is used.
        return home(floorId, x, y, null);
    }

    static NavigationScreen home(int floorId, int x, int y, PlugAndPlayConfiguration configuration) throws IOException {
        // Runs before a new SdkHost is created, so the SDK starts from default static state.
        clearStaticState();
        NavigationScreen screen = new NavigationScreen(new SdkHost());
        screen.host.setPosition(floorId, x, y);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        screen.homeController = screen.host.startToHomeController(hostActivity, configuration != null ? configuration : screen.host.builder().build());
        screen.home = screen.homeController.get();
        screen.map = HomeScreen.mapOf(screen.home);
        // Waits up to 10000 ms; the assertion message names what is missing.
        boolean located = SdkHost.runUntil(() -> screen.map.currentUserLocation != null, 10000);
        assertTrue("the map knows where the user is", located);
        return screen;
    }

    /**
     * What an earlier test class in this JVM may have left when it did not end its screens: the
     * map's positioning flag (reset only when the map fragment is destroyed), the navigation flag,
     * the trip's stations and the transport mode.
     */
    private static void clearStaticState() {
        HomeScreen.clearLocationUpdateFlag();
        MConstants.isNavigationProcess = false;
        StationManager.getInstance().clearStations();
        StationManager.getInstance().reset();
        TransportationManager.destroy();
    }

    /** Directions to a POI from the map screen, and the overview's first route. */
    PenguinNavigationActivity directionsToPoi(int poiId) {
        // navigate starts the activity through the home screen, and launched then picks up that
        // intent.
        map.navigate(NavigationType.PoI, poiId, null);
        return launched();
    }

    /** Creates the navigation screen with the intent the map screen started it with. */
    PenguinNavigationActivity launched() {
        // SdkHost.started waits up to 5000 ms for the started intent. Robolectric does not create
        // the activity on its own, so it is built and set up here.
        navController = Robolectric.buildActivity(PenguinNavigationActivity.class, SdkHost.started(home, PenguinNavigationActivity.class, 5000)).setup();
        nav = navController.get();
        return nav;
    }

    /** Waits until the overview shows a route's distance; returns it. */
    String awaitDistance() {
        // Accepts "54 m", "1.2 km" or "3 km", which is wider than GuidanceTrip's whole-metre
        // pattern. The timeout is HomeScreen.waitFor's.
        assertTrue("the overview shows a route", HomeScreen.waitFor(() -> text(R.id.com_penguin_nav_ui_over_view_distance).matches("\\d+(\\.\\d+)? k?m")));
        return text(R.id.com_penguin_nav_ui_over_view_distance);
    }

    /** Waits until the overview distance differs from the given one; returns the new one. */
    String awaitDistanceOtherThan(String before) {
        // The wait is not asserted. If the distance never changes, the current text is returned
        // and the caller's own check decides.
        HomeScreen.waitFor(() -> !text(R.id.com_penguin_nav_ui_over_view_distance).equals(before)
                && text(R.id.com_penguin_nav_ui_over_view_distance).matches("\\d+(\\.\\d+)? k?m"));
        return text(R.id.com_penguin_nav_ui_over_view_distance);
    }

    <T extends View> T view(int id) {
        // The cast to T is unchecked at the call site. The result can be null, or a hidden copy of
        // an id used in several layouts.
        return nav.findViewById(id);
    }

    String text(int id) {
        // Throws ClassCastException if the id names a view that is not a TextView; returns "" when
        // the id is absent.
        TextView view = view(id);
        return view == null ? "" : view.getText().toString();
    }

    boolean shown(int id) {
        View view = view(id);
        // isShown needs the view and all its ancestors to be visible.
        return view != null && view.isShown();
    }

    /** Taps the shown view with the id that listens for taps (some ids are in more than one layout). */
    void click(int id) {
        View view = GuidanceTrip.find(nav.getWindow().getDecorView(), id, true);
        assertTrue("a view to tap: " + nav.getResources().getResourceEntryName(id), view != null);
        view.performClick();
        // The 600 ms idle lets the work posted by the click run before the caller looks at the
        // screen.
        HomeScreen.idle(600);
    }

    /** The shown texts of the given view id under the screen (or the given root), in order. */
    List<String> texts(int id) {
        return texts(nav.getWindow().getDecorView(), id);
    }

    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        // Recursion stops at any view that is not VISIBLE, so texts inside GONE or INVISIBLE
        // containers are left out. The list is in depth-first layout order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id && view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Taps the shown text under the root: the first view that listens for taps in its nearest
     * enclosing row (the text itself, or an ancestor, or a container laid beside it in that row).
     */
    static boolean tapText(View root, String text) {
        // Uses the same climb as GuidanceTrip.replaceStation, but returns false instead of
        // throwing when nothing is tappable.
        for (View row = HomeScreen.findText(root, text); row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            View tappable = GuidanceTrip.listening(row);
            if (tappable != null) {
                tappable.performClick();
                HomeScreen.idle(600);
                return true;
            }
        }
        return false;
    }

    /** The views with the id under the root that are shown. */
    static List<View> shownViews(View view, int id) {
        List<View> found = new ArrayList<>();
        collectViews(view, id, found);
        return found;
    }

    private static void collectViews(View view, int id, List<View> found) {
        if (!view.isShown()) return;
        // A matching view is added and its children are still searched, so nested views with the
        // same id are all collected.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectViews(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Adds a stop from the overview: "Add stop", a search, and the named result. */
    void addStop(String query, String result) {
        View screenRoot = nav.getWindow().getDecorView();
        // stationRow throws if no laid-out row carries that label.
        stationRow("Add stop").findViewById(R.id.com_penguin_nav_ui_big_station_container).performClick();
        HomeScreen.idle(600);
        assertTrue("the station search shows", HomeScreen.waitFor(() -> !shownViews(screenRoot, R.id.com_penguin_nav_ui_header_search_edtSearch).isEmpty()));
        EditText search = (EditText) shownViews(screenRoot, R.id.com_penguin_nav_ui_header_search_edtSearch).get(0);
        search.setText(query);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("a search result " + result, HomeScreen.waitFor(() -> HomeScreen.findText(screenRoot, result) != null));
        assertTrue(tapText(screenRoot, result));
        // Not asserted; callers wait on the overview distance instead.
        HomeScreen.waitFor(() -> texts(R.id.com_penguin_nav_ui_station_name_txt).contains(result));
    }

    /** The overview's row of the named station. */
    View stationRow(String name) {
        // Only the rows a RecyclerView has laid out are its children, so a row scrolled out of
        // view is not found.
        for (View list : shownViews(nav.getWindow().getDecorView(), R.id.com_penguin_nav_ui_stations_recyclerView)) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View row = ((ViewGroup) list).getChildAt(i);
                TextView label = row.findViewById(R.id.com_penguin_nav_ui_station_name_txt);
                // contentEquals compares against the CharSequence directly, so spans in the label
                // do not matter.
                if (label != null && name.contentEquals(label.getText())) return row;
            }
        }
        throw new AssertionError("no station row " + name + " in " + stations());
    }

    /** The stations listed in the overview, in order. */
    String stations() {
        return String.join(", ", texts(R.id.com_penguin_nav_ui_station_name_txt));
    }

    /** The route the line is drawn along: the edge ids of the trip's legs, in order. */
    String pathLine() {
        StringBuilder edges = new StringBuilder();
        // Stations without a route or shortest path add nothing. Each edge id is followed by a
        // space, so the string has a trailing space and is empty when no leg has a route.
        for (StationModel station : StationManager.getInstance().getStations()) {
            if (station.getRoute() == null || station.getRoute().shortestPath == null) continue;
            for (SubPath subPath : station.getRoute().shortestPath.subPaths) {
                for (EdgeRoute edge : subPath.edges) edges.append(edge.edge.id).append(" ");
            }
        }
        return edges.toString();
    }

    /** The navigation screen's map renderer. */
    PIRenderMap renderer() {
        try {
            // piNavigationViewManager is private, so it is read by reflection; a failure becomes
            // an AssertionError.
            Field field = PenguinNavigationActivity.class.getDeclaredField("piNavigationViewManager");
            field.setAccessible(true);
            return ((PINavigationViewManager) field.get(nav)).getPiRenderMap();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the screens the test opened and what they left in static state for the next test. */
    void close() {
        // Unlike GuidanceTrip.stop, this has no isDestroyed check and no catch, so a lifecycle
        // failure propagates. finally still clears the flag and stops the host.
        try {
            if (navController != null) navController.pause().stop().destroy();
            if (homeController != null) homeController.pause().stop().destroy();
        } finally {
            MConstants.isNavigationProcess = false;
            host.stop();
        }
    }
}
