package com.norveto.pennavmap.map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.Start.StartActivity;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The screens a test opens, kept so that they are destroyed after it (the map screen resets its
 * static location-update flag only in onDestroy), and small view look-ups.
 */
public final class Screens {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The host's part, as SdkHost.startToHome, keeping the screens. */
    public HomeActivity startToHome(SdkHost host, Activity hostActivity) {
        SdkHost.grantHardware();
        PlugAndPlaySDK.configuration = host.builder().build();
        PlugAndPlaySDK.start(hostActivity, host.delegate);
        StartActivity start = launchNext(hostActivity, StartActivity.class, 10000);
        return launchNext(start, HomeActivity.class, 20000);
    }

    /** Waits (the looper clock moving with real time) for `from` to start the activity, and creates it. */
    public <T extends Activity> T launchNext(Activity from, Class<T> type, long timeoutMillis) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(from).getNextStartedActivity();
            }
            started[0] = next;
            return next != null;
        }, timeoutMillis);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not start " + type.getSimpleName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the screens, last opened first. */
    public void destroyAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already finished or destroyed by the flow under test.
            }
        }
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds. */
    public static boolean await(BooleanSupplier condition, long timeoutMillis) {
        return SdkHost.runUntil(condition, timeoutMillis);
    }

    public static PIMapViewFragment mapOf(HomeActivity home) {
        return (PIMapViewFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    /** A fragment of the type among the map's and its activity's fragments. */
    public static <T extends Fragment> T findFragment(PIMapViewFragment map, Class<T> type) {
        List<Fragment> all = new ArrayList<>(map.getChildFragmentManager().getFragments());
        all.addAll(map.requireActivity().getSupportFragmentManager().getFragments());
        for (Fragment f : all) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The shown text view (not an input) with exactly this text. */
    public static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View clickableAncestor(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing clickable around " + view, v);
        return v;
    }
}
