/*
 * Drives the Material bottom sheet of a ConstraintLayout view (the cast fails for other views),
 * with a tap indicator that steps collapsed → half-expanded → expanded → collapsed. While the user
 * drags through the middle range it snaps the sheet to half-expanded. It remembers the last stable
 * visible state so showBottomSheet can restore it. For 500 ms after a show or hide, slide handling
 * is switched off so programmatic moves neither snap nor notify the listener, which otherwise
 * receives the sheet's visible height, capped at half its height.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.directoriesView;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class AllDirectoriesBottomSheetBehavior extends BottomSheetBehavior {

    /**
     * Behavior fetched from the view itself; every state change goes through this instance, not
     * through the inherited one.
     */
    private final BottomSheetBehavior bottomSheetBehavior;

    View bottomSheetView;
    /**
     * Set while a tap-driven move runs so the middle-range snap does not catch the animation
     * halfway; cleared once a stable state is reached.
     */
    private boolean isBottomSheetClickStateChanging = false;

    /**
     * Peek fraction: a peekHeight argument of 1000 px gives a 100 px peek.
     */
    float bottomSheetPeekHeightRate = 0.1f;

    int StopTriggersDuration = 500; // in millis

    private boolean isStopTriggers = false;
    /**
     * Last stable visible state, restored by showBottomSheet; starts as expanded.
     */
    private int previousState = BottomSheetBehavior.STATE_EXPANDED;
    BottomSheetBehaviorListener bottomSheetBehaviorListener;

    public AllDirectoriesBottomSheetBehavior(
            View bottomSheet,
            View indicator,
            int peekHeight,
            BottomSheetBehaviorListener bottomSheetBehaviorListener
    ) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        var sheet = (ConstraintLayout) bottomSheet;
        bottomSheetBehavior = BottomSheetBehavior.from(sheet);
        bottomSheetView = bottomSheet;
         peekHeight = (int) (peekHeight * bottomSheetPeekHeightRate);
        bottomSheetBehavior.setPeekHeight(peekHeight);

        // Hideable must be on before STATE_HIDDEN can be set.
        bottomSheetBehavior.setHideable(true);

        // Starts hidden; the sheet appears only once showBottomSheet runs, which clears hideable.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        indicator.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeSheetState();
            }
        });
    }

    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                        isBottomSheetClickStateChanging = false;
                    }

                    // Only resting visible states are stored, so hiding or a drag in progress
                    // never replaces the state to restore.
                    if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_HIDDEN && newState != BottomSheetBehavior.STATE_SETTLING) {
                        previousState = newState;
                    }

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    if (isStopTriggers) return;

                    // snap to half expanded while the sheet is dragged through the middle range
                    if (!isBottomSheetClickStateChanging) {
                        // slideOffset runs from 0 when collapsed to 1 when expanded, so an offset
                        // of 0.3 snaps the sheet to half-expanded and records that state.
                        if (slideOffset > 0.2f && slideOffset <= 0.45f) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                            previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                        }
                    }

                    // invoke listener
                    if (bottomSheetBehaviorListener != null && !isStopTriggers)
                        bottomSheetBehaviorListener.onBottomSheetBehaviorSlide((int) getLocationOnScreen());

                }
            };

    public void showBottomSheet() {
        isStopTriggers = true;
        bottomSheetBehavior.setDraggable(true);

        // Shows the sheet in its remembered state; after resetSheetState that state is expanded.
        bottomSheetBehavior.setState(previousState);

        // After the delay, slide handling resumes and hideable is turned off, so the user cannot
        // swipe the sheet away.
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    public void hideBottomSheet() {
        isStopTriggers = true;
        // The sheet cannot be dragged back up while it is hidden.
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        new Handler().postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }

    public void changeSheetState() {
        int currentState = bottomSheetBehavior.getState();
        isBottomSheetClickStateChanging = true;
        switch (currentState) {
            case BottomSheetBehavior.STATE_EXPANDED: {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                previousState = BottomSheetBehavior.STATE_COLLAPSED;

            }
            break;
            case BottomSheetBehavior.STATE_COLLAPSED: {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;

            }
            break;
            case BottomSheetBehavior.STATE_HALF_EXPANDED: {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                previousState = BottomSheetBehavior.STATE_EXPANDED;

            }
            break;
            // Dragging, settling or hidden: the tap starts no move, so the flag is cleared at once
            // and no callback is waited for.
            default:
                isBottomSheetClickStateChanging = false;
        }
    }

    /**
     * True only when the sheet leaves part of the map uncovered (collapsed or half-expanded).
     */
    public boolean isAllowToFocusOnLocation() {
        int currentState = bottomSheetBehavior.getState();
        return currentState == BottomSheetBehavior.STATE_COLLAPSED || currentState == BottomSheetBehavior.STATE_HALF_EXPANDED;
    }

    public float getLocationOnScreen() {
        if (bottomSheetView != null) {
            // Visible height of the sheet, capped at half its height. For height 800 and top 500
            // this is 300, returned as is; for top 200 it is 600, so 400 is returned.
            var shiftDistance = (bottomSheetView.getHeight() - bottomSheetView.getTop());

            if (shiftDistance <= bottomSheetView.getHeight() / 2)
                return shiftDistance;
            else
                return bottomSheetView.getHeight() / 2;
        }
        return 0;
    }

    /**
     * Makes the next showBottomSheet open fully expanded.
     */
    public void resetSheetState() {
        this.previousState = BottomSheetBehavior.STATE_EXPANDED;
    }

    public interface BottomSheetBehaviorListener {
        void onBottomSheetBehaviorSlide(int location);
    }
}
