/*
 * Gives typed access to a floor-change progress layout whose root is a RelativeLayout: two
 * CustomizeImageView children and a message TextView. inflate leads to bind, which finds the three
 * views by id in turn, or throws naming the first absent one.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.CustomizeImageView;

public final class ComPenguinNavUiProgressChangingFloorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomizeImageView imgDownAnim;

  @NonNull
  public final CustomizeImageView imgUpAnim;

  @NonNull
  public final TextView txtMsgDialog;

  private ComPenguinNavUiProgressChangingFloorBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomizeImageView imgDownAnim, @NonNull CustomizeImageView imgUpAnim,
      @NonNull TextView txtMsgDialog) {
    this.rootView = rootView;
    this.imgDownAnim = imgDownAnim;
    this.imgUpAnim = imgUpAnim;
    this.txtMsgDialog = txtMsgDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiProgressChangingFloorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiProgressChangingFloorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; addView below
    // attaches it only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_progress_changing_floor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiProgressChangingFloorBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it identifies the missing view.
    int id;
    // The order of lookups is imgDownAnim, imgUpAnim, then txtMsgDialog; with several absent, the
    // first of these is reported.
    missingId: {
      id = R.id.imgDownAnim;
      CustomizeImageView imgDownAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgDownAnim == null) {
        break missingId;
      }

      id = R.id.imgUpAnim;
      CustomizeImageView imgUpAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgUpAnim == null) {
        break missingId;
      }

      id = R.id.txtMsgDialog;
      TextView txtMsgDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgDialog == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type fails with
      // ClassCastException.
      return new ComPenguinNavUiProgressChangingFloorBinding((RelativeLayout) rootView, imgDownAnim,
          imgUpAnim, txtMsgDialog);
    }
    // The resource name of the failed id goes into the message of the NullPointerException thrown
    // to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
