/*
 * Draws a row of circles, or of one tinted drawable, whose sizes follow a shared animation phase.
 * startAnimation runs a linear 0-to-1 animator that repeats without end; each update stores the
 * phase and invalidates the view, and onDraw then asks scaleOf for each dot's size at that phase.
 * While there is no animator, which is the case after stopAnimation or after detaching from the
 * window, every dot is drawn at minScale. onMeasure and onDraw use the same width formula, so the
 * measured size fits the row exactly when padding and the measure spec allow it.
 */
package com.norveto.pennavmap.customViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * A loading indicator: a row of dots that grow and shrink one after the other. Each dot pulses
 * between minScale and maxScale of its full size once per animation cycle, offset in phase from
 * its neighbour so the pulse travels along the row. Built in code with {@link Builder} or
 * inflated from a layout with the defaults.
 */
public class DotProgressBar extends View {

    private int numberOfDots = 3;
    /** Dot radius in pixels at full scale. */
    private float dotRadius;
    /** Gap between two dots, as a fraction of a dot's full diameter. */
    private float margin = 0.2f;
    private float minScale = 0.3f;
    private float maxScale = 0.7f;
    private long animationDuration = 1000;
    @ColorInt
    private int dotColor = Color.WHITE;
    @Nullable
    private Drawable dotDrawable;

    /**
     * Used only when no dot drawable is set; applyDotStyle sets its colour again so that a colour
     * from the Builder reaches it.
     */
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** Position in the current cycle, 0..1. */
    private float phase;

    public DotProgressBar(Context context) {
        super(context);
        // Both constructors start at 8 dp; Builder.build then overwrites the radius with its own
        // value.
        dotRadius = dp(8);
        dotPaint.setColor(dotColor);
    }

    public DotProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dotRadius = dp(8);
        dotPaint.setColor(dotColor);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A length in dp converted to whole pixels with the context's screen density.
     */
    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Starts (or restarts) the pulse.
     */
    public void startAnimation() {
        // Stopping first makes sure only one animator updates phase, even when startAnimation is
        // called twice.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing moves phase at a steady rate. The cosine pulse has a period of one, so the
        // jump from 1 back to 0 at each repeat does not show.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Stops the pulse; the dots stay drawn at their smallest size.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops updates from invalidating a detached view. The animator is not
        // restarted when the view is attached again, so startAnimation has to be called again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private float gap() {
        // The gap grows with the dot size: a 16 px radius and a margin of 0.2 give 6.4 px.
        return 2 * dotRadius * margin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots of 16 px radius and a 6.4 px gap, this is ceil(96 + 12.8) = 109 px wide and
        // 32 px high before padding; resolveSize then fits the result to the parent's spec.
        int contentWidth = (int) Math.ceil(numberOfDots * 2 * dotRadius + (numberOfDots - 1) * gap());
        int contentHeight = (int) Math.ceil(2 * dotRadius);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (numberOfDots <= 0) return;
        float contentWidth = numberOfDots * 2 * dotRadius + (numberOfDots - 1) * gap();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row in the space between the paddings and moves to the first dot's centre,
        // so in a view exactly as wide as the content the first dot's centre is at paddingLeft +
        // dotRadius.
        float startX = getPaddingLeft() + (availableWidth - contentWidth) / 2f + dotRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < numberOfDots; i++) {
            float radius = dotRadius * scaleOf(i);
            // Centres are spaced by the full-size diameter plus the gap, so the dots keep fixed
            // positions while their radius changes.
            float centerX = startX + i * (2 * dotRadius + gap());
            if (dotDrawable != null) {
                // The drawable's bounds are set again for each dot, so one drawable instance
                // serves the whole row.
                dotDrawable.setBounds((int) (centerX - radius), (int) (centerY - radius),
                        (int) (centerX + radius), (int) (centerY + radius));
                dotDrawable.draw(canvas);
            } else {
                canvas.drawCircle(centerX, centerY, radius, dotPaint);
            }
        }
    }

    /**
     * Scale of dot i at the current phase: a cosine pulse from minScale up to maxScale and back,
     * dot i lagging dot 0 by i / numberOfDots of a cycle.
     */
    private float scaleOf(int index) {
        if (animator == null) return minScale;
        // With 3 dots at phase 0.5, dot 0 has local 0.5, pulse 1 and scale 0.7. Dot 1 has local
        // about 0.167, pulse 0.25 and scale 0.3 + 0.4 × 0.25 = 0.4. Negative values of local need
        // no wrapping, because cosine is periodic.
        double local = phase - (double) index / numberOfDots;
        double pulse = 0.5 - 0.5 * Math.cos(2 * Math.PI * local);
        return (float) (minScale + (maxScale - minScale) * pulse);
    }

    private void applyDotStyle(@DrawableRes int dotBackgroundRes) {
        dotPaint.setColor(dotColor);
        if (dotBackgroundRes != 0) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), dotBackgroundRes);
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the colour filter does not
                // tint other users of the same resource. SRC_IN keeps the drawable's shape and
                // replaces its colours with dotColor.
                dotDrawable = drawable.mutate();
                dotDrawable.setColorFilter(new PorterDuffColorFilter(dotColor, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Builds a DotProgressBar in code, e.g.
     * {@code new DotProgressBar.Builder().setNumberOfDots(3).setDotRadius(10).build(context)}.
     */
    public static class Builder {
        private int numberOfDots = 3;
        private int dotRadiusDp = 8;
        private float margin = 0.2f;
        private float minScale = 0.3f;
        private float maxScale = 0.7f;
        private long animationDuration = 1000;
        @ColorInt
        private int dotColor = Color.WHITE;
        @DrawableRes
        private int dotBackground = 0;

        /** Gap between dots as a fraction of a dot's diameter, e.g. 0.2. */
        public Builder setMargin(float margin) {
            this.margin = margin;
            return this;
        }

        /** Length of one pulse cycle in milliseconds. */
        public Builder setAnimationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        /** Drawable of one dot (a circle shape), drawn in the dot colour. */
        public Builder setDotBackground(@DrawableRes int dotBackground) {
            this.dotBackground = dotBackground;
            return this;
        }

        /** Colour the dots are drawn in. */
        public Builder setBackgroundColor(@ColorInt int color) {
            this.dotColor = color;
            return this;
        }

        /** Largest size of a dot, as a fraction of its full size. */
        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        /** Smallest size of a dot, as a fraction of its full size. */
        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setNumberOfDots(int numberOfDots) {
            this.numberOfDots = numberOfDots;
            return this;
        }

        /** Full-size dot radius in dp. */
        public Builder setDotRadius(int dotRadiusDp) {
            this.dotRadiusDp = dotRadiusDp;
            return this;
        }

        public DotProgressBar build(Context context) {
            DotProgressBar bar = new DotProgressBar(context);
            // Negative counts become 0, and with 0 dots onDraw draws nothing.
            bar.numberOfDots = Math.max(0, numberOfDots);
            bar.dotRadius = bar.dp(dotRadiusDp);
            bar.margin = margin;
            bar.minScale = minScale;
            bar.maxScale = maxScale;
            bar.animationDuration = animationDuration;
            bar.dotColor = dotColor;
            // Must come after dotColor is assigned, because applyDotStyle reads it for both the
            // paint and the drawable tint.
            bar.applyDotStyle(dotBackground);
            return bar;
        }
    }
}
