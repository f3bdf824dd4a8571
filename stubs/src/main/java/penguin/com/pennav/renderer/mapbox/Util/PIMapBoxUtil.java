// Stand-in for the base SDK's renderer (not the real SDK): colour helper.
package penguin.com.pennav.renderer.mapbox.Util;

import android.graphics.Color;

public class PIMapBoxUtil {

    /** The same colour (alpha kept) with its HSV value lowered by 20%. */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
