/*
 * Wraps the Material BottomSheetBehavior of a sheet view so callers can show it fully expanded or
 * hide it, and reports every state change to a listener. The constructor sets up the behavior and
 * starts it expanded. showBottomSheet and hideBottomSheet then switch draggability and target
 * state.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.seeAll.bottomSheetBehaviour;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class AllFavouritesBottomSheetBehavior {

    private final BottomSheetBehavior bottomSheetBehavior;
    BottomSheetBehaviorListener bottomSheetBehaviorListener;

    public AllFavouritesBottomSheetBehavior(View bottomSheetView, BottomSheetBehaviorListener
        bottomSheetBehaviorListener) {
        this.bottomSheetBehaviorListener = bottomSheetBehaviorListener;
        // The cast throws ClassCastException unless the sheet view is a ConstraintLayout.
        ConstraintLayout sheetView = (ConstraintLayout) bottomSheetView;
        bottomSheetBehavior = BottomSheetBehavior.from(sheetView);
        // With fit-to-contents off and a peek height of zero, the collapsed state leaves no part
        // of the sheet on screen.
        bottomSheetBehavior.setFitToContents(false);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Each new state constant, including settling and dragging, goes to the listener
                // unfiltered.
                bottomSheetBehaviorListener.onBottomSheetStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void showBottomSheet() {
        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setHideable(true);
        // Skipping the collapsed state makes a downward drag from expanded end hidden instead of
        // at the zero-height peek.
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideBottomSheet() {
        // Dragging is turned off so the hidden sheet cannot be pulled back by touch; only
        // showBottomSheet turns it on again.
        bottomSheetBehavior.setDraggable(false);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public interface BottomSheetBehaviorListener {

        void onBottomSheetStateChanged(int newState);
    }
}
