/*
 * A RelativeLayout whose background is set to the primary theme color by each of its four
 * constructors.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norveto.pennavmap.utils.MConstants;

public class CustomizeRelativeLayout extends RelativeLayout {
    public CustomizeRelativeLayout(Context context) {
        super(context);
        setTheme();
    }

    public CustomizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public CustomizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    public CustomizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTheme();
    }

    /**
     * Runs after the superclass constructor, so it overrides any background given in XML with a
     * solid color.
     */
    private void setTheme(){
        this.setBackgroundColor(MConstants.PRIMARY_THEME);
    }
}
