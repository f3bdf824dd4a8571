// Stand-in for the base SDK's renderer (not the real SDK): shared drawing of circle icons and pin markers into bitmaps.
package penguin.com.pennav.renderer.mapbox.PinMarker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

final class PinDrawing {

    static int parseColor(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    static int positive(int value, Bitmap icon, boolean width) {
        if (value > 0) {
            return value;
        }
        if (icon != null) {
            return Math.max(1, width ? icon.getWidth() : icon.getHeight());
        }
        return 1;
    }

    /** The icon inside a filled circle with a border, on a size x size bitmap. */
    static Bitmap circle(Bitmap icon, int size, int fillColor, int borderColor, float borderWidth) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawCircle(canvas, icon, size / 2f, size / 2f, size / 2f, fillColor, borderColor, borderWidth);
        return bitmap;
    }

    static void drawCircle(Canvas canvas, Bitmap icon, float cx, float cy, float radius, int fillColor,
                           int borderColor, float borderWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (borderWidth > 0) {
            paint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setColor(fillColor);
        float inner = Math.max(0, radius - borderWidth);
        canvas.drawCircle(cx, cy, inner, paint);
        if (icon != null) {
            float half = inner * 0.7f;
            canvas.drawBitmap(icon, null, new RectF(cx - half, cy - half, cx + half, cy + half),
                    new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
    }

    /**
     * A pin: a circle (diameter = width) holding the icon, above a pointer that reaches the bottom
     * of the width x height bitmap. A shadow radius above 0 draws a soft shadow under both.
     */
    static Bitmap pin(Bitmap icon, int width, int height, int fillColor, int borderColor, int pointerColor,
                      float borderRatio, int shadowRadius, int shadowColor, int arrowShadowRadius) {
        int w = Math.max(1, width);
        int h = Math.max(w, height);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float radius = w / 2f - shadowRadius;
        float cx = w / 2f;
        float cy = radius + shadowRadius;

        Paint pointer = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointer.setColor(pointerColor);
        if (arrowShadowRadius > 0) {
            pointer.setShadowLayer(arrowShadowRadius, 0, 0, shadowColor);
        }
        Path path = new Path();
        path.moveTo(cx - radius * 0.5f, cy + radius * 0.6f);
        path.lineTo(cx + radius * 0.5f, cy + radius * 0.6f);
        path.lineTo(cx, h);
        path.close();
        canvas.drawPath(path, pointer);

        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (shadowRadius > 0) {
            shadow.setColor(borderColor);
            shadow.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            canvas.drawCircle(cx, cy, radius, shadow);
        }
        drawCircle(canvas, icon, cx, cy, radius, fillColor, borderColor, Math.max(1f, radius * 2 * borderRatio));
        return bitmap;
    }

    /** A round badge with centred text, e.g. a count. */
    static void drawBadge(Canvas canvas, String text, int color, Rect bounds) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawOval(new RectF(bounds), paint);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(bounds.height() * 0.6f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }
}
