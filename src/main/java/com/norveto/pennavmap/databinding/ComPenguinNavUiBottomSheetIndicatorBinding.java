/*
 * Binds the bottom-sheet indicator layout, whose ConstraintLayout root holds an ImageView and a
 * RelativeLayout that are found by id. inflate builds the tree and hands it to bind, which
 * resolves both children before constructing, so an instance exists only when both are present.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiBottomSheetIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavHead;

  @NonNull
  public final RelativeLayout comPenguinNavHeaderBottomSheet;

  private ComPenguinNavUiBottomSheetIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavHead,
      @NonNull RelativeLayout comPenguinNavHeaderBottomSheet) {
    this.rootView = rootView;
    this.comPenguinNavHead = comPenguinNavHead;
    this.comPenguinNavHeaderBottomSheet = comPenguinNavHeaderBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so the returned view is the layout root; when attachToParent is
   * true the root is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // The ImageView is checked first, so when both views are absent the message names
    // com_penguin_nav_head and not the RelativeLayout.
    missingId: {
      id = R.id.com_penguin_nav_head;
      ImageView comPenguinNavHead = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHead == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_header_bottom_sheet;
      RelativeLayout comPenguinNavHeaderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeaderBottomSheet == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root of the wrong type shows up as
      // ClassCastException only once both children have been found.
      return new ComPenguinNavUiBottomSheetIndicatorBinding((ConstraintLayout) rootView,
          comPenguinNavHead, comPenguinNavHeaderBottomSheet);
    }
    // The message carries the full resource name of the id left by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
