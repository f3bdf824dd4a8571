/*
 * Drives the campus info bottom sheet. It configures the Material BottomSheetBehavior from the
 * base class with a 0.47 half-expanded ratio and a peek of one tenth of the screen height, starts
 * it half expanded, and forwards sheet movement to two listeners. The campus listener hears only
 * settled states, while the inherited sheetBehaviorListener hears every state change and slide
 * unless isStopTriggers is set. Taps go through toggleSheetState, which sets
 * isBottomSheetClickStateChanging so that onSlide does not snap the sheet to half height while the
 * tapped transition animates.
 */
package com.norveto.pennavmap.ui.fragments.map.compusinfo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.base.BaseBottomSheetBehavior;

public class CampusInfoBottomSheetBehavior extends BaseBottomSheetBehavior {
    // Define an interface for communication
    public interface BottomSheetListener {
        void onBottomSheetBehaviorSlide(int sheetOffset);
        void showVenuesSheet();
        void onDismissed();
        void onDirectionsToCampus(int id);
        void NavigateNoUserLocation();
    }
    private BottomSheetListener bottomSheetListener;

    public CampusInfoBottomSheetBehavior(
            NestedScrollView bottomSheetView,
            View overlay,
            int screenHeight,
            BottomSheetListener bottomSheetListener) {
        super(bottomSheetView, screenHeight, null);
        this.bottomSheetListener = bottomSheetListener;
        // Campus-specific logic
        bottomSheetBehavior.setHalfExpandedRatio(0.47f);
        // Peek height is a fraction of the passed screen height, e.g. a 2000 px screen gives a 200
        // px collapsed sheet.
        bottomSheetBehavior.setPeekHeight((int) (screenHeight * 0.1f));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        Handler handler = new Handler(Looper.getMainLooper());
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsed, half expanded and expanded are the resting states, so any tap-driven
                // change is over here; the campus listener then gets the sheet's height above the
                // screen bottom in pixels, posted to the main thread.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                        newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isBottomSheetClickStateChanging = false;
                    handler.post(() -> CampusInfoBottomSheetBehavior.this.bottomSheetListener.onBottomSheetBehaviorSlide(Math.round(getSheetOffset(screenHeight, bottomSheet) * screenHeight)));
                }
                if (sheetBehaviorListener != null && !isStopTriggers) {
                    sheetBehaviorListener.onBottomSheetStateChanged(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (isStopTriggers) return;
                // A drag that passes through the 0.2 to 0.47 slide range is pulled to the
                // half-expanded stop, but not while a toggle animation runs, which this snap would
                // otherwise cut short at half height.
                if (!isBottomSheetClickStateChanging && slideOffset > 0.2f && slideOffset <= 0.47f) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                // The overlay hides only when the sheet is fully expanded (slide offset 1) and
                // shows at every lower position.
                int overlayVisibility = slideOffset >= 1f ? View.INVISIBLE : View.VISIBLE;
                handler.post(() -> overlay.setVisibility(overlayVisibility));
                if (sheetBehaviorListener != null && !isStopTriggers) {
                    sheetBehaviorListener.onBottomSheetBehaviorSlide(Math.round(getSheetOffset(screenHeight, bottomSheet) * screenHeight));
                }
            }
        });
    }

    // Method to update the listener
    public void setBottomSheetListener(BottomSheetListener bottomSheetListener) {
        this.bottomSheetListener = bottomSheetListener;
    }

    // Campus-specific method to toggle sheet state
    public void toggleSheetState() {
        // Set before setState so onSlide skips its half-expanded snap during this animation;
        // onStateChanged clears it when the sheet settles.
        isBottomSheetClickStateChanging = true;
        // Taps cycle expanded to collapsed, collapsed to half expanded, and half expanded to
        // expanded; dragging, settling or any other state leaves the sheet alone and clears the
        // flag at once.
        switch (bottomSheetBehavior.getState()) {
            case BottomSheetBehavior.STATE_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                break;
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                isBottomSheetClickStateChanging = false;
                break;
        }
    }
    /**
     * Returns the share of screenHeight lying above the sheet's top edge; with screenHeight 2000
     * and top 1200 it yields 0.4, which callers multiply back to 800 px.
     */
    public float getSheetOffset(int screenHeight, View bottomSheet) {
        int top = bottomSheet.getTop();
        return (float) (screenHeight - top) / screenHeight;
    }
    public void setState(int newState) {
        bottomSheetBehavior.setState(newState);
    }
}
