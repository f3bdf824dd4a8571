/*
 * A MaterialButton whose icon is tinted with the primary theme color from every constructor; its
 * background and outline are left unchanged.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.norveto.pennavmap.utils.MConstants;

public class BorderedMaterialButton extends MaterialButton {
    public BorderedMaterialButton(@NonNull Context context) {
        super(context);
        setTheme();
    }

    public BorderedMaterialButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public BorderedMaterialButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    /**
     * The tint is applied after the superclass constructor has read the XML attributes, so it
     * replaces any iconTint set in XML.
     */
    private void setTheme() {
        this.setIconTint(ColorStateList.valueOf(MConstants.PRIMARY_THEME));
    }
}
