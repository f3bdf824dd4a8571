/*
 * Supplies a layout manager for RecyclerView lists that scroll an item into view at the list's
 * start. Only smoothScrollToPosition is changed; layout and instant scrolling stay as in
 * LinearLayoutManager.
 */
package com.norveto.pennavmap.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll stops with the target item at the start of the list
 * (top for a vertical list) instead of at the nearest edge where it becomes visible.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built per call because a smooth scroller serves one run. Both snap
        // preferences are overridden so the same class works in either orientation.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
