/*
 * Wraps a Material BottomSheetBehavior for the POI sheet. It sizes the peek and half-expanded
 * heights from screen height and cycles states when the indicator is clicked. previousStates keeps
 * the last resting state so showBottomSheet can restore it after hideBottomSheet. isStopTriggers
 * mutes slide handling for 300 ms after a show or hide, so those moves neither snap the sheet nor
 * reach the listener. State changes and slide offsets go to the BottomSheetStateChangeListener
 * until onDestroy clears it.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.interfaces.BottomSheetStateChangeListener;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class PoiSheetBehavior {
    /**
     * True from an indicator click until the sheet rests expanded, collapsed or half expanded;
     * while true, onSlide does not force half expanded, so a click can move the sheet through the
     * snap band.
     */
    private boolean isBottomSheetClickStateChanging = false;
    private final int[] locationOnScreen = new int[2];
    private BottomSheetBehavior bottomSheetBehavior;
    private boolean isStopTriggers = false; // each behavior has triggers, but in some cases they need to be temporarily disabled

    /**
     * Fraction of the parent height used for the half-expanded state, and the upper bound of the
     * snap band in onSlide.
     */
    private final float bottomSheetHalfExpandedRatio = 0.45f;
    private final float bottomSheetHalfExpandedRatioOffsetFrom = 0.1f; // sliding between this ratio and the half expanded ratio forces the half expanded state
    private final float bottomSheetPeekHeightRate = 0.2f;

    private final int StopTriggersDuration = 300;

    private View bottomSheetView;

    /**
     * Last resting state recorded by this class; -1 means none yet, and checkPreviousState also
     * treats dragging, hidden and settling as unusable.
     */
    private int previousStates;

    private BottomSheetStateChangeListener stateChangeListener;

    public PoiSheetBehavior(BottomSheetStateChangeListener stateChangeListener,
                            ConstraintLayout behaviorView, View indicator, Context context) {
        bottomSheetBehavior = BottomSheetBehavior.from(behaviorView);
        this.stateChangeListener = stateChangeListener;

        // Must run before showBottomSheet so the first show takes the half-expanded path.
        fillStatesFirstTime();
        setBottomSheetCallbacks(indicator, getScreenHeightInPixels(context));
        showBottomSheet();
    }

    private void fillStatesFirstTime() {
        previousStates = -1;
    }

    private void setBottomSheetCallbacks(View indicator, int screenHeight) {
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setHideable(true);
        // For example, a 2000 px screen gives a 400 px peek; the cast truncates any fraction.
        int peekHeight = (int) (screenHeight * bottomSheetPeekHeightRate);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setHalfExpandedRatio(bottomSheetHalfExpandedRatio);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Cached for getSheetOffset, which returns 0 until the first callback.
                bottomSheetView = bottomSheet;
                switch (newState) {
                case BottomSheetBehavior.STATE_EXPANDED:
                case BottomSheetBehavior.STATE_COLLAPSED:
                case BottomSheetBehavior.STATE_HALF_EXPANDED:
                    // Reaching a resting state ends a click-driven change, so the snap in onSlide
                    // applies again.
                    isBottomSheetClickStateChanging = false;
                    break;
                default:
                    break;
                }

                if (stateChangeListener != null) {
                    stateChangeListener.onBottomSheetStateChanged(newState);
                    // Only resting states are recorded, so showBottomSheet can return to the state
                    // before hiding; this record is kept only while a listener is set.
                    if (newState != BottomSheetBehavior.STATE_SETTLING && newState != BottomSheetBehavior.STATE_HIDDEN)
                        previousStates = newState;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Skipped during the muted window and during a finger drag, so a gesture is not
                // snapped mid-move.
                if (isStopTriggers || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_DRAGGING)
                    return;

                // For example, offset 0.3 lies in (0.1, 0.45], so the sheet is forced half
                // expanded; 0.05 or 0.6 leave it alone.
                if (!isBottomSheetClickStateChanging && slideOffset > bottomSheetHalfExpandedRatioOffsetFrom
                    && slideOffset <= bottomSheetHalfExpandedRatio) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    previousStates = BottomSheetBehavior.STATE_HALF_EXPANDED;
                }
                bottomSheetView = bottomSheet;
                if (stateChangeListener != null && !isStopTriggers) {
                    // The offset from getSheetOffset is truncated to whole pixels.
                    stateChangeListener.onBottomSheetSlide((int) getSheetOffset());
                }
                bottomSheet.getLocationOnScreen(locationOnScreen);
            }
        });

        indicator.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeSheetState();
            }
        });
    }

    /**
     * An unknown or transient previous state opens the sheet half expanded; otherwise it is
     * restored. Dragging is enabled at once, while hiding by swipe is switched off only after the
     * delay, once the move has begun.
     */
    public void showBottomSheet() {
        isStopTriggers = true;
        if (checkPreviousState()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            previousStates = BottomSheetBehavior.STATE_HALF_EXPANDED;
        } else
            bottomSheetBehavior.setState(previousStates);
        bottomSheetBehavior.setDraggable(true);

        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread with one, normally the main thread.
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    private boolean checkPreviousState() {
        return previousStates == -1 || previousStates == BottomSheetBehavior.STATE_DRAGGING
            || previousStates == BottomSheetBehavior.STATE_HIDDEN || previousStates == BottomSheetBehavior.STATE_SETTLING;
    }


    public void setState(int state) {
        bottomSheetBehavior.setState(state);
        previousStates = state;
    }

    /**
     * The current state is recorded only when no usable resting state is stored, so an earlier
     * resting state survives the hide.
     */
    public void hideBottomSheet() {
        isStopTriggers = true;
        if (checkPreviousState()) {
            previousStates = bottomSheetBehavior.getState();
        }
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        new Handler().postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }

    public int getBottomSheetState() {
        return bottomSheetBehavior.getState();
    }


    /**
     * Clicks cycle expanded to collapsed, collapsed to half expanded, and half expanded to
     * expanded. Dragging, settling or hidden request nothing, so the click flag is cleared at
     * once.
     */
    public void changeSheetState() {
        int state = bottomSheetBehavior.getState();
        isBottomSheetClickStateChanging = true;
        switch (state) {
        case BottomSheetBehavior.STATE_EXPANDED:
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            previousStates = BottomSheetBehavior.STATE_COLLAPSED;
            break;
        case BottomSheetBehavior.STATE_COLLAPSED:
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            previousStates = BottomSheetBehavior.STATE_HALF_EXPANDED;
            break;
        case BottomSheetBehavior.STATE_HALF_EXPANDED:
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            previousStates = BottomSheetBehavior.STATE_EXPANDED;
            break;
        default:
            isBottomSheetClickStateChanging = false;
            break;
        }
    }

    /**
     * Height minus top, capped at half the height; for example, a 1000 px sheet at top 700 gives
     * 300, and at top 200 gives 800, capped to 500.
     */
    public float getSheetOffset() {
        if (bottomSheetView != null) {
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
            return Math.min(shiftDistance, bottomSheetView.getHeight() / 2f);
        }
        return 0;
    }


    public boolean isShown() {
        int state = bottomSheetBehavior.getState();
        return state == BottomSheetBehavior.STATE_COLLAPSED
            || state == BottomSheetBehavior.STATE_HALF_EXPANDED
            || state == BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Uses display metrics first, then the default display's size, and returns 0 when the context
     * is null or neither source gives a height.
     */
    public static int getScreenHeightInPixels(Context ctx) {
        if (ctx == null)
            return 0;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        if (dm != null && dm.heightPixels > 0) {
            return dm.heightPixels;
        }
        WindowManager wm = (WindowManager) (ctx.getSystemService(Context.WINDOW_SERVICE));
        if (wm != null) {
            Display d = wm.getDefaultDisplay();
            if (d != null) {
                Point p = new Point();
                d.getSize(p);
                return p.y;
            }
        }
        return 0;
    }

    /**
     * Settling counts as hidden here, so during a drag both isShown and isHidden return false.
     */
    public boolean isHidden() {
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN
            || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING;
    }

    /**
     * The callback stays registered on the behavior; clearing the listener only stops forwarding
     * to it.
     */
    public void onDestroy() {
        stateChangeListener = null;
        bottomSheetView = null;
    }
}
