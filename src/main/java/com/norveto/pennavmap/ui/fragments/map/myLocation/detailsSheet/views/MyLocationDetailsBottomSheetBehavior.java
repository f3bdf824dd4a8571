package com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet.views;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Wraps the BottomSheetBehavior attached to the given view rather than acting as the behavior
 * itself; all state calls go through the wrapped instance.
 */
public class MyLocationDetailsBottomSheetBehavior extends BottomSheetBehavior {
    private final BottomSheetBehavior bottomSheetBehavior;
    //this boolean to detect if the sheet state changes because of user navigation (drag sheet or share my location button pressed)
    // or schematic(expend - deflate - hide methods)
    private boolean isBottomSheetClickStateChanging = false;
    float bottomSheetPeekHeightRate = 0.1f;
    //delay in ms before the state triggers and state listener callbacks are enabled again
    int StopTriggersDuration = 500;
    private boolean isStopTriggers = false;
    View bottomSheetView;
    Listener bottomSheetBehaviorListener;

    public interface Listener {
        void onBottomSheetStateChanged(int newState);

        void onBottomSheetBehaviorSlide(int newOffset);
    }


    public MyLocationDetailsBottomSheetBehavior(View bottomSheetView, float scale, Listener bottomSheetBehaviorListener) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        bottomSheetBehavior = from(((ConstraintLayout) bottomSheetView));
        this.bottomSheetView = bottomSheetView;
        //convert dp to pixel
        int mPeekHeightPX = (int) ((320) * scale + 0.5f);
        bottomSheetBehavior.setPeekHeight(mPeekHeightPX);
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setHideable(true);
        // Hideable must be true before STATE_HIDDEN is requested so the sheet starts hidden; later
        // hiding goes through hide(), which enables hideable first.
        bottomSheetBehavior.setState(STATE_HIDDEN);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A settled visible state ends a tap-driven change, so onSlide may again snap
                // drags to half expanded.
                if (newState == STATE_COLLAPSED || newState == STATE_HALF_EXPANDED || newState == STATE_EXPANDED) {
                    isBottomSheetClickStateChanging = false;
                }
                if (bottomSheetBehaviorListener != null && !isStopTriggers)
                    bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (isStopTriggers) return;
                if (!isBottomSheetClickStateChanging) {
                    // During a user drag, an offset between 0.2 and 0.45 snaps the sheet to half
                    // expanded; tap-driven changes skip this so they can pass through that range.
                    if (slideOffset > 0.2f && slideOffset <= 0.45f)
                        bottomSheetBehavior.setState(STATE_HALF_EXPANDED);
                }
                if (bottomSheetBehaviorListener != null && !isStopTriggers)
                    bottomSheetBehaviorListener.onBottomSheetBehaviorSlide((int) getSheetOffset());
            }


        });
    }

    /*
     * this function expand the bottomSheet
     * and we delay making the bottomSheet hideable false until StopTriggersDuration has passed
     * */
    public void expand() {
        // Returning early avoids setting isStopTriggers when no state change will happen.
        if (bottomSheetBehavior.getState() == STATE_EXPANDED) return;
        isStopTriggers = true;
        bottomSheetBehavior.setState(STATE_EXPANDED);
        // Triggers resume and hideable is turned off only after StopTriggersDuration, so callbacks
        // fired during the animation are swallowed.
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    /*
     * this function expand the bottomSheet half
     * and we delay making the bottomSheet hideable false until StopTriggersDuration has passed
     * */
    public void expandHalf() {
        if (bottomSheetBehavior.getState() == STATE_HALF_EXPANDED) return;
        isStopTriggers = true;
        bottomSheetBehavior.setState(STATE_HALF_EXPANDED);
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);
        }, StopTriggersDuration);
    }

    /*
     * this function enable hiding property for bottomSheet,
     *  and hide it.
     * and we preform the isStopTriggers in case we collapse the bottomSheet after expanding it
     * */

    public void hide() {
        // Hideable must be enabled before STATE_HIDDEN is requested; hideable stays true until
        // expand or expandHalf resets it.
        isStopTriggers = true;
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(STATE_HIDDEN);
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
        }, StopTriggersDuration);
    }

    /*
     * this function we call it when user press on the bottomSheet,
     * when the bottomSheetBehavior state is collapsed -> it will expand half
     *  when it expand half -> it will expand
     *  when its expanding -> it will collapse.
     *
     *  */
    public void changeSheetState() {
        int sheetState = bottomSheetBehavior.getState();
        // Set before setState so onSlide does not snap to half expanded during this animation; it
        // is cleared when a visible state settles.
        isBottomSheetClickStateChanging = true;
        switch (sheetState) {
            case STATE_COLLAPSED:
                bottomSheetBehavior.setState(STATE_HALF_EXPANDED);
                break;
            case STATE_HALF_EXPANDED:
                bottomSheetBehavior.setState(STATE_EXPANDED);
                break;
            case STATE_EXPANDED:
                bottomSheetBehavior.setState(STATE_COLLAPSED);
                break;
            case STATE_HIDDEN:
            default:
                // A hidden or unknown state is left unchanged, so the flag is cleared here because
                // no settle callback will clear it.
                isBottomSheetClickStateChanging = false;
        }
        // The listener is called even while isStopTriggers is set and before the animation ends,
        // so it receives the state as it stands right after setState.
        if (bottomSheetBehaviorListener != null)
            bottomSheetBehaviorListener.onBottomSheetStateChanged(bottomSheetBehavior.getState());
    }

    public boolean isAllowToFocusOnLocation() {
        int sheetState = bottomSheetBehavior.getState();
        return (sheetState == BottomSheetBehavior.STATE_COLLAPSED
                || sheetState == BottomSheetBehavior.STATE_HALF_EXPANDED);
    }

    /*
     * this function will display the bottomSheet in @STATE_HALF_EXPANDED state.
     */
    public void showBottomSheet() {
        // Triggers resume after StopTriggersDuration, so callbacks fired during the animation are
        // swallowed.
        isStopTriggers = true;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
        }, StopTriggersDuration);
    }

    public float getSheetOffset() {
        float sheetOffset = 0;
        if (bottomSheetView != null) {
            // Distance the sheet top has moved above the bottom of a view-height span; e.g. height
            // 1000 and top 700 give 300, and top 200 gives 800, capped to 500.
            float shiftDistance = bottomSheetView.getHeight() - bottomSheetView.getTop();
            // the offset is capped at half of the sheet height
            if (shiftDistance <= bottomSheetView.getHeight() / 2) sheetOffset = shiftDistance;
            else sheetOffset = bottomSheetView.getHeight() / 2;
        }
        return sheetOffset;
    }
}
