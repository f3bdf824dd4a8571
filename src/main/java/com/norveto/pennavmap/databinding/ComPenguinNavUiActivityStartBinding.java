/*
 * Wraps a layout whose root is a RelativeLayout and that has no child views bound by id, so bind
 * only checks and casts the root.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiActivityStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootView;

  private ComPenguinNavUiActivityStartBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComPenguinNavUiActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so bind always receives the
    // RelativeLayout root.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiActivityStartBinding bind(@NonNull View rootView) {
    // There are no child lookups here that could fail, so a null rootView is rejected explicitly,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException; root and rootView_ end up as the same
    // object.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    return new ComPenguinNavUiActivityStartBinding((RelativeLayout) rootView, rootView_);
  }
}
