// Stand-in for the base SDK's renderer (not the real SDK): renders a marker pin (icon in a circle above a pointer, optional shadow) to a bitmap.
package penguin.com.pennav.renderer.mapbox.PinMarker;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PIMarkerDrawable {

    private final Bitmap icon;
    private final int fillColor;
    private final int borderColor;
    private final int pointerColor;
    private final float borderRatio;
    private final int width;
    private final int height;
    private int shadowRadius;
    private int shadowColor = Color.GRAY;
    private int arrowShadowRadius;

    /**
     * @param borderRatio border width as a share of the circle's diameter
     */
    public PIMarkerDrawable(Bitmap icon, int fillColor, int borderColor, int pointerColor, float borderRatio,
                            int width, int height) {
        this.icon = icon;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.pointerColor = pointerColor;
        this.borderRatio = borderRatio;
        this.width = PinDrawing.positive(width, icon, true);
        this.height = PinDrawing.positive(height, icon, false);
    }

    /**
     * @param color       border and pointer colour as "#RRGGBB"
     * @param withShadow  draw a shadow of shadowRadius in shadowColor
     * @param borderRatio border width as a share of the circle's diameter
     */
    public PIMarkerDrawable(Bitmap icon, String color, boolean withShadow, float borderRatio, int shadowRadius,
                            int shadowColor, int width, int height) {
        this(icon, Color.WHITE, PinDrawing.parseColor(color, Color.WHITE), PinDrawing.parseColor(color, Color.WHITE),
                borderRatio, width, height);
        if (withShadow) {
            this.shadowRadius = shadowRadius;
            this.shadowColor = shadowColor;
        }
    }

    /** @param color border and pointer colour as "#RRGGBB" */
    public PIMarkerDrawable(Bitmap icon, String color, int width, int height) {
        this(icon, Color.WHITE, PinDrawing.parseColor(color, Color.GRAY), PinDrawing.parseColor(color, Color.GRAY),
                0.06f, width, height);
    }

    public void setShadow(int radius, int color) {
        this.shadowRadius = radius;
        this.shadowColor = color;
    }

    public void setArrowShadowRadius(int radius) {
        this.arrowShadowRadius = radius;
    }

    public Bitmap toBitmap() {
        return PinDrawing.pin(icon, width, height, fillColor, borderColor, pointerColor, borderRatio,
                Math.min(shadowRadius, width / 4), shadowColor, arrowShadowRadius);
    }
}
