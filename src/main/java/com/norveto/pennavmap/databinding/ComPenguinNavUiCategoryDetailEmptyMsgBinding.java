/*
 * Gives typed access to the two text views of the empty-category message. bind finds both by id in
 * order, then either wraps them with the root or throws NullPointerException naming the first id
 * that was absent.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The message shown when a category has no places: two lines of text.
 */
public final class ComPenguinNavUiCategoryDetailEmptyMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiExploringTextview;

  @NonNull
  public final TextView comPenguinNavUiTextview;

  private ComPenguinNavUiCategoryDetailEmptyMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiExploringTextview,
      @NonNull TextView comPenguinNavUiTextview) {
    this.rootView = rootView;
    this.comPenguinNavUiExploringTextview = comPenguinNavUiExploringTextview;
    this.comPenguinNavUiTextview = comPenguinNavUiTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches below rootView, so both text views must be descendants of it and
   * neither can be the root itself.
   */
  @NonNull
  public static ComPenguinNavUiCategoryDetailEmptyMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_exploring_textview;
      TextView comPenguinNavUiExploringTextview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiExploringTextview == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_textview;
      TextView comPenguinNavUiTextview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTextview == null) {
        break missingId;
      }

      // The cast needs the passed view to be a ConstraintLayout; any other root type throws
      // ClassCastException after both lookups have succeeded.
      return new ComPenguinNavUiCategoryDetailEmptyMsgBinding((ConstraintLayout) rootView,
          comPenguinNavUiExploringTextview, comPenguinNavUiTextview);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id; a second missing view is not reported until the
    // first is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
