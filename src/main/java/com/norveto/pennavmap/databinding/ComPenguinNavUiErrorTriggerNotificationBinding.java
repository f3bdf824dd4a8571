/*
 * Gives typed access to an error notification layout: the root ConstraintLayout, a FrameLayout and
 * the error title text. bind treats the root itself as comPenguinNavUiErrorNotification, then
 * finds frame_layout and txtErrorTitle beneath it. Both must exist, or binding fails with a
 * NullPointerException that names the missing id. Both inflate paths end in bind.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiErrorTriggerNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiErrorNotification;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView txtErrorTitle;

  private ComPenguinNavUiErrorTriggerNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiErrorNotification,
      @NonNull FrameLayout frameLayout, @NonNull TextView txtErrorTitle) {
    this.rootView = rootView;
    this.comPenguinNavUiErrorNotification = comPenguinNavUiErrorNotification;
    this.frameLayout = frameLayout;
    this.txtErrorTitle = txtErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiErrorTriggerNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiErrorTriggerNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_error_trigger_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiErrorTriggerNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      ConstraintLayout comPenguinNavUiErrorNotification = (ConstraintLayout) rootView;

      // The field frameLayout comes from the resource id frame_layout. Lookup order is
      // frame_layout, then txtErrorTitle.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.txtErrorTitle;
      TextView txtErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorTitle == null) {
        break missingId;
      }

      return new ComPenguinNavUiErrorTriggerNotificationBinding((ConstraintLayout) rootView,
          comPenguinNavUiErrorNotification, frameLayout, txtErrorTitle);
    }
    // If frame_layout is missing, id still equals R.id.frame_layout, so the message ends in
    // id/frame_layout even when txtErrorTitle is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
