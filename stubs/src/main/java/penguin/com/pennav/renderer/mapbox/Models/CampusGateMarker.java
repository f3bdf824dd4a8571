// Stand-in for the base SDK's renderer (not the real SDK): renders the campus-gate marker (icon in a coloured circle) to a bitmap.
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class CampusGateMarker {

    private final Bitmap bitmap;

    /** @param radius circle radius in pixels; color its fill */
    public CampusGateMarker(Bitmap icon, int radius, int color) {
        int r = Math.max(1, radius);
        bitmap = Bitmap.createBitmap(2 * r, 2 * r, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(color);
        canvas.drawCircle(r, r, r * 0.85f, paint);
        if (icon != null) {
            float half = r * 0.55f;
            canvas.drawBitmap(icon, null, new RectF(r - half, r - half, r + half, r + half),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
