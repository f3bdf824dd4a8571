/*
 * Binds one row of a directions list layout to typed fields, so callers can set its views without
 * repeated lookups. A caller either calls inflate, which builds
 * R.layout.com_penguin_nav_ui_row_directions_list and passes the result to bind, or calls bind
 * directly on a row view built elsewhere. bind looks up eight required child views by ID and casts
 * the root to ConstraintLayout. It then stores everything through the private constructor, so
 * every field of a returned object is non-null.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiRowDirectionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final LinearLayout comPenguinNavUiLinearlayout5;

  @NonNull
  public final ImageView comPenguinNavUiLocationBigIcon;

  @NonNull
  public final ImageView comPenguinNavUiLocationSmallIcon;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot refer
   * to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiRelativelayout3;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout layoutInstructionDetails;

  @NonNull
  public final TextView txtInstruction;

  @NonNull
  public final TextView txtLength;

  private ComPenguinNavUiRowDirectionsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull LinearLayout comPenguinNavUiLinearlayout5,
      @NonNull ImageView comPenguinNavUiLocationBigIcon,
      @NonNull ImageView comPenguinNavUiLocationSmallIcon,
      @NonNull ConstraintLayout comPenguinNavUiRelativelayout3, @NonNull ImageView iconImage,
      @NonNull LinearLayout layoutInstructionDetails, @NonNull TextView txtInstruction,
      @NonNull TextView txtLength) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.comPenguinNavUiLinearlayout5 = comPenguinNavUiLinearlayout5;
    this.comPenguinNavUiLocationBigIcon = comPenguinNavUiLocationBigIcon;
    this.comPenguinNavUiLocationSmallIcon = comPenguinNavUiLocationSmallIcon;
    this.comPenguinNavUiRelativelayout3 = comPenguinNavUiRelativelayout3;
    this.iconImage = iconImage;
    this.layoutInstructionDetails = layoutInstructionDetails;
    this.txtInstruction = txtInstruction;
    this.txtLength = txtLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiRowDirectionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiRowDirectionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply LayoutParams without attaching; attaching is done by
    // addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_row_directions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiRowDirectionsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID of the lookup in progress, so a break out of this block leaves exactly that
    // ID for the message after it. Lookups run in field order and stop at the first miss. Example:
    // if bottomBorder is found but com_penguin_nav_uiLinearlayout5 is not, id still holds
    // R.id.com_penguin_nav_uiLinearlayout5, the message names it, and later lookups never run.
    missingId: {
      id = R.id.bottomBorder;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing when the ID is absent.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout5;
      LinearLayout comPenguinNavUiLinearlayout5 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout5 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_big_icon;
      ImageView comPenguinNavUiLocationBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationBigIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_small_icon;
      ImageView comPenguinNavUiLocationSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationSmallIcon == null) {
        break missingId;
      }

      // The root fills this field, so no lookup or null check is needed and id is left unchanged.
      ConstraintLayout comPenguinNavUiRelativelayout3 = (ConstraintLayout) rootView;

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.layoutInstructionDetails;
      LinearLayout layoutInstructionDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstructionDetails == null) {
        break missingId;
      }

      id = R.id.txtInstruction;
      TextView txtInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtInstruction == null) {
        break missingId;
      }

      id = R.id.txtLength;
      TextView txtLength = ViewBindings.findChildViewById(rootView, id);
      if (txtLength == null) {
        break missingId;
      }

      return new ComPenguinNavUiRowDirectionsListBinding((ConstraintLayout) rootView, bottomBorder,
          comPenguinNavUiLinearlayout5, comPenguinNavUiLocationBigIcon,
          comPenguinNavUiLocationSmallIcon, comPenguinNavUiRelativelayout3, iconImage,
          layoutInstructionDetails, txtInstruction, txtLength);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
