/*
 * Renders a square map marker with rounded corners and turns it into a bitmap. The constructor
 * copies the icon, colours and stroke flag from the configuration and fixes the bounds at 65×65.
 * init() then builds the paints, and the gradient paint reads those bounds. draw() paints up to
 * three layers: an optional full-size rounded square in the stroke colour, a slightly smaller
 * rounded square filled with a vertical gradient from the background colour to a darker shade, and
 * the icon centred at half the width. toBitmap() runs draw() on a fresh ARGB_8888 bitmap the size
 * of the bounds.
 */
package com.norveto.pennavmap.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import penguin.com.pennav.renderer.mapbox.Models.PISquareDrawableConfigration;
import penguin.com.pennav.renderer.mapbox.Util.PIMapBoxUtil;

public class NodeSymbolView extends Drawable {
    private Bitmap centerIcon;
    private Paint iconPaint;
    private int backgroundColor;
    private Paint backgroundPaint;
    private Paint strokePaint;
    private int strokeColor;
    private boolean isWithStroke = true;

    public NodeSymbolView(PISquareDrawableConfigration squareDrawableConfigration) {
        this.centerIcon = squareDrawableConfigration.getCenterIcon();
        this.backgroundColor = squareDrawableConfigration.getBackgroundColor();
        this.strokeColor = squareDrawableConfigration.getStrokeColor();
        this.isWithStroke = squareDrawableConfigration.isWithStroke();
        // Bounds must be set before init(), because init() sizes the gradient from
        // getBounds().height(). With the default empty bounds, the gradient would span zero
        // pixels.
        int size = 65;
        setBounds(0, 0, size, size);
        init();
    }

    private void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);


        if (isWithStroke) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            // The stroke paint fills rather than strokes. The border is the part of this full-size
            // square left visible around the smaller gradient square drawn over it.
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(strokeColor);
        }

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);

        int startColor = backgroundColor;
        int endColor = PIMapBoxUtil.darkenColor(backgroundColor);
        // The gradient runs from y=0 (background colour) to y=65 (darker colour). CLAMP holds the
        // end colours beyond that range.
        gradientPaint.setShader(new LinearGradient(0, 0, 0, getBounds().height(), startColor, endColor, Shader.TileMode.CLAMP));

    }

    Paint gradientPaint;

    @Override
    public void draw(@NonNull Canvas canvas) {

        float corners;
        // Both rounded rects share this radius: 65 × 0.15 = 9.75 px.
        corners = getBounds().height() * 0.15f;
        RectF backgroundRect = new RectF(0, 0, getBounds().width(), getBounds().height());
        if (isWithStroke) {
            canvas.drawRoundRect(backgroundRect, corners, corners, strokePaint);
        }

        // The gradient square is inset to 91%: 65 × 0.91 = 59.15 px, so each offset is (65 −
        // 59.15) / 2 = 2.925 px. That leaves a border about 2.9 px wide when the stroke is drawn.
        float newWidth = getBounds().width() * 0.91f;
        float newHeight = getBounds().height() * 0.91f;

        float xOffset = (getBounds().width() - newWidth) / 2;
        float yOffset = (getBounds().height() - newHeight) / 2;

        RectF gradientBackgroundRect = new RectF(xOffset, yOffset, xOffset + newWidth, yOffset + newHeight);
        canvas.drawRoundRect(gradientBackgroundRect, corners, corners, gradientPaint);

        float centerX = getBounds().width() / 2f;
        float centerY = getBounds().height() / 2f;

        if (centerIcon != null) {
            float imageWidth = getBounds().width() * 0.5f;
            // The icon width is half the drawable, and its height keeps the bitmap's aspect ratio.
            // For a 100×50 icon, the width is 32.5 and the height is 32.5 / 100 × 50 = 16.25.
            float imageHeight = (imageWidth / centerIcon.getWidth()) * (float) centerIcon.getHeight();

            float x = centerX - imageWidth / 2;
            float y = centerY - imageHeight / 2;

            RectF smallIconRect = new RectF();
            smallIconRect.set(x, y, x + imageWidth, y + imageHeight);

            // A null source rect draws the whole bitmap, scaled into smallIconRect.
            canvas.drawBitmap(centerIcon, null, smallIconRect, iconPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The bitmap size comes from the current bounds, 65×65 after construction.
     */
    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getBounds().width(),
                getBounds().height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }
}
