/*
 * Gives typed access to the toast layout, which has a LinearLayout root with an icon and a message
 * text. The inflate overloads create the tree from the layout resource and pass it to bind. bind
 * finds both children by id and returns a binding, or throws naming the first missing id. The
 * llToast field is the root itself, so it and getRoot refer to the same view.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivToastIcon;

  @NonNull
  public final LinearLayout llToast;

  @NonNull
  public final AppCompatTextView tvToastMsg;

  /**
   * Only bind calls this, after every view has been resolved.
   */
  private ComPenguinNavUiToastLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivToastIcon, @NonNull LinearLayout llToast,
      @NonNull AppCompatTextView tvToastMsg) {
    this.rootView = rootView;
    this.ivToastIcon = ivToastIcon;
    this.llToast = llToast;
    this.tvToastMsg = tvToastMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params here. Attaching happens afterwards through
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiToastLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.iv_toast_icon;
      AppCompatImageView ivToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToastIcon == null) {
        break missingId;
      }

      // This view is taken from the root by cast rather than by lookup, so a root of another type
      // throws ClassCastException.
      LinearLayout llToast = (LinearLayout) rootView;

      id = R.id.tv_toast_msg;
      AppCompatTextView tvToastMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvToastMsg == null) {
        break missingId;
      }

      return new ComPenguinNavUiToastLayoutBinding((LinearLayout) rootView, ivToastIcon, llToast,
          tvToastMsg);
    }
    // For example, if ivToastIcon is missing, id still holds R.id.iv_toast_icon and the text
    // lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
