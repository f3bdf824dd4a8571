/*
 * Drives the BottomSheetBehavior attached to the search sheet view, which it holds as a field:
 * every state read and write goes to that wrapped behavior, not to this instance. The constructor
 * sets the peek height, starts the sheet hidden and installs a callback that forwards state
 * changes and slide positions to a Listener. Each programmatic show, expand or hide raises
 * isStopTriggers, and a Handler post StopTriggersDuration ms later lowers it and makes the sheet
 * non-hideable. Taps on the indicator cycle the sheet through its resting states.
 */
package com.norveto.pennavmap.ui.fragments.map.search.views;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norveto.pennavmap.utils.OnSingleClickListener;

public class SearchBottomSheetBehavior extends BottomSheetBehavior {

    private final BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    Listener bottomSheetBehaviorListener;
    private Boolean isHideWhenDrag = false;
    private Integer previousState = BottomSheetBehavior.STATE_EXPANDED;
    View bottomSheetView;
    /**
     * Set while a tap-driven change from changeSheetState is in flight, so onSlide does not snap
     * the sheet to half expanded on the way; cleared when the sheet reaches half expanded,
     * collapsed or expanded.
     */
    private boolean isBottomSheetClickStateChanging = false;
    float bottomSheetPeekHeightRate = 0.1f;

    int StopTriggersDuration = 300;
    /**
     * While true, listener callbacks and the half-expand snap are suppressed; raised by
     * showBottomSheet, expand, expandHalf and hide and lowered only by their delayed posts.
     */
    private boolean isStopTriggers = false;

    public SearchBottomSheetBehavior(View bottomSheetView, View bottomSheetIndicator, int screenHeight, Listener bottomSheetBehaviorListener) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        ConstraintLayout allDirectoriesSheet = (ConstraintLayout) bottomSheetView;
        bottomSheetBehavior = BottomSheetBehavior.from(allDirectoriesSheet);
        this.bottomSheetView = bottomSheetView;
        // A 2000 px screen gives a 200 px peek height.
        int peekHeight = (int) (screenHeight * bottomSheetPeekHeightRate);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setHideable(true);
        // Starts hidden, which needs hideable; showBottomSheet or expand brings it up and resets
        // hideable later.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        setSkipCollapsed(true);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED)
                    isBottomSheetClickStateChanging = false;
                if (bottomSheetBehaviorListener != null && !isStopTriggers)
                    bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // In hide-when-drag mode any user drag dismisses the sheet at once; hideable is
                // switched on first because the hidden state needs it.
                if (bottomSheetBehavior.getState() == STATE_DRAGGING && isHideWhenDrag) {
                    bottomSheetBehavior.setHideable(true);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    bottomSheetBehaviorListener.onHideBottomSheet();
                    return;
                }
                if (isStopTriggers) return;

                // A free drag whose offset falls in (0.2, 0.45] is snapped to half expanded: 0.3
                // triggers it, while 0.1 or 0.5 do not.
                if (!isBottomSheetClickStateChanging && slideOffset > 0.2f && slideOffset <= 0.45f) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                if (bottomSheetBehaviorListener != null && !isStopTriggers)
                    bottomSheetBehaviorListener.onBottomSheetBehaviorSlide((int) getLocationOnScreen());
            }
        });

        bottomSheetIndicator.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeSheetState();
            }
        });
    }

    public int getPreviousState() {
        return previousState;
    }

    /**
     * Restores the state kept by setPreviousState, or expanded when that holds -1; hideable stays
     * on until the delayed post runs.
     */
    public void showBottomSheet() {
        isStopTriggers = true;
        if (previousState == -1) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(previousState);
        }
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    public void setPreviousState(Integer previousState) {
        // Transient and hidden states are dropped, so showBottomSheet is never asked to restore a
        // state that is not a resting position.
        if (previousState == BottomSheetBehavior.STATE_SETTLING || previousState == BottomSheetBehavior.STATE_HIDDEN || previousState == STATE_DRAGGING)
            return;
        this.previousState = previousState;
    }

    public void expand() {

        // Returns before raising isStopTriggers, so an already expanded sheet gets no suppression
        // window and no hideable reset.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) return;
        isStopTriggers = true;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    public void expandHalf() {
        if (isHideWhenDrag) return;
        // if already half expanded, nothing to do
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED)
            return;
        isStopTriggers = true;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    public void hide() {
        isStopTriggers = true;
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Unlike the other transitions, hideable is left on here so the sheet can stay hidden.
        new Handler().postDelayed(() -> isStopTriggers = false, StopTriggersDuration);
    }

    @Override
    public int getState() {

        // a dragging sheet is reported as half expanded
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_DRAGGING)
            return BottomSheetBehavior.STATE_HALF_EXPANDED;
        else
            return bottomSheetBehavior.getState();
    }

    /**
     * Each tap moves expanded to collapsed, collapsed to half expanded and half expanded to
     * expanded; in any other state nothing is requested and the click flag is dropped. The
     * listener is called directly with the state read right after the request, even while
     * isStopTriggers is set.
     */
    public void changeSheetState() {
        int state = bottomSheetBehavior.getState();
        isBottomSheetClickStateChanging = true;
        switch (state) {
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
        if (bottomSheetBehaviorListener != null) {
            bottomSheetBehaviorListener.onBottomSheetStateChanged(bottomSheetBehavior.getState());
        }
    }

    public boolean isAllowToFocusOnLocation() {
        int state = bottomSheetBehavior.getState();

        return state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_HALF_EXPANDED;
    }

    public float getLocationOnScreen() {
        if (bottomSheetView != null) {
            // Height minus top, capped at half the height using integer division: for a 1000 px
            // sheet, top 700 gives 300, while top 200 gives 800, which is capped to 500.
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
            return shiftDistance <= bottomSheetView.getHeight() / 2 ? shiftDistance : bottomSheetView.getHeight() / 2;
        }
        return 0;
    }

    public Boolean getHideWhenDrag() {
        return isHideWhenDrag;
    }

    public void setHideWhenDrag(Boolean hideWhenDrag) {
        isHideWhenDrag = hideWhenDrag;
    }


    public interface Listener {
        void onBottomSheetStateChanged(int newState);

        void onBottomSheetBehaviorSlide(int bottomSheetTop);

        void onHideBottomSheet();
    }
}
