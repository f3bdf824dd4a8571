/*
 * Swaps an ImageView's drawable during an alpha pulse and tints it with the theme's secondary
 * color using SRC_ATOP. A duration of 200 ms applies unless a per-call duration is given.
 */
package com.norveto.pennavmap.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class ImageResourceAnimator {

    private ImageView imageView;
    /**
     * In milliseconds; only the one-argument setImageResource uses it.
     */
    private long duration;

    public ImageResourceAnimator(ImageView imageView) {
        this.imageView = imageView;
        this.duration = 200; // Default duration

    }

    public void setImageResource(int newImageResource) {
        setImageResource(newImageResource, duration);
    }

    public void setImageResource(int newImageResource, long duration) {
        // A null view is rejected before any animator is created.
        if (imageView == null) {
            throw new IllegalArgumentException("ImageView cannot be null.");
        }

        // Animation lower
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.5f);
        alphaAnimator.setDuration(duration);

        // Runs on every frame of the fade, so the new drawable and tint are set again each frame.
        // SRC_ATOP paints the theme color only where the image is opaque.
        alphaAnimator.addUpdateListener(animation -> {
            imageView.setImageResource(newImageResource);

            imageView.setColorFilter(
                    Theme.secondarySystemColor.getvalue(),
                    PorterDuff.Mode.SRC_ATOP);

        });

        // Animation bigger
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 1f);
        fadeInAnimator.setDuration(duration);

        alphaAnimator.start();
        fadeInAnimator.start();


        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }
}
