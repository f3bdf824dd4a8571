/*
 * Wraps the loading item layout: a ConstraintLayout root with a progress bar, a RelativeLayout and
 * a text view. comPenguinNavUiDirectoryLoaderContainer is not looked up like the other children;
 * it is the root itself, so that field and getRoot return the same object. bind checks the three
 * looked-up ids in order and throws with the first one missing; otherwise all four fields are set.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiItemLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar comPenguinNavUiDirectoryLoader;

  /**
   * Same object as rootView, so changing its visibility or layout affects the whole inflated view.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiDirectoryLoaderContainer;

  @NonNull
  public final RelativeLayout comPenguinNavUiLoaderContianer;

  @NonNull
  public final TextView comPenguinNavUiLoaderText;

  private ComPenguinNavUiItemLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar comPenguinNavUiDirectoryLoader,
      @NonNull ConstraintLayout comPenguinNavUiDirectoryLoaderContainer,
      @NonNull RelativeLayout comPenguinNavUiLoaderContianer,
      @NonNull TextView comPenguinNavUiLoaderText) {
    this.rootView = rootView;
    this.comPenguinNavUiDirectoryLoader = comPenguinNavUiDirectoryLoader;
    this.comPenguinNavUiDirectoryLoaderContainer = comPenguinNavUiDirectoryLoaderContainer;
    this.comPenguinNavUiLoaderContianer = comPenguinNavUiLoaderContianer;
    this.comPenguinNavUiLoaderText = comPenguinNavUiLoaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_item_loading, parent, false);
    // A true flag needs a non-null parent; the root is added after inflation so that bind sees the
    // root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiItemLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_directory_loader;
      ProgressBar comPenguinNavUiDirectoryLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoryLoader == null) {
        break missingId;
      }

      // No lookup happens here, so id is left as the loader id, which was already found; the next
      // assignment replaces it before any break can occur.
      ConstraintLayout comPenguinNavUiDirectoryLoaderContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_loader_contianer;
      RelativeLayout comPenguinNavUiLoaderContianer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLoaderContianer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_loader_text;
      TextView comPenguinNavUiLoaderText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLoaderText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container field.
      return new ComPenguinNavUiItemLoadingBinding((ConstraintLayout) rootView,
          comPenguinNavUiDirectoryLoader, comPenguinNavUiDirectoryLoaderContainer,
          comPenguinNavUiLoaderContianer, comPenguinNavUiLoaderText);
    }
    // id here is always one of the three looked-up ids, because the root assignment never breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
