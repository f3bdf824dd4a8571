/*
 * Builds and holds the bitmap shown for a map marker, together with its icon size and the settings
 * for an optional count badge. The constructor copies those settings from a MarkerConfiguration. A
 * loading method then fetches an image by URL with Glide, and the result lands in the shared image
 * field on the main thread, where getImage reads it. setCircleImage also crops the picture with a
 * white border and, when badge drawing is enabled, redraws it through ImageCircleMarkerWithPointer
 * before notifying its listener. Loads are asynchronous, so a request that finishes later
 * overwrites the image from an earlier one.
 */
package com.norveto.pennavmap.models;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.renderer.Util.ImageUtil;
import penguin.com.pennav.renderer.mapbox.Configurations.MarkerConfiguration;
import penguin.com.pennav.renderer.mapbox.Models.BitmapReadyListener;
import penguin.com.pennav.renderer.mapbox.Models.CallableImageLoading;
import penguin.com.pennav.renderer.mapbox.PinMarker.ImageCircleMarkerWithPointer;

public class SymbolView {

    private Bitmap image;

    /**
     * Default used until the constructor copies the configured size; returned by getImageSize.
     */
    private float iconSize = 0.9f;

    private boolean isWithCategoryCount = false;
    private String categoryCountText;
    private String categoryCountColor;
    /**
     * Pixel sizes of the small and large count circles, copied into a fresh MarkerConfiguration
     * whenever setCircleImage draws a badge.
     */
    private int smallCountCategoryCircleWidth = 100;
    private int smallCountCategoryCircleHeight = 100;

    private int bigCountCategoryCircleWidth = 200;
    private int bigCountCategoryCircleHeight = 200;

    /**
     * Two-element offset lists that stay null until create() is called.
     */
    List<Double> spacebetweenTextAndAnchor;
    List<Double> spacebetweenIconAndAnchor;

    /**
     * Copies only the icon size and badge settings; image stays null until a load finishes or
     * setBitmap is called.
     */
    public SymbolView(MarkerConfiguration markerConfiguration){
       setIconSize(markerConfiguration.getIconSize());

       setWithCategoryCount(markerConfiguration.isWithDrawingCategoryCount());
       setCategoryCountText(markerConfiguration.getCategoryCountText());
       setCategoryCountColor(markerConfiguration.getCategoryCountColor());

       setSmallCountCategoryCircleWidth(markerConfiguration.getSmallCountCategoryCircleWidth());
       setSmallCountCategoryCircleHeight(markerConfiguration.getSmallCountCategoryCircleHeight());
       setBigCountCategoryCircleWidth(markerConfiguration.getBigCountCategoryCircleWidth());
       setBigCountCategoryCircleHeight(markerConfiguration.getBigCountCategoryCircleHeight());

    }

    public boolean isWithCategoryCount() {
        return isWithCategoryCount;
    }

    public void setWithCategoryCount(boolean withCategoryCount) {
        isWithCategoryCount = withCategoryCount;
    }

    public String getCategoryCountText() {
        return categoryCountText;
    }

    public void setCategoryCountText(String categoryCountText) {
        this.categoryCountText = categoryCountText;
    }

    public String getCategoryCountColor() {
        return categoryCountColor;
    }

    public void setCategoryCountColor(String categoryCountColor) {
        this.categoryCountColor = categoryCountColor;
    }

    public int getSmallCountCategoryCircleWidth() {
        return smallCountCategoryCircleWidth;
    }

    public void setSmallCountCategoryCircleWidth(int smallCountCategoryCircleWidth) {
        this.smallCountCategoryCircleWidth = smallCountCategoryCircleWidth;
    }

    public int getSmallCountCategoryCircleHeight() {
        return smallCountCategoryCircleHeight;
    }

    public void setSmallCountCategoryCircleHeight(int smallCountCategoryCircleHeight) {
        this.smallCountCategoryCircleHeight = smallCountCategoryCircleHeight;
    }

    public int getBigCountCategoryCircleWidth() {
        return bigCountCategoryCircleWidth;
    }

    public void setBigCountCategoryCircleWidth(int bigCountCategoryCircleWidth) {
        this.bigCountCategoryCircleWidth = bigCountCategoryCircleWidth;
    }

    public int getBigCountCategoryCircleHeight() {
        return bigCountCategoryCircleHeight;
    }

    public void setBigCountCategoryCircleHeight(int bigCountCategoryCircleHeight) {
        this.bigCountCategoryCircleHeight = bigCountCategoryCircleHeight;
    }

