/*
 * Loads a remote image into a Bitmap and passes it to an OnImageLoadedListener. Glide handles
 * ordinary images, and DownloadSvgIconTask fetches landmark SVG icons and rasterises them. Both
 * paths report either a loaded bitmap or a failure, and a null listener is accepted and simply
 * skipped.
 */
package com.norveto.pennavmap.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norveto.pennavmap.webServices.DownloadSvgIconTask;

public class GlideHelperWithTintColor {

    /**
     * Callback contract for loadAndTintImage; which thread it runs on depends on Glide or
     * DownloadSvgIconTask, not on this class.
     */
    public interface OnImageLoadedListener {
        void onImageLoaded(Bitmap bitmap);

        void onImageLoadFailed();
    }

    public static void loadAndTintImage(boolean isLandMark, Context context, String imageUrl, int width,
                                        int height, int tintcolor, final OnImageLoadedListener listener) {
        // A destroyed Activity ends the call at once, so in that case the listener hears nothing
        // at all.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        if (!isLandMark) {
            // Requests a bitmap sized width by height with no target view. The returned future is
            // dropped, so the result arrives only through the listener. DiskCacheStrategy.ALL
            // keeps both the source and the resized result on disk.
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                            // Returning false lets Glide go on with its usual failure handling
                            // after the listener has been told.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onImageLoaded(resource);
                            }
                            // Returning false leaves delivery to the submitted target as well,
                            // after the listener already has the bitmap.
                            return false;
                        }
                    })
                    .submit(width, height);
        } else {
            // Landmark icons are fetched as SVG and turned into a bitmap by
            // ImageUtils.drawableToBitmap; width and height are not used on this path.
            new DownloadSvgIconTask(new DownloadSvgIconTask.SvgImageCllBack() {

                @Override
                public void onResourceReady(PictureDrawable drawable) {
                    Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
                    if (listener != null)
                        listener.onImageLoaded(bitmap);
                }

                @Override
                public void onResourceFailed() {
                    if (listener != null) {
                        listener.onImageLoadFailed();
                    }
                }
            }).execute(imageUrl);
        }
    }

    private static Bitmap applyTint(Bitmap originalBitmap, int tintColor) {
        Bitmap tintedBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(tintedBitmap, 0, 0, paint);

        return tintedBitmap;
    }
}
