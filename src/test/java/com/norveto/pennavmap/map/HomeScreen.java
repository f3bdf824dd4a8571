package com.norveto.pennavmap.map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.RecordingProxy;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.ui.activities.Start.StartActivity;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.renderer.PIRenderMap;

/**
 * The home screen of a started SDK, for the job tests: started as the map-screen tests (start) or
 * the sheet tests (open) start it, or followed from a test's own host with the screens kept with
 * their controllers (startToHome), so that the system's part can be played: a finished screen is
 * destroyed, and the screens left are destroyed after the test (the map screen resets its static
 * location-update flag only in onDestroy). Also the small view look-ups the tests share.
 */
public final class HomeScreen {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    public SdkHost host;
    /** The recording pass-through in front of the server stand-in, for a screen that open() started. */
    public RecordingProxy proxy;
    public HomeActivity home;
    public PIMapViewFragment map;

    /** For a test that opens the screens itself with its own SdkHost (startToHome, launchNext). */
    public HomeScreen() {
    }

    private HomeScreen(SdkHost host, RecordingProxy proxy) {
        this.host = host;
        this.proxy = proxy;
    }

    private void shows(HomeActivity home) {
        this.home = home;
        this.map = mapOf(home);
    }

    /** Starts the SDK with the user at a floor pixel and waits until the blue dot is on the map. */
    public static HomeScreen start(int floorId, int x, int y) throws Exception {
        return start(floorId, x, y, builder -> builder);
    }

    /** As start, with the host's own additions to the configuration. */
    public static HomeScreen start(int floorId, int x, int y, UnaryOperator<PlugAndPlayConfiguration.Builder> configure) throws Exception {
        HomeScreen screen = new HomeScreen(new SdkHost(), null);
        screen.host.setPosition(floorId, x, y);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        screen.shows(screen.host.startToHome(hostActivity, configure.apply(screen.host.builder()).build()));
        screen.await("the user's location on the map", () -> screen.renderer().getDrawnLayers("floor_" + floorId).size() > 0);
        // The first fixes recenter the camera 200 ms later; let that pass.
        idle(500);
        return screen;
    }

    /**
     * The home screen as the sheet tests open it: the server stand-in behind a recording
     * pass-through, the user placed on a floor pixel, the deep-link prefix "hostapp://share/" set,
     * the SDK started from a host activity and the user located.
     */
    public static HomeScreen open(int floorId, int x, int y) throws Exception {
        SdkHost host = new SdkHost();
        HomeScreen screen = new HomeScreen(host, new RecordingProxy(host.server.baseUrl()));
        host.setPosition(floorId, x, y);
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        PlugAndPlayConfiguration.Builder builder = host.builder()
                .setBaseUrl(screen.proxy.baseUrl(), host.server.baseUrl())
                .setDeepLinkSchema("hostapp", "share");
        screen.shows(host.startToHome(hostActivity, builder.build()));
        if (!SdkHost.runUntil(() -> PILocationManager.getLastKnownLocation() != null, 15000)) {
            throw new AssertionError("the user was not located");
        }
        idle(1000);
        return screen;
    }

    /** The host's part, as SdkHost.startToHome, keeping the screens. */
    public HomeActivity startToHome(SdkHost host, Activity hostActivity) {
        return startToHome(host, hostActivity, host.builder().build(), 20000);
    }

    /** The host's start with its configuration, then the system's part for the screens that finished. */
    public HomeActivity startToHome(SdkHost host, Activity hostActivity, PlugAndPlayConfiguration configuration) {
        HomeActivity home = startToHome(host, hostActivity, configuration, 40000);
        destroyFinished();
        return home;
    }

    private HomeActivity startToHome(SdkHost host, Activity hostActivity, PlugAndPlayConfiguration configuration, long timeoutMillis) {
        SdkHost.grantHardware();
        PlugAndPlaySDK.configuration = configuration;
        PlugAndPlaySDK.start(hostActivity, host.delegate);
        StartActivity start = launchNext(hostActivity, StartActivity.class, 10000);
        return launchNext(start, HomeActivity.class, timeoutMillis);
    }

    /** A host activity, kept with the screens. */
    public Activity host() {
        return open(Robolectric.buildActivity(Activity.class)).get();
    }

    /** Waits for `from` (or, with null, the application) to start the activity, and creates it, kept with the screens. */
    public <T extends Activity> T launchNext(Activity from, Class<T> type, long timeoutMillis) {
        return open(Robolectric.buildActivity(type, SdkHost.started(from, type, timeoutMillis))).get();
    }

