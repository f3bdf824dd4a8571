/*
 * Binds the snack layout: a root LinearLayout with an icon, an action text and a message text
 * found beneath it. The inflate overloads create the view and pass it to bind. bind finds each
 * required child in turn and throws with the resource name of the first missing one; otherwise it
 * returns a holder whose fields are final and non-null.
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

public final class ComPenguinNavUiSnackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivToastIcon;

  /**
   * Refers to the root itself, since bind assigns it from the cast root, so llToast and getRoot()
   * return the same view.
   */
  @NonNull
  public final LinearLayout llToast;

  @NonNull
  public final AppCompatTextView tvSnackAction;

  @NonNull
  public final AppCompatTextView tvToastMsg;

  private ComPenguinNavUiSnackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivToastIcon, @NonNull LinearLayout llToast,
      @NonNull AppCompatTextView tvSnackAction, @NonNull AppCompatTextView tvToastMsg) {
    this.rootView = rootView;
    this.ivToastIcon = ivToastIcon;
    this.llToast = llToast;
    this.tvSnackAction = tvSnackAction;
    this.tvToastMsg = tvToastMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiSnackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiSnackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the view is added only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_snack_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiSnackLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, so a missing view can be named in the exception.
    int id;
    // Lookups run icon, action, message; a failure at any step leaves id on that view's ID for the
    // error text below.
    missingId: {
      id = R.id.iv_toast_icon;
      AppCompatImageView ivToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToastIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, but only after the
      // icon lookup has succeeded.
      LinearLayout llToast = (LinearLayout) rootView;

      id = R.id.tv_snack_action;
      AppCompatTextView tvSnackAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackAction == null) {
        break missingId;
      }

      id = R.id.tv_toast_msg;
      AppCompatTextView tvToastMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvToastMsg == null) {
        break missingId;
      }

      return new ComPenguinNavUiSnackLayoutBinding((LinearLayout) rootView, ivToastIcon, llToast,
          tvSnackAction, tvToastMsg);
    }
    // Reached only through a break, so id always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
