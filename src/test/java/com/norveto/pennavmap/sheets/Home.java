package com.norveto.pennavmap.sheets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.MConstants;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import penguin.com.pennav.PILocationManager;

/**
 * The home screen as the sheet tests open it: the server stand-in behind a recording pass-through,
 * the user placed on a floor pixel, the SDK started from a host activity and the user located.
 */
final class Home {

    final SdkHost host;
    final RecordingProxy proxy;
    HomeActivity activity;

    Home() throws Exception {
        host = new SdkHost();
        proxy = new RecordingProxy(host.server.baseUrl());
    }

    /** Starts at the floor pixel with the deep-link prefix "hostapp://share/" set. */
    Home open(int floorId, int x, int y) throws Exception {
        host.setPosition(floorId, x, y);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        PlugAndPlayConfiguration.Builder builder = host.builder()
                .setBaseUrl(proxy.baseUrl(), host.server.baseUrl())
                .setDeepLinkSchema("hostapp", "share");
        // On a device the VM is Dalvik, and Retrofit then answers its callbacks on the main thread
        // (the map screen's view models rely on that); Retrofit reads this once, when the SDK
        // builds its client during the start.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            activity = host.startToHome(hostActivity, builder.build());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (!runUntil(() -> PILocationManager.getLastKnownLocation() != null, 15000)) {
            throw new AssertionError("the user was not located");
        }
        runUntil(() -> false, 1000);
        return this;
    }

    /** Takes the map screen down (as leaving the SDK does) and stops the servers. */
    void close() {
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(map()).commitNowAllowingStateLoss();
        }
        // A navigation screen a test asked for never ran, so it never handed back to the map
        // screen, which is what clears this flag; the next test's map screen starts without it.
        MConstants.isNavigationProcess = false;
        host.stop();
        proxy.stop();
    }

    PIMapViewFragment map() {
        return (PIMapViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The sheet fragment of that type the map screen holds, or null. */
    <T extends Fragment> T sheet(Class<T> type) {
        for (Fragment f : map().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Waits for `from` to start an activity of that class and returns its intent. */
    static Intent waitForStart(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        runUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, 10000);
        if (started[0] == null) throw new AssertionError(type.getSimpleName() + " was not started");
        return started[0];
    }

    static boolean waitFor(BooleanSupplier condition) {
        return runUntil(condition, 10000);
    }

    /**
     * Runs the main looper until the condition holds or the time is up, moving the looper's clock
     * on with the real one so that delayed work (postDelayed) runs too.
     */
    static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        return SdkHost.runUntil(condition, timeoutMillis);
    }

    /** The text of the visible TextView with that id name under root, or null. */
    static String text(View root, String idName) {
        View v = find(root, idName);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The first view with that id name under root (visible ones only), or null. */
    static View find(View root, String idName) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() > 0 && idName.equals(idName(root))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), idName);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view with that id name under root, or its nearest clickable parent. */
    static void click(View root, String idName) {
        View v = find(root, idName);
        if (v == null) throw new AssertionError("no visible view " + idName);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (!v.performClick()) throw new AssertionError("nothing handles a click on " + idName);
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The first list at or under v, or null. */
    static RecyclerView firstRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The texts a list's adapter binds into the named view of each row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Set<String> rowTexts(RecyclerView list, String idName) {
        Set<String> texts = new HashSet<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(text(row.itemView, idName));
        }
        return texts;
    }
}
