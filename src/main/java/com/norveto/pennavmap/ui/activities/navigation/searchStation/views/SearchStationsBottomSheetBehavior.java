package com.norveto.pennavmap.ui.activities.navigation.searchStation.views;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * the API Class of the Sheet fragment
 * it shows the sheet in a simple API
 */

public class SearchStationsBottomSheetBehavior extends BottomSheetBehavior {

    private final BottomSheetBehavior sheet;
    //bottom sheet State
    private OnBottomSheetCallback onBottomSheetCallback;
    /**
     * Set while hide runs and cleared after StopTriggersDuration milliseconds, so state changes
     * from the animation can be told apart from user actions.
     */
    private boolean isStopTriggers = false;
    private int StopTriggersDuration = 300;

    /**
     * The sheet starts hidden with zero peek height, so it has no collapsed stub and is either
     * hidden or expanded.
     */
    public SearchStationsBottomSheetBehavior(ConstraintLayout bottomSheet) {
        //init bottom sheet and attach ui behavior
        sheet = from(bottomSheet);
        // A peek height of 0 means a collapse leaves nothing on screen.
        sheet.setPeekHeight(0);
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        addBottomSheetCallback();
    }

    /**
     * Set on bottom sheet callback to detect changes on states
     ** @param onBottomSheetCallback event callback
     */
    public void setOnBottomSheetCallback(OnBottomSheetCallback onBottomSheetCallback) {
        this.onBottomSheetCallback = onBottomSheetCallback;
    }

    /**
     * Add callback to detect changes on states
     */
    public void addBottomSheetCallback() {
        sheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Callers can register late. State changes made before setOnBottomSheetCallback is
                // called are not forwarded.
                if (onBottomSheetCallback != null) {
                    onBottomSheetCallback.onBottomSheetStateChanged(bottomSheet,newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * show completely opens the sheet
     */
    public void show() {
        sheet.setDraggable(true);
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Hideable is switched off only after the delay, once the expand has settled. After that,
        // a drag cannot dismiss the sheet while it is shown.
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            sheet.setHideable(false);
        }, StopTriggersDuration);
    }

    /**
     * hide completely hides the sheet
     */
    public void hide() {
        isStopTriggers = true;
        sheet.setDraggable(false);
        // Hideable must be true before STATE_HIDDEN is requested, because a non-hideable
        // BottomSheetBehavior will not enter the hidden state.
        sheet.setHideable(true);
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        new Handler().postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }


    public interface OnBottomSheetCallback{
        /**
         * methode that detects changes in sheet state
         ** @param newState int, the new state of bottom sheet
         * @param bottomSheet the view we want to manipulate
         */
        void onBottomSheetStateChanged(@NonNull View bottomSheet, int newState);
    }

}
