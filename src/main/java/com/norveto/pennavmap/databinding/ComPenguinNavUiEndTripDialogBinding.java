/*
 * Binds the end-trip dialog layout: a title, a message and the buttons btnGetBack and
 * btnTakeAction under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind finds each child by id in a fixed order and returns the holder only when all four exist.
 * Otherwise it throws a NullPointerException that names the first absent view.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiEndTripDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetBack;

  @NonNull
  public final Button btnTakeAction;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtTitle;

  private ComPenguinNavUiEndTripDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetBack, @NonNull Button btnTakeAction, @NonNull TextView txtMsg,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnGetBack = btnGetBack;
    this.btnTakeAction = btnTakeAction;
    this.txtMsg = txtMsg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiEndTripDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiEndTripDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_end_trip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiEndTripDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The order is btnGetBack, btnTakeAction, txtMsg, txtTitle. If both text views are absent,
      // only txtMsg is reported, because the block stops at the first null.
      id = R.id.btnGetBack;
      Button btnGetBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGetBack == null) {
        break missingId;
      }

      id = R.id.btnTakeAction;
      Button btnTakeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeAction == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups have succeeded.
      return new ComPenguinNavUiEndTripDialogBinding((ConstraintLayout) rootView, btnGetBack,
          btnTakeAction, txtMsg, txtTitle);
    }
    // For example, a dialog layout without txtTitle produces "Missing required view with ID: "
    // followed by a resource name ending in id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
