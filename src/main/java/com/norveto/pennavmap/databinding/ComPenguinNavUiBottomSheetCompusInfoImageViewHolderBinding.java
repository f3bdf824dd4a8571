/*
 * Wraps a layout whose root is itself a ShapeableImageView: the inflate overloads build the view
 * from the layout and pass it to bind, which checks it for null and casts it.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norveto.pennavmap.R;

public final class ComPenguinNavUiBottomSheetCompusInfoImageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private ComPenguinNavUiBottomSheetCompusInfoImageViewHolderBinding(
      @NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetCompusInfoImageViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater take layout params from it while attachToRoot stays false, so
   * the returned root is the inflated view and not the parent; attaching is done afterwards by
   * addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetCompusInfoImageViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_compus_info_image_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetCompusInfoImageViewHolderBinding bind(
      @NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails here with ClassCastException.
    return new ComPenguinNavUiBottomSheetCompusInfoImageViewHolderBinding((ShapeableImageView) rootView);
  }
}
