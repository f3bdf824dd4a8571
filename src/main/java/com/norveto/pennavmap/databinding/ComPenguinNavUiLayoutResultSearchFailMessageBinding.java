/*
 * Wraps the search failure message layout, built the same way as the result failure binding: a
 * ConstraintLayout root, a second field referring to that same root, and two required text views.
 * bind casts the root, looks up messageTextView1 and then messageTextView2, and either returns the
 * binding or throws NullPointerException naming the first id it could not find.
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

public final class ComPenguinNavUiLayoutResultSearchFailMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView taken from the cast, not found by id.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderSearchInputLayout;

  @NonNull
  public final TextView messageTextView1;

  @NonNull
  public final TextView messageTextView2;

  private ComPenguinNavUiLayoutResultSearchFailMessageBinding(@NonNull ConstraintLayout rootView,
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
  public static ComPenguinNavUiLayoutResultSearchFailMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiLayoutResultSearchFailMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if any, still supplies layout params to the root,
    // and addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_layout_result_search_fail_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiLayoutResultSearchFailMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Done before any lookup, so a root of the wrong type fails with ClassCastException and
      // never reaches the missing-view message.
      ConstraintLayout comPenguinNavUiHeaderSearchInputLayout = (ConstraintLayout) rootView;

      id = R.id.messageTextView1;
      TextView messageTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView1 == null) {
        break missingId;
      }

      id = R.id.messageTextView2;
      TextView messageTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView2 == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object.
      return new ComPenguinNavUiLayoutResultSearchFailMessageBinding((ConstraintLayout) rootView,
          comPenguinNavUiHeaderSearchInputLayout, messageTextView1, messageTextView2);
    }
    // id is the last one assigned before the break; for example, it is R.id.messageTextView2 when
    // the first text view was found and the second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
