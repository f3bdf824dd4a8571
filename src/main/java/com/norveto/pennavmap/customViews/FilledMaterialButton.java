/*
 * A MaterialButton whose background is tinted with the primary theme color when it is constructed.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.norveto.pennavmap.utils.MConstants;

public class FilledMaterialButton extends MaterialButton {
    public FilledMaterialButton(@NonNull Context context) {
        super(context);
        setTheme();
    }

    public FilledMaterialButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public FilledMaterialButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    /**
     * SRC_IN keeps the background's shape and alpha but replaces its color with the theme color.
     * The method is public, so it can be called again to reapply the current theme color.
     */
    public void setTheme(){
        this.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        this.setBackgroundTintList(ColorStateList.valueOf(MConstants.PRIMARY_THEME));
    }
}
