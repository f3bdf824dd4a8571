/*
 * The constructor attaches one callback that records the last settled state in previousState and
 * forwards slides and state changes to the listener unless isStopTriggers is set. showBottomSheet,
 * hide, expandHalf and changeSheetState all move the sheet through setState. hide and
 * showBottomSheet share one main-thread handler whose delayed tasks clear isStopTriggers again.
 * Subclasses read previousState and isBottomSheetClickStateChanging directly.
 */
package com.norveto.pennavmap.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.utils.OnSingleClickListener;

/**
 * Wraps the material BottomSheetBehavior attached to a sheet view. The sheet starts hidden with a
 * peek height of a tenth of the given screen height; {@link #showBottomSheet()} brings it back to
 * the last resting state it had (half expanded at first). For stopTriggersDuration ms after a
 * programmatic show or hide, slide and state events are not passed to the listener.
 */
public class BaseBottomSheetBehavior {

    public interface SheetBehaviorListener {
        /**
         * @param offset height of the sheet above the bottom of its parent, in pixels, capped at
         *               half the sheet height (see {@link #getLocationOnScreen()}).
         */
        void onBottomSheetBehaviorSlide(int offset);

        void onBottomSheetStateChanged(int state);
    }

    /**
     * A 2000 px screen gives a 200 px peek height.
     */
    private static final float PEEK_HEIGHT_RATE = 0.1f;
    private static final int DEFAULT_STATE = BottomSheetBehavior.STATE_HALF_EXPANDED;

    protected final BottomSheetBehavior<View> bottomSheetBehavior;
    protected final View bottomSheetView;
    protected SheetBehaviorListener sheetBehaviorListener;
    /**
     * Resting state that showBottomSheet restores.
     */
    protected int previousState = DEFAULT_STATE;
    protected boolean isStopTriggers = false;
    /**
     * Set while a tap on the indicator moves the sheet, so subclasses don't snap it mid-way.
     */
    protected boolean isBottomSheetClickStateChanging = false;
    /**
     * Milliseconds the listener stays muted after showBottomSheet or hide; a subclass can change
     * it before calling them.
     */
    protected int stopTriggersDuration = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseBottomSheetBehavior(View sheetView, int screenHeight, SheetBehaviorListener sheetBehaviorListener) {
        this.bottomSheetView = sheetView;
        this.sheetBehaviorListener = sheetBehaviorListener;
        this.bottomSheetBehavior = BottomSheetBehavior.from(sheetView);
        bottomSheetBehavior.setPeekHeight((int) (screenHeight * PEEK_HEIGHT_RATE));
        bottomSheetBehavior.setHideable(true);
        // The callback is added after this, so the initial hide is never reported to the listener.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only settled visible states are remembered; dragging, settling and hidden leave
                // previousState alone, so showing after a hide restores the state where the sheet
                // last rested.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HALF_EXPANDED
                        || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isBottomSheetClickStateChanging = false;
                    previousState = newState;
                }
                // While muted, previousState is still updated above; only the listener call is
                // skipped.
                if (BaseBottomSheetBehavior.this.sheetBehaviorListener != null && !isStopTriggers) {
                    BaseBottomSheetBehavior.this.sheetBehaviorListener.onBottomSheetStateChanged(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (isStopTriggers) return;
                if (BaseBottomSheetBehavior.this.sheetBehaviorListener != null) {
                    BaseBottomSheetBehavior.this.sheetBehaviorListener.onBottomSheetBehaviorSlide((int) getLocationOnScreen());
                }
            }
        });
    }

    /**
     * Hideable is turned off only after the mute delay, so once it has run the user cannot swipe
     * the shown sheet away.
     */
    public void showBottomSheet() {
        isStopTriggers = true;
        bottomSheetBehavior.setState(previousState);
        handler.postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, stopTriggersDuration);
    }

    public void hide() {
        // Muting first keeps the listener from hearing the programmatic hide.
        isStopTriggers = true;
        // A sheet that is not hideable does not go to STATE_HIDDEN.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Drops every pending task, including a show's delayed setHideable(false), which would
        // otherwise make the sheet non-hideable again after it has been hidden.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> isStopTriggers = false, stopTriggersDuration);
    }

    /**
     * Also records half expanded as the state to restore; does nothing when the sheet is already
     * half expanded.
     */
    public void expandHalf() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HALF_EXPANDED) {
            previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
            bottomSheetBehavior.setState(previousState);
        }
    }

    /**
     * Forgets the remembered state, so the next showBottomSheet opens half expanded.
     */
    public void resetSheetState() {
        previousState = DEFAULT_STATE;
    }

    /**
     * Cycles expanded to collapsed to half expanded to expanded; other states are left alone.
     */
    public void changeSheetState() {
        // Cleared by the callback once the sheet settles in a visible state; from hidden, dragging
        // or settling nothing moves and the flag is cleared at once.
        isBottomSheetClickStateChanging = true;
        switch (bottomSheetBehavior.getState()) {
            case BottomSheetBehavior.STATE_EXPANDED:
                previousState = BottomSheetBehavior.STATE_COLLAPSED;
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                previousState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                break;
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                previousState = BottomSheetBehavior.STATE_EXPANDED;
                break;
            default:
                isBottomSheetClickStateChanging = false;
                return;
        }
        bottomSheetBehavior.setState(previousState);
    }

    /**
     * Makes a tap on the indicator view cycle the sheet state.
     */
    public void setIndicatorViewListener(View indicator) {
        if (indicator == null) return;
        indicator.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeSheetState();
            }
        });
    }

    /**
     * Height of the sheet above the bottom of its parent, capped at half the sheet height; e.g.
     * a sheet of 1000 px whose top is at 700 px gives 300.
     */
    public float getLocationOnScreen() {
        if (bottomSheetView == null) return 0f;
        // A 1000 px sheet whose top is at 200 gives 800, which the cap reduces to 500.
        float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
        return Math.min(shiftDistance, bottomSheetView.getHeight() / 2f);
    }
}
