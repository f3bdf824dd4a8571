// Stand-in for the base SDK's renderer (not the real SDK): bitmap helper (circular crop with a white border).
package penguin.com.pennav.renderer.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class ImageUtil {

    /** The centre square of the bitmap, cropped to a circle inside a white ring (5% of the side). */
    public static Bitmap getCroppedBitmapWithWhiteBorder(Bitmap source) {
        if (source == null) {
            return null;
        }
        int side = Math.max(1, Math.min(source.getWidth(), source.getHeight()));
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float radius = side / 2f;
        float border = Math.max(1f, side * 0.05f);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        canvas.drawCircle(radius, radius, radius, borderPaint);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - side) / 2f, -(source.getHeight() - side) / 2f);
        shader.setLocalMatrix(matrix);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(shader);
        canvas.drawCircle(radius, radius, radius - border, imagePaint);
        return output;
    }
}
