/*
 * Holds typed references to the views of the top path overview layout: the next and previous path
 * buttons, two dividers, the floor and venue name texts, and their containers. Callers get an
 * instance from inflate, which inflates the layout and passes its root to bind, or by calling bind
 * on a root that is already inflated. bind finds each required child by id and throws with the
 * missing id's resource name if one is absent, so every public field is non-null once an instance
 * exists.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiTopPathOverViewBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot, and it is the same object as overViewCard, because bind
   * casts the root itself into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNextPath;

  @NonNull
  public final ImageView btnPreviousPath;

  @NonNull
  public final ConstraintLayout comPenguinNavUiLinearlayout;

  @NonNull
  public final ConstraintLayout comPenguinNavUiPathController;

  @NonNull
  public final View divider;

  @NonNull
  public final View nextdivider;

  /**
   * This field is not looked up by id; bind assigns the root view here, so changing it also
   * changes what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout overViewCard;

  @NonNull
  public final TextView txtSubPathFloorName;

  @NonNull
  public final TextView txtSubPathVenueName;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ComPenguinNavUiTopPathOverViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnNextPath, @NonNull ImageView btnPreviousPath,
      @NonNull ConstraintLayout comPenguinNavUiLinearlayout,
      @NonNull ConstraintLayout comPenguinNavUiPathController, @NonNull View divider,
      @NonNull View nextdivider, @NonNull ConstraintLayout overViewCard,
      @NonNull TextView txtSubPathFloorName, @NonNull TextView txtSubPathVenueName) {
    this.rootView = rootView;
    this.btnNextPath = btnNextPath;
    this.btnPreviousPath = btnPreviousPath;
    this.comPenguinNavUiLinearlayout = comPenguinNavUiLinearlayout;
    this.comPenguinNavUiPathController = comPenguinNavUiPathController;
    this.divider = divider;
    this.nextdivider = nextdivider;
    this.overViewCard = overViewCard;
    this.txtSubPathFloorName = txtSubPathFloorName;
    this.txtSubPathVenueName = txtSubPathVenueName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiTopPathOverViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTopPathOverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view. Adding is done by hand below, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_top_path_over_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTopPathOverViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still names the missing view; only the first missing view in this order is reported.
    missingId: {
      id = R.id.btnNextPath;
      ImageView btnNextPath = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPath == null) {
        break missingId;
      }

      id = R.id.btnPreviousPath;
      ImageView btnPreviousPath = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousPath == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout;
      ConstraintLayout comPenguinNavUiLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_path_controller;
      ConstraintLayout comPenguinNavUiPathController = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPathController == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nextdivider;
      View nextdivider = ViewBindings.findChildViewById(rootView, id);
      if (nextdivider == null) {
        break missingId;
      }

      // The root is the card itself, so this cast needs no lookup and cannot break out; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout overViewCard = (ConstraintLayout) rootView;

      id = R.id.txtSubPathFloorName;
      TextView txtSubPathFloorName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubPathFloorName == null) {
        break missingId;
      }

      id = R.id.txtSubPathVenueName;
      TextView txtSubPathVenueName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubPathVenueName == null) {
        break missingId;
      }

      return new ComPenguinNavUiTopPathOverViewBinding((ConstraintLayout) rootView, btnNextPath,
          btnPreviousPath, comPenguinNavUiLinearlayout, comPenguinNavUiPathController, divider,
          nextdivider, overViewCard, txtSubPathFloorName, txtSubPathVenueName);
    }
    // Example: if btnNextPath is found but btnPreviousPath is not, id holds R.id.btnPreviousPath,
    // and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
