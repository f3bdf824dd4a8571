/*
 * onCreate registers the activity with the process-wide bus and onDestroy unregisters it, so a
 * BackButtonEventBusData posted anywhere finishes every live instance. Subclasses' own PISubscribe
 * methods are picked up by the same registration, because the bus scans the runtime class and its
 * superclasses. The progress dialog is owned here: showProgress replaces any dialog already shown,
 * and onDestroy dismisses it so it does not outlive the window.
 */
package com.norveto.pennavmap.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norveto.bus.PIEventBus;
import com.norveto.bus.PISubscribe;
import com.norveto.bus.PIThreadMode;
import com.norveto.pennavmap.models.bus.BackButtonEventBusData;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.PIPosition.PILocation;

/**
 * Base of the navigation screen. Subclasses build their views in {@link #init()}, draw the
 * user's position through the location hooks and provide the preview and camera hooks. While navigation mode is on the screen is
 * kept awake.
 */
public abstract class PIBaseActivityNavigation extends AppCompatActivity {

    protected Context mContext;
    private Dialog progressDialog;

    protected abstract void init();

    /**
     * Moves the drawn user position to the given fix.
     */
    public abstract void updateLocation(PILocation piLocation);

    /**
     * Creates the drawn user position for the given fix.
     */
    public abstract void setBlueDot(PILocation piLocation);

    public abstract void forceChangeShowStatus(boolean isShow);

    /**
     * Shows the live objects of the floor displayed in preview mode.
     */
    public abstract void setLiveObjectFloorInPreview(Floor floor);

    /**
     * Puts the camera-follow state back to its default.
     */
    public abstract void resetCenterCameraView();

    /**
     * Keeps the screen on while navigating (true) and lets it sleep again otherwise.
     */
    protected void isNavigationMode(boolean isNavigation) {
        if (isNavigation) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The root of the content view set with setContentView.
     */
    protected ViewGroup getRootView() {
        // android.R.id.content is the frame that holds the inflated layout; its first child is
        // returned when it is a ViewGroup, and the frame itself otherwise.
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup) {
            return (ViewGroup) content.getChildAt(0);
        }
        return content;
    }

    /**
     * Shows a modal progress indicator with the message until {@link #hideProgress()}.
     */
    protected void showProgress(String message) {
        // No dialog is shown on an activity whose window is going away.
        if (isFinishing() || isDestroyed()) return;
        // Dismissing the previous dialog first keeps at most one on screen.
        hideProgress();
        // 16 dp converted to pixels, for example 48 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(message);
        text.setTextColor(Color.BLACK);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog = new Dialog(this);
        progressDialog.setContentView(layout);
        // Back presses and outside touches do not close it; only hideProgress does.
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            // A transparent window background leaves only the white layout visible, without the
            // default dialog frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog is no longer showing, so the next show starts fresh.
            progressDialog = null;
        }
    }

    /**
     * The screen receives its event-bus events (station changes, toasts, connectivity) from
     * creation until it is destroyed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register ignores a second call, so a subclass that registers again does no harm.
        PIEventBus.getInstance().register(this);
    }

    /**
     * The host's PlugAndPlaySDK.dismiss() closes this screen as it closes the home screen.
     */
    @PISubscribe(threadMode = PIThreadMode.MAIN)
    public void onDismiss(BackButtonEventBusData data) {
        // MAIN mode runs finish on the main thread even when the event is posted from another
        // thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy also drops events still queued for this activity,
        // because the bus checks registration at delivery time.
        PIEventBus.getInstance().unregister(this);
        hideProgress();
        super.onDestroy();
    }
}
