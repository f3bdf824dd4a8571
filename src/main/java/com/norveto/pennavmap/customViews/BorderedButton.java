/*
 * A button whose background, from every constructor, is repainted as a white fill with a 5-pixel
 * border in the primary theme color.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.norveto.pennavmap.utils.MConstants;

public class BorderedButton extends AppCompatButton {
    public BorderedButton(@NonNull Context context) {
        super(context);
        setTheme();
    }

    public BorderedButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public BorderedButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    /**
     * The cast requires the background, from XML or style, to be a GradientDrawable such as a
     * shape drawable; any other background throws. The stroke width of 5 is in raw pixels, not dp.
     */
    private void setTheme() {
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(5, MConstants.PRIMARY_THEME);
        this.setBackground(drawable);
        this.invalidate();
    }
}
