/*
 * Binds the views of the direction-buttons layout to typed fields. inflate builds the tree from
 * R.layout.com_penguin_nav_ui_direction_buttons and passes its root to bind, which finds each
 * required child by id and returns the holder. The root itself serves as BottomBar, so getRoot()
 * and BottomBar return the same ConstraintLayout.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.utils.LocalizedTextView;

public final class ComPenguinNavUiDirectionButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout BottomBar;

  @NonNull
  public final LocalizedTextView comPenguinNavIssue;

  @NonNull
  public final LocalizedTextView comPenguinNavShare;

  private ComPenguinNavUiDirectionButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout BottomBar, @NonNull LocalizedTextView comPenguinNavIssue,
      @NonNull LocalizedTextView comPenguinNavShare) {
    this.rootView = rootView;
    this.BottomBar = BottomBar;
    this.comPenguinNavIssue = comPenguinNavIssue;
    this.comPenguinNavShare = comPenguinNavShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiDirectionButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiDirectionButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it without
    // adding the view. When attachToParent is true, addView below does the attaching, so parent
    // must be non-null.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_direction_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiDirectionButtonsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The root is the bar itself, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than a missing-id error.
      ConstraintLayout BottomBar = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_issue;
      LocalizedTextView comPenguinNavIssue = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavIssue == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_share;
      LocalizedTextView comPenguinNavShare = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavShare == null) {
        break missingId;
      }

      return new ComPenguinNavUiDirectionButtonsBinding((ConstraintLayout) rootView, BottomBar,
          comPenguinNavIssue, comPenguinNavShare);
    }
    // id still holds the last id tried, so the message names the first missing child in lookup
    // order. For example, a layout without the share view reports the full resource name of
    // com_penguin_nav_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
