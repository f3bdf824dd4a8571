/*
 * RecyclerView that reports scroll events to two optional listeners and can remember and restore a
 * scroll position. An internal scroll listener checks after every scroll whether the last item is
 * in view and asks OnLoadMoreListener for more data. On every scroll-state change it saves the
 * first visible item and its top offset, and tells OnManualScrollListener whether the user is
 * dragging. The layout manager must be a LinearLayoutManager, because each helper casts it;
 * setRecyclerViewScrollEnabled installs one.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PIRecyclerView extends RecyclerView {
    private Context context;

    private int savedScrollPosition = -1;
    private int savedScrollOffset = 0;

    public PIRecyclerView(@NonNull Context context) {
        super(context);
        this.context=context;
        initialize();
    }

    public PIRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initialize();
    }

    public PIRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initialize();
    }

    private void initialize() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkLoadMoreData();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saving on each state change keeps the saved position current, so
                // restoreScrollPosition returns to where scrolling last started or stopped.
                saveScrollPosition();
                if (manualScrollListener != null) {
                    // The value is true only while the user drags; settling and idle both report
                    // false.
                    manualScrollListener.onManualScrollDetected(newState == SCROLL_STATE_DRAGGING);
                }
            }
        });
    }

    /**
     * Fires when the last visible position reaches the item count. For example, 4 visible children
     * starting at position 6 with 10 items give 6 + 4 = 10 >= 10, so onLoadMore(10) is called. It
     * runs on every onScrolled, so at the end of the list the listener may be called many times in
     * a row and should ignore repeats.
     */
    private void checkLoadMoreData() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int visibleItemCount = layoutManager != null ? layoutManager.getChildCount() : 0;
        int totalItemCount = layoutManager != null ? layoutManager.getItemCount() : 0;
        int firstVisibleItemPosition = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;

        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                && firstVisibleItemPosition >= 0) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(totalItemCount);
            }
        }
    }

    // notifies whether the user is dragging the list
    public interface OnManualScrollListener {
        void onManualScrollDetected(Boolean isManual);
    }

    private OnManualScrollListener manualScrollListener;

    public void setOnManualScrollListener(OnManualScrollListener listener) {
        this.manualScrollListener = listener;
    }

    // this interface is used to load more data when it is needed
    public interface OnLoadMoreListener {
        void onLoadMore(int totalItemCount);
    }

    private OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }


    public void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            // Save the first visible item position and the top offset of that item
            savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
            if (savedScrollPosition >= 0) {
                View firstVisibleItem = layoutManager.findViewByPosition(savedScrollPosition);
                if (firstVisibleItem != null) {
                    savedScrollOffset = firstVisibleItem.getTop();
                }
            }
        }
    }

    /**
     * Works once: the saved position is cleared after use, so a second call without a new save
     * does nothing.
     */
    public void restoreScrollPosition() {
        if (savedScrollPosition != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager != null) {
                // Scroll to the saved position
                layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
                savedScrollPosition = -1; // Reset saved position
            }
        }
    }

    public void setRecyclerViewScrollEnabled(boolean enableScrollVertically, boolean enableScrollHorizontally) {
        setNestedScrollingEnabled(enableScrollVertically);
        // Replacing the layout manager discards the previous one and its scroll state; the new one
        // is vertical and only refuses scrolling on the disabled axes.
        setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return enableScrollVertically;
            }

            @Override
            public boolean canScrollHorizontally() {
                return enableScrollHorizontally;
            }
        });
    }
}
