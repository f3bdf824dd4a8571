/*
 * Binds the com_penguin_nav_ui_button_header layout, a ConstraintLayout root holding three text
 * views and a divider view. inflate produces the tree and delegates to bind. bind looks up the
 * four children by id and either builds the binding or throws NullPointerException naming the
 * first id it could not find.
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

public final class ComPenguinNavUiButtonHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiAvoidApply;

  @NonNull
  public final TextView comPenguinNavUiAvoidCancel;

  @NonNull
  public final TextView comPenguinNavUiAvoidTitleTxt;

  /**
   * Plain View type, so the divider may be any view class.
   */
  @NonNull
  public final View comPenguinNavUiMainAvoidDivider;

  private ComPenguinNavUiButtonHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static ComPenguinNavUiButtonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so any layout params must be set by whoever adds the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiButtonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attaching happens only through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_button_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiButtonHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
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

      // The root must be a ConstraintLayout, and this cast throws ClassCastException otherwise,
      // after all four lookups have succeeded.
      return new ComPenguinNavUiButtonHeaderBinding((ConstraintLayout) rootView,
          comPenguinNavUiAvoidApply, comPenguinNavUiAvoidCancel, comPenguinNavUiAvoidTitleTxt,
          comPenguinNavUiMainAvoidDivider);
    }
    // The label block is left only by break, so reaching this line means id holds the id of a view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
