/*
 * Turns a drawable resource into a bitmap for a map marker. The drawable is loaded and copied so
 * that changes stay local, optionally tinted with the theme's sheet background colour, and then
 * drawn through ImageUtils at its intrinsic size times the helper's scale. The context and scale
 * are fixed per instance, so one helper can serve many icons.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.norveto.pennavmap.models.ColorsPallete.Theme;

/**
 * Draws vector (or bitmap) drawables into bitmaps for map markers, at the drawable's intrinsic
 * size multiplied by a scale.
 */
public class VectorIconHelper {

    private final Context context;
    private final int scale;

    public VectorIconHelper(Context context) {
        this(context, 1);
    }

    /**
     * @param scale multiplier of the drawable's intrinsic size, e.g. 2 for a sharper icon that
     *              is later drawn inside a larger shape
     */
    public VectorIconHelper(Context context, int scale) {
        this.context = context;
        // Zero or negative scales are raised to 1, so the bitmap is never smaller than the
        // drawable's own size.
        this.scale = Math.max(1, scale);
    }

    /**
     * @param tintForColoredBackground true to draw the icon in the sheet background colour, for
     *                                 an icon that sits on a circle of the theme colour; false to
     *                                 keep the drawable's own colours
     * @return the bitmap, or null when the drawable can't be loaded
     */
    public Bitmap convertVectorIconToBitmap(@DrawableRes int iconRes, boolean tintForColoredBackground) {
        Drawable drawable = AppCompatResources.getDrawable(context, iconRes);
        if (drawable == null) return null;
        // Calling mutate gives this drawable its own state, so the colour filter below does not
        // tint other drawables loaded from the same resource.
        drawable = drawable.mutate();
        if (tintForColoredBackground) {
            int tint = Theme.sheetBackgroundColorData != null ? Theme.sheetBackgroundColorData.getvalue() : Color.WHITE;
            // SRC_IN keeps the icon's shape and alpha but replaces every colour with the tint, and
            // white is used while the theme colour is unset.
            drawable.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
        }
        // Drawables without an intrinsic size report a non-positive value and get 64, while a 24 x
        // 24 vector with scale 2 gives a 48 x 48 bitmap.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
        return ImageUtils.drawableToBitmap(drawable, width * scale, height * scale);
    }
}