    private <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        controller.setup();
        opened.add(controller);
        return controller;
    }

    /** Plays the system's part for screens that called finish(): they are destroyed. */
    public void destroyFinished() {
        settle();
        for (ActivityController<? extends Activity> controller : opened) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        SdkHost.runUntil(() -> false, 0);
    }

    /**
     * Lets the look-ups that the screens run on the common ForkJoinPool, and what they post back
     * to the main thread, land before a screen is destroyed: a directory row's icon load that
     * reaches a destroyed screen throws, in this test or in the next one.
     */
    private static void settle() {
        SdkHost.runUntil(() -> ForkJoinPool.commonPool().isQuiescent() && shadowOf(Looper.getMainLooper()).isIdle(), 10000);
    }

    /** Destroys the screens, last opened first. */
    public void destroyAll() {
        settle();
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

    /** Finishes and destroys the screens not yet destroyed, last opened first. */
    public void closeAll() {
        settle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i).get();
            if (!activity.isDestroyed()) {
                activity.finish();
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Stops the SDK and the server stand-in (the map-screen tests' end). */
    public void stop() {
        host.stop();
    }

    /** Takes the map screen down (as leaving the SDK does) and stops the servers (the sheet tests' end). */
    public void close() {
        if (home != null) {
            home.getSupportFragmentManager().beginTransaction().remove(map).commitNowAllowingStateLoss();
        }
        // A navigation screen a test asked for never ran, so it never handed back to the map
        // screen, which is what clears this flag; the next test's map screen starts without it.
        MConstants.isNavigationProcess = false;
        host.stop();
        proxy.stop();
    }

    /**
     * The SDK's static state as a new app process has it. Tests of other classes may leave
     * screens that were never destroyed, whose flags would otherwise carry over.
     */
    public static void freshProcess() {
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
        clearLocationUpdateFlag();
    }

    /** Clears the map's "location updates running" flag, which is reset only when its screen is destroyed. */
    public static void clearLocationUpdateFlag() {
        try {
            Field running = PIMapViewFragment.class.getDeclaredField("isLocationUpdateRunning");
            running.setAccessible(true);
            running.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public PIRenderMap renderer() {
        return map.piRenderMap;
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

    /** The sheet fragment of that type the map screen holds, or null. */
    public <T extends Fragment> T sheet(Class<T> type) {
        return findFragment(map, type);
    }

    public void await(String what, BooleanSupplier condition) {
        if (!SdkHost.runUntil(condition, 15000)) {
            throw new AssertionError("not seen: " + what);
        }
    }

    public static boolean waitFor(BooleanSupplier condition) {
        return SdkHost.runUntil(condition, 10000);
    }

    /** Lets the main looper run for a while (e.g. past a click debounce). */
    public static void idle(long millis) {
        SdkHost.runUntil(() -> false, millis);
    }

    /** From the main sheet's search box: the search sheet opens and the text is submitted. */
    public void search(String text) {
        openSearch();
        submit(text);
    }

    /** From the main sheet's search box: the search sheet opens. */
    public void openSearch() {
        clickableAncestor(findText(view(R.id.bottomSheet_Main), "Search")).performClick();
        // The sheet shows 100 ms after the tap.
        await("the search sheet", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.SEARCH_SHEET
                && searchResults() != null && searchResults().getAdapter() != null);
    }

    /**
     * The search sheet's field once the keyboard shows, where a user types: the sheet focuses the
     * field and opens the keyboard 250 ms after it opens or is cleared, and that focus cancels a
     * search already sent.
     */
    public EditText searchField() {
        EditText input = view(R.id.com_penguin_nav_ui_header_search_edtSearch);
        InputMethodManager keyboard = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        await("the keyboard", () -> input.hasFocus() && shadowOf(keyboard).isSoftInputVisible());
        return input;
    }

    /** Types the text into the search sheet's field and submits it, as a user does. */
    public void submit(String text) {
        EditText input = searchField();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    public RecyclerView searchResults() {
        return view(R.id.com_penguin_nav_ui_search_sheet_recycler_view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) home.findViewById(id);
    }

    /** Texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public List<String> texts() {
        return texts(home.getWindow().getDecorView());
    }

    /** Texts of the shown views with that id under the view, in layout order. */
    public static List<String> textsOf(View view, int id) {
        List<String> out = new ArrayList<>();
        for (View found : all(view, id)) {
            if (found instanceof TextView && found.getVisibility() == View.VISIBLE) out.add(((TextView) found).getText().toString());
        }
        return out;
    }

    /** The clickable part (a view with a click listener) of the list row holding a shown text, or null. */
    public static View row(View list, String text) {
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

    /** The sheet opens half expanded; a tap on its handle image (through its clickable ancestor) expands it. */
    public static void expandByHandle(View sheet, View handle) {
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        assertTrue(waitFor(() -> behavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED));
        clickableAncestor(handle).performClick();
        assertTrue(waitFor(() -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED));
    }

    public static View clickableAncestor(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing clickable around " + view, v);
        return v;
    }

    /** The text of the visible TextView with that id name under root, or null. */
    public static String text(View root, String idName) {
        View v = find(root, idName);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The first view with that id name under root (visible ones only), or null. */
    public static View find(View root, String idName) {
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
    public static void click(View root, String idName) {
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
    public static RecyclerView firstRecycler(View v) {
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
    public static Set<String> rowTexts(RecyclerView list, String idName) {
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
