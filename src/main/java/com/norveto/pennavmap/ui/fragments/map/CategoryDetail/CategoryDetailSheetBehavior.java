/*
 * Wraps a Material BottomSheetBehavior to drive the category detail sheet. It starts half expanded
 * with a peek of one tenth of the screen height and is not hideable. A tap on the drag indicator
 * cycles collapsed, half expanded and expanded. A drag into a middle band snaps the sheet to half
 * expanded. The wrapper records the last resting state so that hideSheet followed by showSheet
 * restores it. During show and hide, isStopTriggers mutes slide handling for 300 ms, and each
 * slide otherwise reports the sheet's on-screen height to the listener.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class CategoryDetailSheetBehavior {

    public interface SheetBehaviorListener {
        public void onBottomSheetBehaviorSlide(int txtNewHeight);
    }

    private final BottomSheetBehavior bottomSheetBehavior;
    private SheetBehaviorListener sheetBehaviorListener;
    private View bottomSheetView;
    /**
     * Set while a tap-driven state change animates, so onSlide does not snap the sheet to half
     * expanded midway. It is cleared when the sheet reaches a resting state.
     */
    private boolean isBottomSheetClickStateChanging = false;
    private boolean isStopTriggers = false;
    private float bottomSheetPeekHeightRate = 0.1f;
    private int StopTriggersDuration = 300;
    /**
     * Last resting state (collapsed, half or expanded), restored by showSheet.
     */
    private int previousState = STATE_HALF_EXPANDED;

    public CategoryDetailSheetBehavior(View bottomSheet, View bottomSheetDragIndicator, Context context, SheetBehaviorListener sheetBehaviorListener) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenHeight = displayMetrics.heightPixels;

        this.sheetBehaviorListener = sheetBehaviorListener;

        ConstraintLayout bottomSheetLayout = (ConstraintLayout) bottomSheet;
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetView = bottomSheet;

        // For example, a 2000 px tall screen gives a peek height of 200 px.
        int peekHeight = (int) (screenHeight * bottomSheetPeekHeightRate);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(STATE_HALF_EXPANDED);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == STATE_COLLAPSED ||
                        newState == STATE_HALF_EXPANDED ||
                        newState == STATE_EXPANDED)
                    isBottomSheetClickStateChanging = false;

                // Skips transient and hidden states so that hiding does not overwrite the state to
                // restore.
                if (newState != STATE_SETTLING && newState != STATE_HIDDEN && newState != STATE_DRAGGING)
                    previousState = newState;
            }

            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                
                if(isStopTriggers)
                    return;

                // In Material, slideOffset is 0 when collapsed and 1 when expanded. A user drag
                // that stops between 20% and 45% of that range snaps to half expanded.
                if (!isBottomSheetClickStateChanging && slideOffset > 0.2f && slideOffset <= 0.45f) {
                    bottomSheetBehavior.setState(STATE_HALF_EXPANDED);
                    previousState = STATE_HALF_EXPANDED;
                }

                if (sheetBehaviorListener != null && !isStopTriggers) {
                    sheetBehaviorListener.onBottomSheetBehaviorSlide((int) getLocationOnScreen());
                }
            }
        });

        bottomSheetDragIndicator.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                changeSheetState();
            }
        });
    }

    /**
     * Uses new Handler() bound to the calling thread's Looper, so it must be called on a Looper
     * thread such as the main thread. Hideable stays as hideSheet left it until the delay ends.
     */
    public void showSheet() {
        isStopTriggers = true;
        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setState(previousState);

        final Handler stopTriggersHandler = new Handler();
        stopTriggersHandler.postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    public void hideSheet() {
        isStopTriggers = true;
        bottomSheetBehavior.setDraggable(false);
        // The sheet must be hideable before STATE_HIDDEN can be set.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        final Handler stopTriggersHandler = new Handler();
        stopTriggersHandler.postDelayed(() -> {
            isStopTriggers = false;
        }, StopTriggersDuration);
    }

    public void changeSheetState() {
        final int currentSheetState = bottomSheetBehavior.getState();

        isBottomSheetClickStateChanging = true;

        // Other states (dragging, settling, hidden) are left alone and the flag is cleared, since
        // no state change will follow.
        switch (currentSheetState) {
            case STATE_EXPANDED:
                bottomSheetBehavior.setState(STATE_COLLAPSED);
                previousState = STATE_COLLAPSED;
                break;

            case STATE_HALF_EXPANDED:
                bottomSheetBehavior.setState(STATE_EXPANDED);
                previousState = STATE_EXPANDED;
                break;

            case STATE_COLLAPSED:
                bottomSheetBehavior.setState(STATE_HALF_EXPANDED);
                previousState = STATE_HALF_EXPANDED;
                break;

            default:
                isBottomSheetClickStateChanging = false;
                break;
        }
    }

    public boolean isAllowToFocusOnLocation() {
        final int currentSheetState = bottomSheetBehavior.getState();
        // Only collapsed or half expanded count, leaving map area visible to focus on.
        return (currentSheetState == STATE_COLLAPSED || currentSheetState == STATE_HALF_EXPANDED);
    }

    public float getLocationOnScreen() {
        if (bottomSheetView != null) {
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
            // Returns visible sheet height, capped at half the sheet height. For example, with
            // height 1600, top 1200 gives 400, and top 200 gives 1400, capped to 800. The cap uses
            // integer division, so a height of 1601 caps at 800.
            return shiftDistance <= bottomSheetView.getHeight() / 2 ? shiftDistance : bottomSheetView.getHeight() / 2;
        } else
            return 0;
    }

    /**
     * Makes the next showSheet open half expanded.
     */
    public void resetSheetState() {
        // set default state STATE_HALF_EXPANDED
        previousState = STATE_HALF_EXPANDED;
    }

    public int getPeekHeight() {
        return  bottomSheetBehavior.getPeekHeight();
    }

    public boolean isSheetShownUp() {
        // False while dragging, settling or hidden.
        return bottomSheetBehavior.getState() == STATE_COLLAPSED
                || bottomSheetBehavior.getState() == STATE_EXPANDED
                || bottomSheetBehavior.getState() == STATE_HALF_EXPANDED;
    }
}
