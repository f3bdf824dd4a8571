// Stand-in for the base SDK's renderer (not the real SDK): renders an image in a circle with a pointer (optional decoration and category-count badge) to a bitmap.
package penguin.com.pennav.renderer.mapbox.PinMarker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;

public class ImageCircleMarkerWithPointer {

    private final MarkerConfiguration configuration;
    private final Bitmap image;
    private final Bitmap decoration;
    private final float decorationRatio;
    private final float decorationOffset;
    private final int padding;

    public ImageCircleMarkerWithPointer(MarkerConfiguration configuration, Bitmap image) {
        this(configuration, image, null, 0f, 0f, 0);
    }

    /**
     * @param decoration       small image drawn over the top-right of the circle (e.g. a star)
     * @param decorationRatio  its size as a share of the marker's width
     * @param decorationOffset its shift towards the centre, as a share of the marker's width
     * @param padding          empty pixels around the marker, leaving room for the decoration
     */
    public ImageCircleMarkerWithPointer(MarkerConfiguration configuration, Bitmap image, Bitmap decoration,
                                        float decorationRatio, float decorationOffset, int padding) {
        this.configuration = configuration;
        this.image = image;
        this.decoration = decoration;
        this.decorationRatio = decorationRatio;
        this.decorationOffset = decorationOffset;
        this.padding = Math.max(0, padding);
    }

    public Bitmap toBitmap() {
        int side = image != null ? Math.max(image.getWidth(), image.getHeight()) : 1;
        boolean withCount = configuration != null && configuration.isWithDrawingCategoryCount()
                && configuration.getCategoryCountText() != null;
        int badgeWidth = 0;
        int badgeHeight = 0;
        if (withCount) {
            boolean big = configuration.getCategoryCountText().length() > 1;
            badgeWidth = big ? configuration.getBigCountCategoryCircleWidth() : configuration.getSmallCountCategoryCircleWidth();
            badgeHeight = big ? configuration.getBigCountCategoryCircleHeight() : configuration.getSmallCountCategoryCircleHeight();
            badgeWidth = badgeWidth > 0 ? badgeWidth : side / 3;
            badgeHeight = badgeHeight > 0 ? badgeHeight : side / 3;
        }
        int pin = Math.max(1, side);
        Bitmap marker = PinDrawing.pin(image, pin, pin + pin / 4, Color.WHITE, Color.WHITE, Color.WHITE, 0.04f, 0,
                Color.GRAY, 0);

        int width = marker.getWidth() + 2 * padding + badgeWidth / 2;
        int height = marker.getHeight() + 2 * padding + badgeHeight / 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int left = padding;
        int top = padding + badgeHeight / 2;
        canvas.drawBitmap(marker, left, top, null);

        if (decoration != null && decorationRatio > 0) {
            float size = pin * decorationRatio;
            float shift = pin * decorationOffset;
            float right = left + pin - shift + size / 2f;
            float dTop = top - size / 2f + shift;
            canvas.drawBitmap(decoration, null, new RectF(right - size, dTop, right, dTop + size),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        if (withCount) {
            int right = left + pin + badgeWidth / 2;
            Rect bounds = new Rect(right - badgeWidth, top - badgeHeight / 2, right, top + badgeHeight / 2);
            PinDrawing.drawBadge(canvas, configuration.getCategoryCountText(),
                    PinDrawing.parseColor(configuration.getCategoryCountColor(), Color.GRAY), bounds);
        }
        return bitmap;
    }
}
