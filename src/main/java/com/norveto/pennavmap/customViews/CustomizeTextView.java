/*
 * A text view whose text color is set to the primary theme color whenever it is constructed.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.norveto.pennavmap.utils.MConstants;

public class CustomizeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public CustomizeTextView(Context context) {
        super(context);
        setTheme();
    }

    public CustomizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public CustomizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    /**
     * Runs after XML attributes are applied, so it replaces any textColor from layout or style.
     */
    private void setTheme() {
        this.setTextColor(MConstants.PRIMARY_THEME);
    }
}
