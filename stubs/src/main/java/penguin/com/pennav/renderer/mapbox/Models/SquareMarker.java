// Stand-in for the base SDK's renderer (not the real SDK): renders a rounded-square image marker to a bitmap off the calling thread.
package penguin.com.pennav.renderer.mapbox.Models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.CompletableFuture;

public class SquareMarker {

    private final CompletableFuture<Bitmap> future;

    /**
     * @param size         side in pixels
     * @param cornerRadius corner radius in pixels
     * @param selected     selected markers get a thicker white frame and a shadow
     */
    public SquareMarker(int size, Bitmap image, float cornerRadius, boolean selected) {
        future = CompletableFuture.supplyAsync(() -> draw(Math.max(1, size), image, cornerRadius, selected));
    }

    public CompletableFuture<Bitmap> getFuture() {
        return future;
    }

    private static Bitmap draw(int size, Bitmap image, float cornerRadius, boolean selected) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float frame = selected ? size * 0.08f : size * 0.04f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        if (selected) {
            paint.setShadowLayer(frame, 0, 0, Color.GRAY);
        }
        RectF outer = new RectF(frame, frame, size - frame, size - frame);
        canvas.drawRoundRect(outer, cornerRadius, cornerRadius, paint);
        if (image != null) {
            RectF inner = new RectF(2 * frame, 2 * frame, size - 2 * frame, size - 2 * frame);
            canvas.drawBitmap(image, null, inner, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }
}
