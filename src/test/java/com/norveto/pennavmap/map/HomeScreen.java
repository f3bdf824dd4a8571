package com.norveto.pennavmap.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import penguin.com.pennav.renderer.PIRenderMap;

/** The home screen of a started SDK, for the map-screen job tests: start, stop and what is shown. */
final class HomeScreen {

    private static final long STEP_MILLIS = 20;

    final SdkHost host;
    final HomeActivity home;
    final PIMapViewFragment map;

    private HomeScreen(SdkHost host, HomeActivity home) {
        this.host = host;
        this.home = home;
        this.map = (PIMapViewFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    /** Starts the SDK with the user at a floor pixel and waits until the blue dot is on the map. */
    static HomeScreen start(int floorId, int x, int y) throws Exception {
        return start(floorId, x, y, builder -> builder);
    }

    /** As start, with the host's own additions to the configuration. */
    static HomeScreen start(int floorId, int x, int y, UnaryOperator<PlugAndPlayConfiguration.Builder> configure) throws Exception {
        SdkHost host = new SdkHost();
        host.setPosition(floorId, x, y);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScreen screen = new HomeScreen(host, host.startToHome(hostActivity, configure.apply(host.builder()).build()));
        screen.await("the user's location on the map", () -> screen.renderer().getDrawnLayers("floor_" + floorId).size() > 0);
        // The first fixes recenter the camera 200 ms later; let that pass.
        idle(500);
        return screen;
    }

    void stop() {
        host.stop();
    }

    PIRenderMap renderer() {
        return map.piRenderMap;
    }

    void await(String what, BooleanSupplier condition) {
        if (!runUntil(condition, 15000)) {
            throw new AssertionError("not seen: " + what);
        }
    }

    /** Lets the main looper run for a while (e.g. past a click debounce). */
    static void idle(long millis) {
        runUntil(() -> false, millis);
    }

    /** SdkHost.runUntil: the main looper's clock moves on with the real time. */
    static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        return SdkHost.runUntil(condition, timeoutMillis);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) home.findViewById(id);
    }

    /** Texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    List<String> texts() {
        return texts(home.getWindow().getDecorView());
    }

    /** Texts of the shown views with that id under the view, in layout order. */
    static List<String> textsOf(View view, int id) {
        List<String> out = new ArrayList<>();
        for (View found : all(view, id)) {
            if (found instanceof TextView && found.getVisibility() == View.VISIBLE) out.add(((TextView) found).getText().toString());
        }
        return out;
    }

    /** The clickable part (a view with a click listener) of the list row holding a shown text, or null. */
    static View row(View list, String text) {
        View item = withText(list, text);
        while (item != null && item.getParent() != list) {
            item = (View) item.getParent();
        }
        return item == null ? null : clickable(item);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<View> all(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
