/*
 * Draws a circular marker sized by the width and height passed in, not by the drawable's bounds.
 * The first constructor gives a filled circle, a 1dp border circle and a bold centered text label.
 * The second constructor sets only a bitmap, which is scaled to fit the width. draw() skips any
 * paint, text or bitmap that is null, so either form renders. toBitmap renders the result into an
 * ARGB_8888 bitmap padded by the border width, alpha and color filters are ignored, and the
 * opacity is reported as opaque.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.jetbrains.annotations.Nullable;

public class StopStationsShapeDrawable extends Drawable {
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint borderPaint;
    private String text;
    /**
     * Pixel sizes used by draw() and toBitmap; the drawable's bounds play no part in drawing.
     */
    private int width, height;

    private Bitmap iconBitmap;



    public StopStationsShapeDrawable(Context context, int width, int height, int backgroundColor, String borderColor,String text, int textColor) {
        this.text = text;
        this.height = height;
        this.width = width;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        // Color.parseColor throws IllegalArgumentException if the string is not a color it can
        // parse.
        int borderColorInt = Color.parseColor(borderColor); // Convert color string to integer
        borderPaint.setColor(borderColorInt);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Converted with the display density; at density 2.0 the stroke is 2 pixels wide.
        borderPaint.setStrokeWidth(dpToPx(context, 1f)); // 1dp width

        // Initialize text paint
        textPaint = new Paint();
        textPaint.setColor(textColor);
        // With the 64x64 size used for stations, the text size is 64 * 0.6 = 38.4 pixels.
        textPaint.setTextSize(calculateSuitableTextSize(width, height, text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        backgroundPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);

    }

    /**
     * Leaves the text and all paints null, so draw() renders only the bitmap and toBitmap adds no
     * padding.
     */
    public StopStationsShapeDrawable(Context context, @Nullable int size, Bitmap icon) {
        this.iconBitmap = icon;
        this.height = size;
        this.width = size;
    }

    private float calculateSuitableTextSize(int circleWidth,int circleHeight,String text) {
        // Text size is a fixed fraction of the smaller circle dimension
        float textSizeFactor = 0.6f;
        return Math.min(circleWidth, circleHeight) * textSizeFactor;
    }

    @Override
    public void draw(Canvas canvas) {
        float centerX = (float) width / 2;
        float centerY = (float) height / 2;
        // The radius is half the smaller side. The border stroke is centred on this circle, so
        // half its width extends beyond width x height, which is why toBitmap pads by the stroke
        // width.
        float radius = Math.min(centerX, centerY);

        if(backgroundPaint!=null){
            canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        }
        if(borderPaint!=null){
            canvas.drawCircle(centerX, centerY, radius, borderPaint);
        }

        // Draw icon bitmap if available
        if (iconBitmap != null) {
            // Example: width 64 and a 128x96 bitmap give min(0.5, 0.667) = 0.5, so the bitmap is
            // drawn 64x48, offset by (0, 8) to stay centred.
            float iconRadius = (float) width / 2;
            float iconScale = Math.min((iconRadius * 2) / iconBitmap.getWidth(), (iconRadius * 2) / iconBitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(iconScale, iconScale);
            matrix.postTranslate(centerX - ((iconBitmap.getWidth() * iconScale) / 2), centerY - ((iconBitmap.getHeight() * iconScale) / 2));
            canvas.drawBitmap(iconBitmap, matrix, null);
        }

        // Draw text
        if(text!=null && !text.isEmpty()){
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // exactCenterY of the glyph bounds is negative because glyphs sit above the baseline,
            // so subtracting it moves the baseline down until the glyphs centre on centerY.
            canvas.drawText(text, centerX, centerY - textBounds.exactCenterY(), textPaint);
        }

    }


    @Override
    public void setAlpha(int alpha) {
        // Not supported
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Not supported
    }

    @Override
    public int getOpacity() {
        // This holds even though the area outside the circle is transparent in toBitmap output.
        return PixelFormat.OPAQUE;
    }
    private float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    private DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public Bitmap toBitmap() {
        // Calculate the size of the bitmap needed to encompass the drawable
        int padding = 0;
        if (borderPaint != null) {
            // The stroke width is truncated to a whole pixel, so a 2.0-pixel border makes a
            // 64-pixel icon into a 68x68 bitmap and a 1.5-pixel border pads by 1.
            padding = (int) borderPaint.getStrokeWidth(); // Adjust padding based on stroke width
        }

        // Create a bitmap with the required dimensions
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * padding, height + 2 * padding, Bitmap.Config.ARGB_8888);

        // Create a canvas to draw on the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Apply padding to position the drawable content correctly
        Matrix matrix = new Matrix();
        // Shifts drawing by the padding so the circle and its outer stroke fit inside the bitmap.
        matrix.setTranslate(padding, padding);
        canvas.setMatrix(matrix);

        // Draw the drawable onto the canvas
        draw(canvas);

        // Return the created bitmap
        return bitmap;
    }
}
