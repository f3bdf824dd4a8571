/*
 * Wraps a layout whose only view is a DotProgressBar. inflate builds it and bind casts the root,
 * so rootView and dotProgressBar are the same instance. bind does no child lookups, so it never
 * reports a missing id.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.DotProgressBar;

public final class ComPenguinNavUiDotProgressBarBinding implements ViewBinding {
  @NonNull
  private final DotProgressBar rootView;

  @NonNull
  public final DotProgressBar dotProgressBar;

  private ComPenguinNavUiDotProgressBarBinding(@NonNull DotProgressBar rootView,
      @NonNull DotProgressBar dotProgressBar) {
    this.rootView = rootView;
    this.dotProgressBar = dotProgressBar;
  }

  @Override
  @NonNull
  public DotProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiDotProgressBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiDotProgressBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_dot_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiDotProgressBarBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, because the annotation does not block null at runtime.
    // Casting null succeeds in Java, so without this check a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    DotProgressBar dotProgressBar = (DotProgressBar) rootView;

    return new ComPenguinNavUiDotProgressBarBinding((DotProgressBar) rootView, dotProgressBar);
  }
}
