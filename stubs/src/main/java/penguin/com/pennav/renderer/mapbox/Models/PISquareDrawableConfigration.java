// Stand-in for the base SDK's renderer (not the real SDK): description of a rounded-square node icon (background, centre icon, white frame).
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PISquareDrawableConfigration {

    private final int backgroundColor;
    private final Bitmap centerIcon;
    private final int strokeColor = Color.WHITE;
    private final boolean withStroke = true;

    /** Nothing reads the size, so it is not kept. */
    public PISquareDrawableConfigration(int backgroundColor, Bitmap centerIcon, int size) {
        this.backgroundColor = backgroundColor;
        this.centerIcon = centerIcon;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Bitmap getCenterIcon() {
        return centerIcon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public boolean isWithStroke() {
        return withStroke;
    }
}
