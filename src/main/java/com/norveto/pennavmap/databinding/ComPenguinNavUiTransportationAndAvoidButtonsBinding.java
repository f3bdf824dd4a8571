/*
 * Binds the layout that holds the transit and avoidance controls: a transit container with an
 * icon, a dropdown icon and a text; an avoid container with a dropdown icon and a text; and an
 * avoidance-not-met container with a warning icon and a text. inflate creates the layout and
 * passes its root to bind, which finds all ten required children by id under a ConstraintLayout
 * root. A missing child stops construction with a NullPointerException naming that id, so a caller
 * holding an instance can use each field without null checks. No public field is the root itself;
 * each one comes from an id lookup.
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

public final class ComPenguinNavUiTransportationAndAvoidButtonsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the passed view to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout comPenguinNavUiAvoidContainer;

  @NonNull
  public final ImageView comPenguinNavUiAvoidDropList;

  @NonNull
  public final TextView comPenguinNavUiAvoidText;

  /**
   * These container, text and icon fields come from separate lookups. bind checks only that each
   * id exists under the root, not that the text and icon sit inside this container.
   */
  @NonNull
  public final LinearLayout comPenguinNavUiAvoidanceNotMetContainer;

  @NonNull
  public final TextView comPenguinNavUiAvoidanceNotMetTv;

  @NonNull
  public final ImageView comPenguinNavUiAvoidanceWarningIcon;

  @NonNull
  public final LinearLayout comPenguinNavUiTransitContainer;

  @NonNull
  public final ImageView comPenguinNavUiTransitDropIcon;

  @NonNull
  public final ImageView comPenguinNavUiTransitIcon;

  @NonNull
  public final TextView comPenguinNavUiTransitTxt;

  /**
   * Takes views that bind has already resolved. Parameters are positional, so swapping two views
   * of the same type, such as the transit icon and the transit drop icon, would compile but bind
   * the wrong view to the field.
   */
  private ComPenguinNavUiTransportationAndAvoidButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout comPenguinNavUiAvoidContainer,
      @NonNull ImageView comPenguinNavUiAvoidDropList, @NonNull TextView comPenguinNavUiAvoidText,
      @NonNull LinearLayout comPenguinNavUiAvoidanceNotMetContainer,
      @NonNull TextView comPenguinNavUiAvoidanceNotMetTv,
      @NonNull ImageView comPenguinNavUiAvoidanceWarningIcon,
      @NonNull LinearLayout comPenguinNavUiTransitContainer,
      @NonNull ImageView comPenguinNavUiTransitDropIcon,
      @NonNull ImageView comPenguinNavUiTransitIcon, @NonNull TextView comPenguinNavUiTransitTxt) {
    this.rootView = rootView;
    this.comPenguinNavUiAvoidContainer = comPenguinNavUiAvoidContainer;
    this.comPenguinNavUiAvoidDropList = comPenguinNavUiAvoidDropList;
    this.comPenguinNavUiAvoidText = comPenguinNavUiAvoidText;
    this.comPenguinNavUiAvoidanceNotMetContainer = comPenguinNavUiAvoidanceNotMetContainer;
    this.comPenguinNavUiAvoidanceNotMetTv = comPenguinNavUiAvoidanceNotMetTv;
    this.comPenguinNavUiAvoidanceWarningIcon = comPenguinNavUiAvoidanceWarningIcon;
    this.comPenguinNavUiTransitContainer = comPenguinNavUiTransitContainer;
    this.comPenguinNavUiTransitDropIcon = comPenguinNavUiTransitDropIcon;
    this.comPenguinNavUiTransitIcon = comPenguinNavUiTransitIcon;
    this.comPenguinNavUiTransitTxt = comPenguinNavUiTransitTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiTransportationAndAvoidButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTransportationAndAvoidButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attachment
    // happens in the next step, so bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_transportation_and_avoid_buttons, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTransportationAndAvoidButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path below. id is written
    // before each lookup, so it holds the id of the lookup that broke out.
    missingId: {
      id = R.id.com_penguin_nav_ui_avoid_container;
      // Lookups run in field order, so when several views are absent, the message names the first
      // one reached, starting with this avoid container.
      LinearLayout comPenguinNavUiAvoidContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_drop_list;
      ImageView comPenguinNavUiAvoidDropList = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidDropList == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_text;
      TextView comPenguinNavUiAvoidText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidText == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoidance_not_met_container;
      LinearLayout comPenguinNavUiAvoidanceNotMetContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidanceNotMetContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoidance_not_met_tv;
      TextView comPenguinNavUiAvoidanceNotMetTv = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidanceNotMetTv == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoidance_warning_icon;
      ImageView comPenguinNavUiAvoidanceWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidanceWarningIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_transit_container;
      LinearLayout comPenguinNavUiTransitContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_transit_drop_icon;
      ImageView comPenguinNavUiTransitDropIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitDropIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_transit_icon;
      ImageView comPenguinNavUiTransitIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitIcon == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all ten views were found.
      id = R.id.com_penguin_nav_ui_transit_txt;
      TextView comPenguinNavUiTransitTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitTxt == null) {
        break missingId;
      }

      return new ComPenguinNavUiTransportationAndAvoidButtonsBinding((ConstraintLayout) rootView,
          comPenguinNavUiAvoidContainer, comPenguinNavUiAvoidDropList, comPenguinNavUiAvoidText,
          comPenguinNavUiAvoidanceNotMetContainer, comPenguinNavUiAvoidanceNotMetTv,
          comPenguinNavUiAvoidanceWarningIcon, comPenguinNavUiTransitContainer,
          comPenguinNavUiTransitDropIcon, comPenguinNavUiTransitIcon, comPenguinNavUiTransitTxt);
    }
    // Example: if every view up to the transit container is present but
    // com_penguin_nav_ui_transit_drop_icon is absent, id holds that id, and getResourceName gives
    // its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
