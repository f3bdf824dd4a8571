/*
 * A MaterialToolbar whose background is set to the primary theme color in every constructor.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.norveto.pennavmap.utils.MConstants;

public class CustomizeToolBar extends MaterialToolbar {
    public CustomizeToolBar(@NonNull Context context) {
        super(context);
        setTheme();
    }

    public CustomizeToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public CustomizeToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    /**
     * Set after the superclass constructor, so the theme color wins over any background from XML
     * or style.
     */
    private void setTheme() {
        this.setBackgroundColor(MConstants.PRIMARY_THEME);
    }
}
