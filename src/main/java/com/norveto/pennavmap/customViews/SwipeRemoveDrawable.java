/*
 * Draws a solid background over its whole bounds, with a single line of text centred in it in the
 * caller's paint. Each draw pass stands alone: it fills the bounds, measures the text, centres it,
 * and clips the drawing to the bounds. Calls to set alpha or a colour filter have no effect.
 */
package com.norveto.pennavmap.customViews;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SwipeRemoveDrawable extends Drawable {
    /**
     * Supplied by the caller and used as it is, so its text size and colour decide the look; the
     * centring assumes the paint's default left alignment.
     */
    private final Paint textPaint;
    private final String text;
    private final int backgroundColor;
    private final Rect backgroundRect;
    private final Rect textRect;

    public SwipeRemoveDrawable(int backgroundColor, String text, Paint textPaint) {
        this.backgroundColor = backgroundColor;
        this.text = text;
        this.textPaint = textPaint;
        this.backgroundRect = new Rect();
        this.textRect = new Rect();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        backgroundRect.set(bounds);

        // Draw the background
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRect(backgroundRect, backgroundPaint);

        // Calculate text dimensions and position
        float textWidth = textPaint.measureText(text);
        // top is negative, so this is the full height of the glyph box. For example, top -30 and
        // bottom 8 give 38 px; in bounds 100 px tall, textY is then bounds.top + 31 and the
        // baseline lands at bounds.top + 61.
        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        // Centers the text: a 300 px width with 100 px of text gives textX = left + 100.
        float textX = bounds.left + (bounds.width() - textWidth) / 2;
        float textY = bounds.top + (bounds.height() - textHeight) / 2;
        textRect.set((int) textX, (int) textY, (int) (textX + textWidth), (int) (textY + textHeight));

        // Draw the text
        canvas.save();
        // Clipping keeps the text inside the area revealed so far during the swipe.
        canvas.clipRect(backgroundRect);
        // drawText takes a baseline, so adding -top moves the top of the glyph box to textY.
        canvas.drawText(text, textX, textY - textPaint.getFontMetrics().top, textPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Not used
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Not used
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is returned whatever the colors are, because alpha and color filter are
        // ignored.
        return PixelFormat.TRANSLUCENT;
    }
}
