/*
 * A progress bar tinted with the primary theme color in every constructor; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import com.norveto.pennavmap.utils.MConstants;

@Keep
public class CustomizedProgressBar extends ProgressBar {
    public CustomizedProgressBar(Context context) {
        super(context);
        setTheme();
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    /**
     * Tints the indeterminate drawable and the progress background track. The tint of the progress
     * fill itself is not changed.
     */
    private void setTheme(){
        this.setIndeterminateTintList(ColorStateList.valueOf(MConstants.PRIMARY_THEME));
        this.setProgressBackgroundTintList(ColorStateList.valueOf(MConstants.PRIMARY_THEME));
    }
}
