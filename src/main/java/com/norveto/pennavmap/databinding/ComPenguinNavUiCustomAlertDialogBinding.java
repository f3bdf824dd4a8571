/*
 * Wraps the com_penguin_nav_ui_custom_alert_dialog layout, whose root is a LinearLayout, in an
 * object with typed references to two text views, two buttons, two plain dividers and the root
 * itself. inflate creates the tree and passes it to bind. bind checks six child ids in order,
 * reuses the root as the dialog-layout field, and then constructs the instance; the first id that
 * cannot be found is reported in a NullPointerException.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiCustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is typed as plain View, so any view class with this id passes bind; the same holds for
   * divider below.
   */
  @NonNull
  public final View btnsDivider;

  @NonNull
  public final TextView customDialogMessage;

  @NonNull
  public final TextView customDialogTitle;

  /**
   * This is the same object as rootView, assigned from the cast root instead of a lookup.
   */
  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  private ComPenguinNavUiCustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View btnsDivider, @NonNull TextView customDialogMessage,
      @NonNull TextView customDialogTitle, @NonNull LinearLayout dialogLayout,
      @NonNull View divider, @NonNull Button negativeButton, @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.btnsDivider = btnsDivider;
    this.customDialogMessage = customDialogMessage;
    this.customDialogTitle = customDialogTitle;
    this.dialogLayout = dialogLayout;
    this.divider = divider;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are built from the root's layout_ attributes, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated root reaches bind; attaching is a separate
    // step that throws if parent is null.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiCustomAlertDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.btns_divider;
      View btnsDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnsDivider == null) {
        break missingId;
      }

      id = R.id.custom_dialog_message;
      TextView customDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (customDialogMessage == null) {
        break missingId;
      }

      id = R.id.custom_dialog_title;
      TextView customDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (customDialogTitle == null) {
        break missingId;
      }

      // The cast runs after the title lookup, so a root that is not a LinearLayout throws
      // ClassCastException only if the divider, message and title were all found.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      // The positive button is checked last, so if it alone is missing, every earlier lookup has
      // already succeeded and its id is the one reported.
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new ComPenguinNavUiCustomAlertDialogBinding((LinearLayout) rootView, btnsDivider,
          customDialogMessage, customDialogTitle, dialogLayout, divider, negativeButton,
          positiveButton);
    }
    // getResourceName resolves the failed id to its package:id/entry name, for example an entry of
    // negative_button when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
