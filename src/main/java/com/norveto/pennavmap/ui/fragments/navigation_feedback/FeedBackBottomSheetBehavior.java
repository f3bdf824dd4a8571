/*
 * Sets up the Material bottom sheet behavior of a ConstraintLayout sheet and adds snapping and
 * muting to it. The sheet starts half expanded, cannot be hidden or dragged, and peeks at a tenth
 * of the screen height. Its callback passes settled states to the listener and snaps slides
 * between offsets 0.2 and 0.45 back to half expanded. showBottomSheet and expandsheet open the
 * sheet fully; showBottomSheet mutes the callback for 500 ms while the sheet moves.
 */
package com.norveto.pennavmap.ui.fragments.navigation_feedback;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class FeedBackBottomSheetBehavior extends BottomSheetBehavior {

    /**
     * Behavior taken from the sheet view; every setting and state change goes to it, not to this
     * instance's inherited state.
     */
    private final BottomSheetBehavior bottomSheetBehavior ;
    /**
     * Cleared on each settled state; while it is true, onSlide skips the half-expanded snap.
     */
    private boolean isBottomSheetClickStateChanging = false;
    /**
     * Slide offsets above this and up to halfExpandedRatio snap to half expanded.
     */
    private final float bottomSheetHalfExpandedRatioOffsetFrom = 0.2f;
    private final float bottomSheetPeekHeightRate = 0.1f;
    private final float halfExpandedRatio = 0.45f;
    /**
     * Milliseconds that showBottomSheet keeps both callbacks muted.
     */
    private final int StopTriggersDuration = 500;
    private View bottomSheetView;
    private boolean isStopTriggers = false;
    private BottomSheetBehaviorListener bottomSheetBehaviorListener;


    public FeedBackBottomSheetBehavior(View bottomSheetView, int screenHeight, BottomSheetBehaviorListener bottomSheetBehaviorListener) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        // Throws ClassCastException if the sheet view is not a ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) bottomSheetView;
        bottomSheetBehavior= BottomSheetBehavior.from(constraintLayout);
        // The half-expanded ratio applies only when fitToContents is false.
        bottomSheetBehavior.setFitToContents(false);
        bottomSheetBehavior.setHalfExpandedRatio(halfExpandedRatio);

        this.bottomSheetView = bottomSheetView;
        // For example, a 2000 px screen gives a 200 px peek; the cast truncates fractions.
        int peekHeight = (int) (screenHeight * bottomSheetPeekHeightRate);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (isStopTriggers) return;
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Hidden is forwarded before the flag is cleared and returns early.
                    bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
                    return;
                }
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isBottomSheetClickStateChanging = false;
                }

                // Only settled states reach the listener; dragging and settling are dropped.
                if (!(newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING))
                    bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (isStopTriggers) return;

                float offsetFrom = bottomSheetHalfExpandedRatioOffsetFrom;
                // For example, an offset of 0.3 lies in (0.2, 0.45] and is sent back to half
                // expanded, while 0.1 and 0.5 are left alone.
                if (!isBottomSheetClickStateChanging && slideOffset > offsetFrom && slideOffset <= halfExpandedRatio) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
            }
        });

    }

    /**
     * to show bottom sheet with the delay
     */
    public void showBottomSheet() {
        // Muted first, so the state changes below neither snap nor reach the listener.
        isStopTriggers = true;
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Handler binds to the calling thread's looper; after the delay the callbacks resume and
        // hiding is turned off, while dragging stays enabled.
        new Handler().postDelayed(() -> {
            isStopTriggers = false;
            bottomSheetBehavior.setHideable(false);

        }, StopTriggersDuration);


    }

    /**
     * This method does not mute the callback, so the listener receives STATE_EXPANDED.
     */
    public void expandsheet() {
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }



    public interface BottomSheetBehaviorListener {
        void onBottomSheetStateChanged(int newState);
    }
}
