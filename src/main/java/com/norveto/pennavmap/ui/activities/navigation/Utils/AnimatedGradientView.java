/*
 * Draws a rounded rectangle filled with a see-through gray gradient whose lighter middle band
 * sweeps back and forth, giving a shimmer effect. startAnimation runs a value animator that moves
 * gradientPosition from 0 to 1 and back, and asks for a redraw on every frame. onDraw rebuilds the
 * shader from the current size and position, then paints it. stopAnimation cancels the animator.
 */
package com.norveto.pennavmap.ui.activities.navigation.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedGradientView extends View {
    ValueAnimator animator;
    public static final  int DURATION = 600;
    private Paint paint;
    private int startColor = Color.argb(
            120,
            169, 169, 169
    );
    private int middleColor = Color.argb(
            120,
            200, 200, 200
    );
    private int endColor = Color.argb(
            120,
            169, 169, 169
    );

    /**
     * Animation progress in 0..1, written by the animator and read by updateShader.
     */
    private float gradientPosition = 0f;
    private float rotationAngle = 30f;
    private float cornerRadius = 20f;

    /**
     * Lowers HSV brightness by 30% only when the color is exactly Color.GRAY; any other color goes
     * through HSV unchanged.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        if (color == Color.GRAY) {
            hsv[2] *= 0.7f;
        }

        return Color.HSVToColor(hsv);
    }
    public AnimatedGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view has no size yet at construction, so onDraw rebuilds the shader with the real
        // width and height.
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        updateShader();
    }

    private void updateShader() {
        // Maps progress 0..1 to a band position of -0.5..1.5, e.g. 0.25 gives 0 (left edge) and
        // 0.75 gives 1 (right edge), so the band fully enters and leaves.
        float middleColorPosition = gradientPosition * 2f - 0.5f;

        Shader gradient = new LinearGradient(
                0, 0,
                getWidth(), 0,
                new int[]{startColor, middleColor, endColor},
                new float[]{0f, middleColorPosition, 1f},
                Shader.TileMode.CLAMP
        );

        Matrix matrix = new Matrix();
        // Tilts the gradient 30 degrees around the view's center.
        matrix.setRotate(rotationAngle, getWidth() / 2f, getHeight() / 2f);
        gradient.setLocalMatrix(matrix);

        paint.setShader(gradient);
    }

    public void startAnimation() {
      try {
          // Runs 600 ms each way with REVERSE and INFINITE repeat, so one full sweep out and back
          // takes 1200 ms.
          animator = ValueAnimator.ofFloat(0f, 1f);
          animator.setDuration(DURATION);
          animator.setRepeatMode(ValueAnimator.REVERSE);
          animator.setRepeatCount(ValueAnimator.INFINITE);
          animator.addUpdateListener(animation -> {
              gradientPosition = (float) animation.getAnimatedValue();
              // postInvalidate queues a redraw, which calls onDraw with the new position.
              postInvalidate();
          });
          animator.start();
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is recreated on every frame, so size changes are picked up without extra
        // code.
        updateShader();
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    public void stopAnimation() {
        // Cancelling stops the updates; the band stays where it was last drawn.
        if (animator != null) {
            animator.cancel();
        }
    }

}
