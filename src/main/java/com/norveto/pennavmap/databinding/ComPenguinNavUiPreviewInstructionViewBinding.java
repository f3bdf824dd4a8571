/*
 * Gives typed access to an instruction preview layout whose root is a ConstraintLayout. It exposes
 * a ViewPager, a BubblePageIndicator, a floor label container with its TextView, and an inner top
 * preview container. inflate always ends in bind, which finds five children by id and takes the
 * sixth field straight from the root. A missing child stops binding with a NullPointerException
 * that names the absent id.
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
import androidx.viewpager.widget.ViewPager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.utils.bubblepagerindicator.BubblePageIndicator;

public final class ComPenguinNavUiPreviewInstructionViewBinding implements ViewBinding {
  /**
   * Backing value for getRoot; comPenguinNavUiPreviewContainer refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubblePageIndicator comPenguinNavUiBubblePageIndicator;

  @NonNull
  public final ConstraintLayout comPenguinNavUiFloorLabelContainer;

  @NonNull
  public final TextView comPenguinNavUiFloorLabelTxt;

  /**
   * Not a child lookup: bind fills this with the root view, so it and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiPreviewContainer;

  @NonNull
  public final ViewPager comPenguinNavUiTopInstructionPreview;

  @NonNull
  public final ConstraintLayout comPenguinNavUiTopPreviewContainer;

  private ComPenguinNavUiPreviewInstructionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubblePageIndicator comPenguinNavUiBubblePageIndicator,
      @NonNull ConstraintLayout comPenguinNavUiFloorLabelContainer,
      @NonNull TextView comPenguinNavUiFloorLabelTxt,
      @NonNull ConstraintLayout comPenguinNavUiPreviewContainer,
      @NonNull ViewPager comPenguinNavUiTopInstructionPreview,
      @NonNull ConstraintLayout comPenguinNavUiTopPreviewContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiBubblePageIndicator = comPenguinNavUiBubblePageIndicator;
    this.comPenguinNavUiFloorLabelContainer = comPenguinNavUiFloorLabelContainer;
    this.comPenguinNavUiFloorLabelTxt = comPenguinNavUiFloorLabelTxt;
    this.comPenguinNavUiPreviewContainer = comPenguinNavUiPreviewContainer;
    this.comPenguinNavUiTopInstructionPreview = comPenguinNavUiTopInstructionPreview;
    this.comPenguinNavUiTopPreviewContainer = comPenguinNavUiTopPreviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPreviewInstructionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is used for layout params and nothing is attached; the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPreviewInstructionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the result is this layout's root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_preview_instruction_view, parent, false);
    // addView is called on parent, so a true flag with a null parent cannot work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPreviewInstructionViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is the one named in the error after a break.
    int id;
    // Only a complete set of found views reaches the return inside this block; any break jumps to
    // the throw that follows it.
    missingId: {
      id = R.id.com_penguin_nav_ui_BubblePageIndicator;
      BubblePageIndicator comPenguinNavUiBubblePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBubblePageIndicator == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_floor_label_container;
      ConstraintLayout comPenguinNavUiFloorLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFloorLabelContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_floor_label_txt;
      TextView comPenguinNavUiFloorLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFloorLabelTxt == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so it needs no missing-id check; a root
      // of another type throws ClassCastException.
      ConstraintLayout comPenguinNavUiPreviewContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_top_instruction_preview;
      ViewPager comPenguinNavUiTopInstructionPreview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTopInstructionPreview == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_top_preview_container;
      ConstraintLayout comPenguinNavUiTopPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTopPreviewContainer == null) {
        break missingId;
      }

      // Casts the root a second time for the private rootView field; both casts yield the same
      // object.
      return new ComPenguinNavUiPreviewInstructionViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiBubblePageIndicator, comPenguinNavUiFloorLabelContainer,
          comPenguinNavUiFloorLabelTxt, comPenguinNavUiPreviewContainer,
          comPenguinNavUiTopInstructionPreview, comPenguinNavUiTopPreviewContainer);
    }
    // Builds the message from the resource name of the id that failed, e.g. a missing ViewPager id
    // is reported by its name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
