/*
 * Binds the com_penguin_nav_ui_button_header_size_b layout. It looks up the same four ids as
 * ComPenguinNavUiButtonHeaderBinding, three text views and a divider under a ConstraintLayout
 * root, but reads them from a different layout resource. The two classes are separate types even
 * though their fields match, so a view bound by one cannot be used as the other. Either inflate
 * overload ends in bind, which checks the ids in a fixed order.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiButtonHeaderSizeBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiAvoidApply;

  @NonNull
  public final TextView comPenguinNavUiAvoidCancel;

  @NonNull
  public final TextView comPenguinNavUiAvoidTitleTxt;

  /**
   * Accepted as a plain View, so this layout may use any view class for the divider.
   */
  @NonNull
  public final View comPenguinNavUiMainAvoidDivider;

  private ComPenguinNavUiButtonHeaderSizeBBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiAvoidApply, @NonNull TextView comPenguinNavUiAvoidCancel,
      @NonNull TextView comPenguinNavUiAvoidTitleTxt, @NonNull View comPenguinNavUiMainAvoidDivider) {
    this.rootView = rootView;
    this.comPenguinNavUiAvoidApply = comPenguinNavUiAvoidApply;
    this.comPenguinNavUiAvoidCancel = comPenguinNavUiAvoidCancel;
    this.comPenguinNavUiAvoidTitleTxt = comPenguinNavUiAvoidTitleTxt;
    this.comPenguinNavUiMainAvoidDivider = comPenguinNavUiMainAvoidDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiButtonHeaderSizeBBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root carries no layout params derived from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiButtonHeaderSizeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates this class's own layout resource. Passing a parent only shapes the root's layout
    // params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_button_header_size_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiButtonHeaderSizeBBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent.
      id = R.id.com_penguin_nav_ui_avoid_apply;
      TextView comPenguinNavUiAvoidApply = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidApply == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_cancel;
      TextView comPenguinNavUiAvoidCancel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidCancel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_title_txt;
      TextView comPenguinNavUiAvoidTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidTitleTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_avoid_divider;
      View comPenguinNavUiMainAvoidDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainAvoidDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; if it is not, ClassCastException
      // is thrown here rather than the missing-view error.
      return new ComPenguinNavUiButtonHeaderSizeBBinding((ConstraintLayout) rootView,
          comPenguinNavUiAvoidApply, comPenguinNavUiAvoidCancel, comPenguinNavUiAvoidTitleTxt,
          comPenguinNavUiMainAvoidDivider);
    }
    // id was set just before the failed lookup. For example, a missing
    // com_penguin_nav_ui_avoid_cancel gives a message ending in
    // id/com_penguin_nav_ui_avoid_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
