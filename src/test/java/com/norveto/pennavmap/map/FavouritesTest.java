package com.norveto.pennavmap.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.enums.SourceSelectedFavouriteType;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.ui.fragments.map.favourites.details.FavouriteDetailView;
import com.norveto.pennavmap.ui.fragments.map.SheetTransitionManager;
import com.norveto.pennavmap.utils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import penguin.com.pennav.renderer.PIRenderMap;

/** Favourites, kept on the server for this device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FavouritesTest {

    private HomeScreen screen;

    @Before
    public void start() throws Exception {
        screen = HomeScreen.start(21, 100, 100);
    }

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void addFromPoiShowInStripRenameAndSwipeToDelete() throws Exception {
        // Add from the POI sheet.
        PIRenderMap.simulateTap("poi-109");
        screen.await("the POI sheet", () -> SheetTransitionManager.instance.getCurrentSheet() == SourceSelectedPoiType.POI_SHEET
                && screen.texts().contains("Coffee, tea and sandwiches."));
        View poiSheet = screen.view(R.id.mainPoiBottomSheet);
        HomeScreen.clickableAncestor(HomeScreen.findText(poiSheet, "Add to favorites")).performClick();
        screen.await("the POI marked favourite", () -> HomeScreen.texts(poiSheet).contains("Remove from favorites"));
        assertTrue(serverFavourites().contains("\"poiId\":109"));
        // Another device has none.
        assertFalse(serverFavourites("another-device").contains("\"poiId\""));

        // Shown in the main strip once the sheet is closed.
        HomeScreen.clickableAncestor(HomeScreen.findText(poiSheet, "Close")).performClick();
        screen.await("the main strip", () -> HomeScreen.texts(screen.view(R.id.com_penguin_nav_ui_main_favourites_container)).contains("Palm Cafe"));

        // See all, then rename through the details sheet.
        screen.view(R.id.com_penguin_nav_ui_favourites_see_all).performClick();
        screen.await("all favourites", () -> HomeScreen.texts(list()).contains("Palm Cafe"));
        list().getChildAt(0).findViewById(R.id.com_penguin_nav_ui_favourite_container_info_icon_container).performClick();
        screen.await("the details sheet", () -> details() != null && details().getView() != null);
        EditText label = details().getView().findViewById(R.id.com_penguin_nav_ui_favourite_details_new_label);
        label.setText("Morning coffee");
        // Typing takes a moment: in its first 300 ms the sheet drops an update answer, taking it for
        // the one its shared view model replays (the stand-in answers faster than that).
        HomeScreen.idle(400);
        details().getView().findViewById(R.id.com_penguin_nav_ui_favourite_details_done).performClick();
        screen.await("the new label on the server", () -> serverFavourites().contains("\"label\":\"Morning coffee\""));
        screen.await("the new label in the list", () -> HomeScreen.texts(list()).contains("Morning coffee"));

        // Swipe to delete: removed on the server and from the list.
        swipeLeft(list().getChildAt(0));
        screen.await("the favourite removed on the server", () -> !serverFavourites().contains("\"poiId\":109"));
        screen.await("the row removed", () -> list().getAdapter().getItemCount() == 0);

        // A rotation while a details sheet shows: the system re-creates the sheet, which has lost
        // the favourite it was opened for, so it closes.
        ActivityController<AppCompatActivity> rotating = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new FavouriteDetailView(rotating.get(), null, new FavouriteResponseModel(), true, SourceSelectedFavouriteType.FAVOURITE_SHEET, null)
                .show(rotating.get().getSupportFragmentManager(), "FavouriteDetailView");
        HomeScreen.idle(500);
        rotating.recreate();
        HomeScreen.idle(500);
        assertNull(rotating.get().getSupportFragmentManager().findFragmentByTag("FavouriteDetailView"));
    }

    private RecyclerView list() {
        return screen.view(R.id.com_penguin_nav_ui_all_favourites_recycler_view);
    }

    private DialogFragment details() {
        return (DialogFragment) screen.map.getChildFragmentManager().findFragmentByTag("FavouriteDetailView");
    }

    /**
     * Swipes the row away as the list's ItemTouchHelper reports a finished swipe (Robolectric does
     * not run the drag and settle animation that leads to it).
     */
    private void swipeLeft(View row) throws Exception {
        RecyclerView list = list();
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
                return;
            }
        }
        throw new AssertionError("the favourites list has no swipe handling");
    }

    private String serverFavourites() {
        return serverFavourites(MUtils.getDeviceId());
    }

    /** The favourites the server stand-in holds for that device, as its JSON answer. */
    private String serverFavourites(String deviceId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(screen.host.server.baseUrl() + "/" + SdkHost.SERVICE + "/favorite/get").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"userId\":\"" + SdkHost.USER + "\",\"deviceId\":\"" + deviceId + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
