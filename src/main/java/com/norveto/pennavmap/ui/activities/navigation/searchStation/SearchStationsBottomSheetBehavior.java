/*
 * Drives the `BottomSheetBehavior` attached to the given layout rather than acting as a behavior
 * itself. It starts the sheet hidden with zero peek height and forwards state changes to a single
 * optional listener. `show` expands the sheet and, 300 ms later, makes it non-hideable. `hide`
 * first makes it hideable and non-draggable, then hides it.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SearchStationsBottomSheetBehavior extends BottomSheetBehavior {
    private OnBottomSheetCallback onBottomSheetCallback;
    private final BottomSheetBehavior sheet;
    private boolean isStopTriggers = false;
    /**
     * Delay in milliseconds used by the deferred steps in both `show` and `hide`.
     */
    private int StopTriggersDuration = 300;

    public SearchStationsBottomSheetBehavior(ConstraintLayout bottomSheet) {
        sheet = BottomSheetBehavior.from(bottomSheet);
        sheet.setPeekHeight(0);
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        addBottomSheetCallback();
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and null stops forwarding.
     */
    public void setOnBottomSheetCallback(OnBottomSheetCallback onBottomSheetCallback) {
        this.onBottomSheetCallback = onBottomSheetCallback;
    }

    public void addBottomSheetCallback() {
        sheet.addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (onBottomSheetCallback != null) {
                    onBottomSheetCallback.onBottomSheetStateChanged(bottomSheet, newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void show() {
        sheet.setDraggable(true);
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // `Handler()` binds to the calling thread's looper, so `show` and `hide` must be called on
        // a looper thread such as the main thread.
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            sheet.setHideable(false);
        }, StopTriggersDuration);
    }

    public void hide() {
        isStopTriggers = true;
        sheet.setDraggable(false);
        // A sheet that is not hideable will not enter `STATE_HIDDEN`, so hideable is switched on
        // before the state change.
        sheet.setHideable(true);
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        new Handler().postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }
    public interface OnBottomSheetCallback {
        void onBottomSheetStateChanged(@NonNull View bottomSheet,
                                       int newState);
    }
}
