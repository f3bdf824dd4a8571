/*
 * Drops a repeat click on the same view that arrives within 500 ms of the last accepted click, and
 * passes every other click to onSingleClick; wrap adapts any plain click listener to this
 * behaviour.
 */
package com.norveto.pennavmap.utils;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_DELAY_MS = 500;
    private static final String TAG = OnSingleClickListener.class.getSimpleName();

    /**
     * The view is held weakly so the listener does not keep a detached view alive.
     */
    private WeakReference<View> lastClickedViewRef;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {

        View lastClickedView = lastClickedViewRef != null ? lastClickedViewRef.get() : null;
        long now = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime: after a click accepted at 1000 ms, a click at
        // 1300 is ignored and one at 1600 passes. A different view, a gap of zero or less, or a
        // view that has been collected always passes.
        if (lastClickedView != null && lastClickedView == v
                && now - lastClickTime > 0
                && now - lastClickTime < MIN_DELAY_MS) {
            Log.d(TAG, "onClick Clicked too quickly: ignored");
        } else {
            lastClickedViewRef = new WeakReference<>(v);
            lastClickTime = now;
            onSingleClick(v);
        }

    }

    public abstract void onSingleClick(View v);


    public static View.OnClickListener wrap(View.OnClickListener onClickListener) {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickListener.onClick(v);
            }
        };
    }
}
