package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A custom RecyclerView designed to display venue gates.
 * <p>
 * This class provides customizable behavior, such as enabling or disabling scrolling
 * and scrolling to a given item.
 * </p>
 */
public class PIGateRecycleView extends RecyclerView {
    /**
     * Set only by the two-argument constructor; with the other constructors it stays null and is
     * what setRecyclerViewScrollEnabled passes to the new LinearLayoutManager.
     */
    private Context context;

    /**
     * Constructor for programmatically creating the RecyclerView.
     *
     * @param context The context used to initialize the RecyclerView.
     */
    public PIGateRecycleView(Context context) {
        super(context);
    }

    /**
     * Constructor for creating the RecyclerView used in XML layouts.
     *
     * @param context The context used to initialize the RecyclerView.
     * @param attrs   The attribute set from the XML layout.
     */
    public PIGateRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Constructor for creating the RecyclerView with a default style.
     *
     * @param context The context used to initialize the RecyclerView.
     * @param attrs   The attribute set from the XML layout.
     * @param defStyleAttr The default style to apply to this RecyclerView.
     */
    public PIGateRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Configures the scrolling behavior of the RecyclerView.
     * <p>
     * This method enables or disables vertical and horizontal scrolling, controlling
     * how the RecyclerView can be scrolled by the user.
     * </p>
     *
     * @param enableScrollVertically Whether vertical scrolling is enabled.
     * @param enableScrollHorizontally Whether horizontal scrolling is enabled.
     */
    public void setRecyclerViewScrollEnabled(boolean enableScrollVertically, boolean enableScrollHorizontally) {
        // Nested scrolling follows the vertical flag alone, so disabling only horizontal scrolling
        // leaves nested scrolling on.
        setNestedScrollingEnabled(enableScrollVertically);
        // Each call installs a fresh layout manager, which drops any scroll position held by the
        // previous one.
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


    /**
     * Scrolls the RecyclerView to the specified position.
     *
     * @param position The position of the item to scroll to.
     */
    public void scrollToPosition(int position) {
        // The cast assumes the layout manager is a LinearLayoutManager; any other type set on this
        // view would throw here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    /**
     * Scrolls the RecyclerView so that the selected item is at the start of the list.
     * @param selectedItemPosition The position of the item to scroll to.
     */
    public void scrollToSelectedItem(int selectedItemPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
        if (layoutManager != null) {
            // An offset of 0 aligns the item with the top or start edge, unlike scrollToPosition,
            // which scrolls only until the item is visible.
            layoutManager.scrollToPositionWithOffset(selectedItemPosition, 0);
        }
    }


}
