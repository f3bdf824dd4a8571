/*
 * Binds the route details list item layout: inflate or bind yields an immutable holder whose
 * public final fields point at six text views, eight image views, an inner ConstraintLayout and a
 * LinearLayout under a ConstraintLayout root. bind looks up all sixteen children one by one in a
 * fixed order and stops at the first absent one, turning its id into a resource name for the
 * exception. The holder keeps no other state; callers read the fields directly, and getRoot
 * returns the inflated root.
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

public final class ComPenguinNavUiRouteDetailsListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiDistNumber;

  @NonNull
  public final TextView comPenguinNavUiDistNumberSpan;

  @NonNull
  public final ImageView comPenguinNavUiEndIcon;

  @NonNull
  public final ImageView comPenguinNavUiLocationIconContainer;

  @NonNull
  public final ImageView comPenguinNavUiLocationIconFaded;

  @NonNull
  public final TextView comPenguinNavUiLocationTxt;

  /**
   * Though it is a layout, it is found by id like the other children, so it is a separate view
   * from rootView and must exist beneath it.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiRouteAlphabatic;

  @NonNull
  public final TextView comPenguinNavUiRouteAlphabaticTxt;

  @NonNull
  public final LinearLayout comPenguinNavUiRouteDotsContainer;

  /**
   * The five start icons are separate required fields, and bind fails if any one of them is
   * missing.
   */
  @NonNull
  public final ImageView comPenguinNavUiRouteStartIcon1;

  @NonNull
  public final ImageView comPenguinNavUiRouteStartIcon2;

  @NonNull
  public final ImageView comPenguinNavUiRouteStartIcon3;

  @NonNull
  public final ImageView comPenguinNavUiRouteStartIcon4;

  @NonNull
  public final ImageView comPenguinNavUiRouteStartIcon5;

  @NonNull
  public final TextView comPenguinNavUiTimeNumber;

  @NonNull
  public final TextView comPenguinNavUiTimeNumberSpan;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores each
   * argument and checks none of them.
   */
  private ComPenguinNavUiRouteDetailsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiDistNumber,
      @NonNull TextView comPenguinNavUiDistNumberSpan, @NonNull ImageView comPenguinNavUiEndIcon,
      @NonNull ImageView comPenguinNavUiLocationIconContainer,
      @NonNull ImageView comPenguinNavUiLocationIconFaded,
      @NonNull TextView comPenguinNavUiLocationTxt,
      @NonNull ConstraintLayout comPenguinNavUiRouteAlphabatic,
      @NonNull TextView comPenguinNavUiRouteAlphabaticTxt,
      @NonNull LinearLayout comPenguinNavUiRouteDotsContainer,
      @NonNull ImageView comPenguinNavUiRouteStartIcon1,
      @NonNull ImageView comPenguinNavUiRouteStartIcon2,
      @NonNull ImageView comPenguinNavUiRouteStartIcon3,
      @NonNull ImageView comPenguinNavUiRouteStartIcon4,
      @NonNull ImageView comPenguinNavUiRouteStartIcon5,
      @NonNull TextView comPenguinNavUiTimeNumber,
      @NonNull TextView comPenguinNavUiTimeNumberSpan) {
    this.rootView = rootView;
    this.comPenguinNavUiDistNumber = comPenguinNavUiDistNumber;
    this.comPenguinNavUiDistNumberSpan = comPenguinNavUiDistNumberSpan;
    this.comPenguinNavUiEndIcon = comPenguinNavUiEndIcon;
    this.comPenguinNavUiLocationIconContainer = comPenguinNavUiLocationIconContainer;
    this.comPenguinNavUiLocationIconFaded = comPenguinNavUiLocationIconFaded;
    this.comPenguinNavUiLocationTxt = comPenguinNavUiLocationTxt;
    this.comPenguinNavUiRouteAlphabatic = comPenguinNavUiRouteAlphabatic;
    this.comPenguinNavUiRouteAlphabaticTxt = comPenguinNavUiRouteAlphabaticTxt;
    this.comPenguinNavUiRouteDotsContainer = comPenguinNavUiRouteDotsContainer;
    this.comPenguinNavUiRouteStartIcon1 = comPenguinNavUiRouteStartIcon1;
    this.comPenguinNavUiRouteStartIcon2 = comPenguinNavUiRouteStartIcon2;
    this.comPenguinNavUiRouteStartIcon3 = comPenguinNavUiRouteStartIcon3;
    this.comPenguinNavUiRouteStartIcon4 = comPenguinNavUiRouteStartIcon4;
    this.comPenguinNavUiRouteStartIcon5 = comPenguinNavUiRouteStartIcon5;
    this.comPenguinNavUiTimeNumber = comPenguinNavUiTimeNumber;
    this.comPenguinNavUiTimeNumberSpan = comPenguinNavUiTimeNumberSpan;
  }

  /**
   * Returns the same root that bind received, narrowed to ConstraintLayout, whereas the
   * ViewBinding interface declares it as a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left detached for the
   * caller to add.
   */
  @NonNull
  public static ComPenguinNavUiRouteDetailsListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiRouteDetailsListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument stops LayoutInflater from attaching, while parent still lets the
    // root's layout params match that container type; attaching then goes through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_route_details_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated view succeeds unless the layout resource lacks one of the
    // sixteen ids or holds one under a different class.
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiRouteDetailsListItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read whichever id was tried
    // last.
    int id;
    missingId: {
      // Lookups run in this order: if the dist number span is absent, the first lookup succeeds,
      // id becomes the span's id, the second lookup returns null, and the break leaves that id for
      // the error message.
      id = R.id.com_penguin_nav_ui_dist_number;
      TextView comPenguinNavUiDistNumber = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDistNumber == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_dist_number_span;
      TextView comPenguinNavUiDistNumberSpan = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDistNumberSpan == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_end_icon;
      ImageView comPenguinNavUiEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiEndIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_icon_container;
      ImageView comPenguinNavUiLocationIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationIconContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_icon_faded;
      ImageView comPenguinNavUiLocationIconFaded = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationIconFaded == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_txt;
      TextView comPenguinNavUiLocationTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationTxt == null) {
        break missingId;
      }

      // The generic result is cast to ConstraintLayout on assignment, so a view of another class
      // under this id throws ClassCastException here instead of taking the missing-id path.
      id = R.id.com_penguin_nav_ui_route_alphabatic;
      ConstraintLayout comPenguinNavUiRouteAlphabatic = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteAlphabatic == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_alphabatic_txt;
      TextView comPenguinNavUiRouteAlphabaticTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteAlphabaticTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_dots_container;
      LinearLayout comPenguinNavUiRouteDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteDotsContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_start_icon1;
      ImageView comPenguinNavUiRouteStartIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteStartIcon1 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_start_icon2;
      ImageView comPenguinNavUiRouteStartIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteStartIcon2 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_start_icon3;
      ImageView comPenguinNavUiRouteStartIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteStartIcon3 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_start_icon4;
      ImageView comPenguinNavUiRouteStartIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteStartIcon4 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_start_icon5;
      ImageView comPenguinNavUiRouteStartIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteStartIcon5 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_time_number;
      TextView comPenguinNavUiTimeNumber = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTimeNumber == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_time_number_span;
      TextView comPenguinNavUiTimeNumberSpan = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTimeNumberSpan == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast throws
      // ClassCastException if the given root is not a ConstraintLayout.
      return new ComPenguinNavUiRouteDetailsListItemBinding((ConstraintLayout) rootView,
          comPenguinNavUiDistNumber, comPenguinNavUiDistNumberSpan, comPenguinNavUiEndIcon,
          comPenguinNavUiLocationIconContainer, comPenguinNavUiLocationIconFaded,
          comPenguinNavUiLocationTxt, comPenguinNavUiRouteAlphabatic, comPenguinNavUiRouteAlphabaticTxt,
          comPenguinNavUiRouteDotsContainer, comPenguinNavUiRouteStartIcon1,
          comPenguinNavUiRouteStartIcon2, comPenguinNavUiRouteStartIcon3, comPenguinNavUiRouteStartIcon4,
          comPenguinNavUiRouteStartIcon5, comPenguinNavUiTimeNumber, comPenguinNavUiTimeNumberSpan);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever gets a holder with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
