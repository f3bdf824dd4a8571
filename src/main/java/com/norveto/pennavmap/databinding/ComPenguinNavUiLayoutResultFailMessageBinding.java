/*
 * Wraps the result failure message layout: a ConstraintLayout root, also exposed as
 * comPenguinNavUiHeaderSearchInputLayout, and two required text views. bind casts the root first,
 * then looks up the two text views in order, throwing with the id of the first one missing.
 * Callers reach the root through either that field or getRoot.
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

public final class ComPenguinNavUiLayoutResultFailMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: this holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderSearchInputLayout;

  @NonNull
  public final TextView messageTextView1;

  @NonNull
  public final TextView messageTextView2;

  private ComPenguinNavUiLayoutResultFailMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiHeaderSearchInputLayout,
      @NonNull TextView messageTextView1, @NonNull TextView messageTextView2) {
    this.rootView = rootView;
    this.comPenguinNavUiHeaderSearchInputLayout = comPenguinNavUiHeaderSearchInputLayout;
    this.messageTextView1 = messageTextView1;
    this.messageTextView2 = messageTextView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiLayoutResultFailMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiLayoutResultFailMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_layout_result_fail_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiLayoutResultFailMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException before any child is looked up,
      // so it never produces the missing-view message.
      ConstraintLayout comPenguinNavUiHeaderSearchInputLayout = (ConstraintLayout) rootView;

      id = R.id.messageTextView1;
      TextView messageTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView1 == null) {
        break missingId;
      }

      // Checked only after messageTextView1 was found; if both are absent, the message names
      // messageTextView1.
      id = R.id.messageTextView2;
      TextView messageTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView2 == null) {
        break missingId;
      }

      return new ComPenguinNavUiLayoutResultFailMessageBinding((ConstraintLayout) rootView,
          comPenguinNavUiHeaderSearchInputLayout, messageTextView1, messageTextView2);
    }
    // Resolves the id to its full resource name, for example one ending in id/messageTextView2
    // when only the second text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