    /**
     * Replaces both offset lists with new lists holding 0.0 at index 0 and index 1, discarding any
     * earlier contents.
     */
    public void create() {
        spacebetweenTextAndAnchor = new ArrayList<>();
        spacebetweenTextAndAnchor.add(0, 0.0);
        spacebetweenTextAndAnchor.add(1, 0.0);

        spacebetweenIconAndAnchor = new ArrayList<>();
        spacebetweenIconAndAnchor.add(0, 0.0);
        spacebetweenIconAndAnchor.add(1, 0.0);

    }

    /**
     * Loads url as a 90 by 90 bitmap and reports the outcome through callableImageLoading. The
     * synchronized lock covers only starting the request; both listener methods run later, after
     * this method has returned.
     */
    @SuppressLint("CheckResult")
    public synchronized void setImage(Context mContext, String nameId, String url, CallableImageLoading callableImageLoading) {

        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                  // A failure is reported straight from the listener, without
                                  // posting to the main thread, and leaves image unchanged.
                                  callableImageLoading.onLoadingImage(false);
                                  // Returning false lets Glide carry on with its usual failure
                                  // handling for the target.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource
                                      dataSource, boolean isFirstResource) {
                                  // The field write and the success callback are posted together
                                  // to the main looper, so the callback always sees the new bitmap
                                  // in image.
                                  new Handler(Looper.getMainLooper()).post(() -> {
                                      image = resource;
                                      callableImageLoading.onLoadingImage(true);
                                  });

                                  return false;
                              }

                          }
                )
                .submit(90, 90);


    }
    /**
     * Loads url into a bitmap of dpWidth by dpHeight pixels, truncated to int (48.7 becomes 48)
     * and center-cropped, then adds a white border and an optional badge before listener receives
     * it. Nothing starts when listener is null, when mContext is not an Activity, or when that
     * Activity is already destroyed, so such calls do nothing.
     */
    @SuppressLint( "CheckResult")
    public synchronized void setCircleImage(float dpWidth, float dpHeight, Context mContext, String nameId, String url, BitmapReadyListener listener) {

        if(listener==null) return;
        // Only load when bound to a live Activity
        if(!(mContext instanceof Activity) || ((Activity) mContext).isDestroyed()) return;

        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .override((int) dpWidth, (int) dpHeight)
                .centerCrop()
                .listener(new RequestListener<Bitmap>() {
                      @Override
                      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                          // On failure no callback reaches listener, so a caller waiting on
                          // onBitmapReady gets nothing; returning isFirstResource tells Glide,
                          // when it is true, that the failure was handled here.
                          return isFirstResource;
                      }

                      @Override
                      public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource
                              dataSource, boolean isFirstResource) {

                          // Cropping runs on the thread that delivered the resource, before the
                          // hop to the main thread.
                          final Bitmap croppedBitmap = ImageUtil.getCroppedBitmapWithWhiteBorder(resource);
                          new Handler(Looper.getMainLooper()).post(() -> {
                              image = croppedBitmap;

                              // The badge is drawn only when it is enabled and both text and color
                              // are set; otherwise the listener receives the bordered bitmap
                              // alone.
                              if (isWithCategoryCount && categoryCountText != null && categoryCountColor != null) {

                                  // A new configuration is built from the current field values
                                  // instead of the one given to the constructor, so changes made
                                  // through setters since construction take effect.
                                  MarkerConfiguration markerConfiguration = new MarkerConfiguration();
                                  markerConfiguration.setCategoryCountText(categoryCountText);
                                  markerConfiguration.setCategoryCountColor(categoryCountColor);

                                  markerConfiguration.setSmallCountCategoryCircleWidth(smallCountCategoryCircleWidth);
                                  markerConfiguration.setSmallCountCategoryCircleHeight(smallCountCategoryCircleHeight);
                                  markerConfiguration.setBigCountCategoryCircleWidth(bigCountCategoryCircleWidth);
                                  markerConfiguration.setBigCountCategoryCircleHeight(bigCountCategoryCircleHeight);

                                  ImageCircleMarkerWithPointer imageCircleMarkerWithPointer = new ImageCircleMarkerWithPointer(markerConfiguration, image);
                                  // image is replaced by the composed marker, so the plain cropped
                                  // bitmap is no longer kept.
                                  image = imageCircleMarkerWithPointer.toBitmap();
                              }

                              if (listener!=null)
                              listener.onBitmapReady(image);
                          });

                          return false;
                      }

                  }
                )
                .submit();


    }

    /**
     * Loads a 63 by 63 bitmap with every disk cache strategy enabled and passes the result only to
     * the caller's listener; unlike the other loaders it never sets image.
     */
    @SuppressLint("CheckResult")
    public synchronized  void setImage(Context mContext, String url, RequestListener listener) {
        Glide.with(mContext)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url)
                .listener(listener)
                .submit(63,63);
    }

    public void setBitmap(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Returns iconSize as set by the constructor or setIconSize, not the bitmap's dimensions.
     */
    public float getImageSize() {

        return iconSize;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }
}
