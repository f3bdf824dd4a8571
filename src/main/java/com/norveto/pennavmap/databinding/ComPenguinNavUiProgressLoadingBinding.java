/*
 * Gives typed access to a loading layout with a RelativeLayout root: a CustomizedProgressBar and a
 * message TextView. Both inflate forms pass the root to bind, which requires both children by id
 * and throws if either is absent.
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
import com.norveto.pennavmap.customViews.CustomizedProgressBar;

public final class ComPenguinNavUiProgressLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomizedProgressBar mProgress;

  @NonNull
  public final TextView txtMsgDialog;

  private ComPenguinNavUiProgressLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomizedProgressBar mProgress, @NonNull TextView txtMsgDialog) {
    this.rootView = rootView;
    this.mProgress = mProgress;
    this.txtMsgDialog = txtMsgDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing the parent only supplies layout params, and the
    // explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiProgressLoadingBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the throw below can name the id that was not found.
    int id;
    missingId: {
      id = R.id.mProgress;
      CustomizedProgressBar mProgress = ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      id = R.id.txtMsgDialog;
      TextView txtMsgDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgDialog == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root itself must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ComPenguinNavUiProgressLoadingBinding((RelativeLayout) rootView, mProgress,
          txtMsgDialog);
    }
    // If mProgress is absent, txtMsgDialog is never searched, and the message names the progress
    // bar's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
