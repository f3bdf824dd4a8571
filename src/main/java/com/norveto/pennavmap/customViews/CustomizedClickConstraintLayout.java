/*
 * A ConstraintLayout that can stop its children from receiving touches. Clicks are enabled by
 * default, and the layout intercepts nothing until setEnableClick(false) is called.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomizedClickConstraintLayout extends ConstraintLayout {
    private boolean enableClick = true;

    public CustomizedClickConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public CustomizedClickConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedClickConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomizedClickConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When clicks are disabled, returning true intercepts every event, including the initial down,
     * so children get nothing and events go to this layout's own onTouchEvent. When enabled, it
     * never intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !enableClick;
    }

    /**
     * The flag is checked on each intercept call, so a change takes effect from the next touch
     * event that reaches this layout.
     */
    public void setEnableClick(boolean enable) {
        enableClick = enable;
    }
}
