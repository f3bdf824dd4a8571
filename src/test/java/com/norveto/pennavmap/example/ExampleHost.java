/*
 * Runs the SDK as a host app would, through SdkHost: it places the user on floor 10 at (500, 600),
 * starts from a bare Activity, waits for HomeActivity, and lets the looper run three more seconds.
 * It prints the activity and its visible texts by walking the view tree, and draws the decor view
 * into a bitmap saved as target/example-home.png. It also prints the layers drawn by the first
 * fragment's map and the result of tapping the location indicator. NATIVE graphics mode lets
 * View.draw paint real pixels. The host is stopped in finally, so the server and SDK end even when
 * a step fails.
 */
package com.norveto.pennavmap.example;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.pennavmap.SdkHost;
import com.norveto.pennavmap.ui.activities.home.HomeActivity;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import penguin.com.pennav.renderer.PIRenderMap;

/**
 * The example host app, with Robolectric as its Android: from an Activity it configures the SDK for
 * the server stand-in on 127.0.0.1, assigns PlugAndPlaySDK.configuration and calls
 * PlugAndPlaySDK.start; the main looper runs until the home screen shows. It prints the activity
 * shown and its visible texts, and saves a picture of the screen to target/example-home.png.
 * Started, with the server stand-in, by the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

    @Test
    public void opensTheSdk() throws Exception {
        SdkHost host = new SdkHost();
        try {
            host.setPosition(10, 500, 600);
            Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
            HomeActivity home = host.startToHome(hostActivity, host.builder().build());
            assertNotNull(home);
            // A condition that is always false makes runUntil just pump the looper for the full 3
            // s.
            SdkHost.runUntil(() -> false, 3000);

            View screen = home.getWindow().getDecorView();
            System.out.println("Showing: " + home.getClass().getName());
            printTexts(screen);
            // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero width or
            // height.
            Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/example-home.png").getAbsoluteFile();
            // Creates target if it is missing; the result is ignored because it is false when the
            // directory already exists.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + file);
            // Reads the map from the first fragment of the home screen, cast to PIMapViewFragment.
            PIRenderMap map = ((PIMapViewFragment) home.getSupportFragmentManager().getFragments().get(0)).piRenderMap;
            System.out.println("Map layers drawn: " + map.getDrawnLayers(""));
            System.out.println("User location shown: " + PIRenderMap.simulateTap(PIRenderMap.LOCATION_INDICATOR_ID));
        } finally {
            host.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole branch, so its children's texts
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
