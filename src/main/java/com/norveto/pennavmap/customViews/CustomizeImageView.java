/*
 * An image view tinted with the primary theme color when constructed. Its public methods switch
 * the tint to mid gray, remove the tint, or restore the theme tint.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.norveto.pennavmap.utils.MConstants;

public class CustomizeImageView extends androidx.appcompat.widget.AppCompatImageView {
    public CustomizeImageView(Context context) {
        super(context);
        setTheme();
    }

    public CustomizeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTheme();
    }

    public CustomizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme();
    }

    public void setTheme(){
        this.setColorFilter(MConstants.PRIMARY_THEME);
    }

    /**
     * Replaces the current tint with gray (128, 128, 128) on every channel.
     */
    public void setColor(){
        this.clearColorFilter();
        this.setColorFilter(Color.rgb(128, 128, 128));
    }

    /**
     * Removes any tint so the image draws in its own colors; setTheme brings the theme tint back.
     */
    public void clearColor(){
        this.clearColorFilter();
    }
}
