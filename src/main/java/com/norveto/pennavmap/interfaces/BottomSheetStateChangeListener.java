package com.norveto.pennavmap.interfaces;

/**
 * Follows a bottom sheet: its state changes and its offset while it is dragged.
 */
public interface BottomSheetStateChangeListener {
    /**
     * @param newState one of the BottomSheetBehavior STATE_* values
     */
    void onBottomSheetStateChanged(int newState);

    /**
     * @param offset the visible height of the sheet in pixels
     */
    void onBottomSheetSlide(int offset);
}
