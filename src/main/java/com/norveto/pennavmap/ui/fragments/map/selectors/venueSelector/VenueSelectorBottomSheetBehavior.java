/*
 * Wraps the Material BottomSheetBehavior of the venue picker view and reports its resting states
 * to one listener. The constructor configures the sheet once and registers the callback. After
 * that, showSheet and hideSheet only change the state, so the listener hears expanded or hidden
 * once each move settles.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.venueSelector;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Behaviour of the venue picker sheet: it sizes to its content and is either expanded or hidden,
 * so a downward drag closes it. Only resting states are passed to the listener, which treats hidden
 * and collapsed as "closed".
 */
public class VenueSelectorBottomSheetBehavior {

    private final BottomSheetBehavior<View> bottomSheetBehavior;
    private final BottomSheetBehaviorListener bottomSheetBehaviorListener;

    public VenueSelectorBottomSheetBehavior(View bottomSheetView, BottomSheetBehaviorListener bottomSheetBehaviorListener) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        // The view must sit in a CoordinatorLayout with a BottomSheetBehavior, as the sheet layout
        // declares.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // Fitting to contents makes the expanded height the content's own height. With a zero peek
        // height and skipCollapsed, a downward drag ends hidden rather than at a visible strip.
        bottomSheetBehavior.setFitToContents(true);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setSkipCollapsed(true);
        // hideSheet moves to STATE_HIDDEN, which the sheet can only reach while it is hideable.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging and settling are passing states; the listener only hears where the
                // sheet came to rest.
                if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING)
                    return;
                // The listener may be null, in which case state changes are dropped.
                if (VenueSelectorBottomSheetBehavior.this.bottomSheetBehaviorListener != null)
                    VenueSelectorBottomSheetBehavior.this.bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void showSheet() {
        // Dragging is switched on with each show, so once expanded the sheet can always be pulled
        // down to close.
        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public interface BottomSheetBehaviorListener {
        void onBottomSheetStateChanged(int newState);
    }
}
