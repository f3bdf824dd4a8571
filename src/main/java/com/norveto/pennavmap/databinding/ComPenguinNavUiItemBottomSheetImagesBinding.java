/*
 * Wraps a single-image item layout: a FrameLayout root holding a CardView and an ImageView, both
 * required. bind checks the card first and then the image, so the failure message names the first
 * one absent in that order. On success both are stored in final fields for callers to read.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiItemBottomSheetImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both this card and imageView are looked up under the root independently, so bind succeeds
   * whether or not the image sits inside the card.
   */
  @NonNull
  public final CardView comPenguinNavUiImageCardView;

  @NonNull
  public final ImageView imageView;

  private ComPenguinNavUiItemBottomSheetImagesBinding(@NonNull FrameLayout rootView,
      @NonNull CardView comPenguinNavUiImageCardView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.comPenguinNavUiImageCardView = comPenguinNavUiImageCardView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiItemBottomSheetImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created with no parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiItemBottomSheetImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_item_bottom_sheet_images, parent, false);
    // Attachment happens here rather than during inflation, so bind always receives the item root;
    // parent must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiItemBottomSheetImagesBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_image_cardView;
      CardView comPenguinNavUiImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiImageCardView == null) {
        break missingId;
      }

      // Reached only after the card was found; if both views are missing, the error reports the
      // card id.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ComPenguinNavUiItemBottomSheetImagesBinding((FrameLayout) rootView,
          comPenguinNavUiImageCardView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
