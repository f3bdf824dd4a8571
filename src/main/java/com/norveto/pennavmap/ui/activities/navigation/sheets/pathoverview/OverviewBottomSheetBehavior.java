/*
 * Wraps a material BottomSheetBehavior for the path overview sheet and opens it at a 55%
 * half-expanded height. expandHalf and expandFull store the requested state in previousState, so
 * showBottomSheet can restore it after hide. Both hide and show set isStopTriggers and clear it
 * after stopTriggersDuration through the handler, and hide cancels any pending callback first.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview;

import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.base.BaseBottomSheetBehavior;

public class OverviewBottomSheetBehavior extends BaseBottomSheetBehavior {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object.
     */
    private final Handler handler = new Handler();

    public OverviewBottomSheetBehavior(View sheetView, int size, SheetBehaviorListener listener) {
        super(sheetView, size, listener);

        bottomSheetBehavior.setHalfExpandedRatio(0.55f);
    }

    @Override
    public void expandHalf() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HALF_EXPANDED) {
            previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
            bottomSheetBehavior.setState(previousState);
        }
    }

    public void expandFull() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            previousState = BottomSheetBehavior.STATE_EXPANDED;
            bottomSheetBehavior.setState(previousState);
        }
    }

    @Override
    public void hide() {
        isStopTriggers=true;
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Clearing the queue drops a pending reset from showBottomSheet, so hideable is not turned
        // off after the sheet is hidden.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(()->{
            isStopTriggers=false;
        }, stopTriggersDuration);
    }

    public int getState() {
        return  bottomSheetBehavior.getState();
    }

    @Override
    public void showBottomSheet() {
        isStopTriggers=true;

        bottomSheetBehavior.setDraggable(true);
        // Hideable stays true during the delay and becomes false only when the posted callback
        // runs.
        bottomSheetBehavior.setState(previousState);
        handler.postDelayed(()->{
            isStopTriggers=false;
            bottomSheetBehavior.setHideable(false);
        }, stopTriggersDuration);
    }
}
