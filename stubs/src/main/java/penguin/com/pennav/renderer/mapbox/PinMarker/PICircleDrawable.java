// Stand-in for the base SDK's renderer (not the real SDK): renders an icon inside a coloured circle to a bitmap.
package penguin.com.pennav.renderer.mapbox.PinMarker;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PICircleDrawable {

    private final Bitmap icon;
    private final int color;
    private final int size;

    /** @param color fill colour as "#RRGGBB"; size the bitmap's side in pixels */
    public PICircleDrawable(Bitmap icon, String color, int size) {
        this.icon = icon;
        this.color = PinDrawing.parseColor(color, Color.GRAY);
        this.size = PinDrawing.positive(size, icon, true);
    }

    public Bitmap toBitmap() {
        return PinDrawing.circle(icon, size, color, Color.WHITE, 0);
    }
}
