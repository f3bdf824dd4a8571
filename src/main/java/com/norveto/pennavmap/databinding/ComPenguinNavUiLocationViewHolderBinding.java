/*
 * Binds one location row layout by keeping typed references to an icon and its container, a
 * LinearLayout for the info, a MaterialDivider and two TextViews, all under a ConstraintLayout
 * root. Both inflate overloads create the root view and hand it to bind. bind finds each required
 * child by id in a fixed order and builds the binding through the private constructor. If any
 * child is missing, bind throws a NullPointerException naming that id. The fields are final, so
 * one instance always refers to the tree it was bound from.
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

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.R;

public final class ComPenguinNavUiLocationViewHolderBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns it, and comPenguinNavUiLocationInfoContainer is this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiLocationIcon;

  @NonNull
  public final ConstraintLayout comPenguinNavUiLocationIconContainer;

  /**
   * Not found by id: bind assigns the root view here, so it is identical to rootView rather than a
   * separate child.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiLocationInfoContainer;

  @NonNull
  public final LinearLayout comPenguinNavUiLocationInfoContainerLayout;

  @NonNull
  public final MaterialDivider comPenguinNavUiParkedInfoDivider;

  @NonNull
  public final TextView comPenguinNavUiParkedInfoTxt;

  @NonNull
  public final TextView comPenguinNavUiParkedTxt;

  private ComPenguinNavUiLocationViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiLocationIcon,
      @NonNull ConstraintLayout comPenguinNavUiLocationIconContainer,
      @NonNull ConstraintLayout comPenguinNavUiLocationInfoContainer,
      @NonNull LinearLayout comPenguinNavUiLocationInfoContainerLayout,
      @NonNull MaterialDivider comPenguinNavUiParkedInfoDivider,
      @NonNull TextView comPenguinNavUiParkedInfoTxt, @NonNull TextView comPenguinNavUiParkedTxt) {
    this.rootView = rootView;
    this.comPenguinNavUiLocationIcon = comPenguinNavUiLocationIcon;
    this.comPenguinNavUiLocationIconContainer = comPenguinNavUiLocationIconContainer;
    this.comPenguinNavUiLocationInfoContainer = comPenguinNavUiLocationInfoContainer;
    this.comPenguinNavUiLocationInfoContainerLayout = comPenguinNavUiLocationInfoContainerLayout;
    this.comPenguinNavUiParkedInfoDivider = comPenguinNavUiParkedInfoDivider;
    this.comPenguinNavUiParkedInfoTxt = comPenguinNavUiParkedInfoTxt;
    this.comPenguinNavUiParkedTxt = comPenguinNavUiParkedTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the row comes back detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static ComPenguinNavUiLocationViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater receives the parent only for layout params, with its own attaching turned off;
   * the explicit addView does the attaching. Passing true with a null parent therefore throws at
   * parent.addView.
   */
  @NonNull
  public static ComPenguinNavUiLocationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_location_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six lookups run in this order: icon, icon container, info layout, divider, info text and
   * parked text. The first null ends the block, so if the divider is missing, the divider's id is
   * reported and the two text views are never searched.
   */
  @NonNull
  public static ComPenguinNavUiLocationViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_location_icon;
      ImageView comPenguinNavUiLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_icon_container;
      ConstraintLayout comPenguinNavUiLocationIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationIconContainer == null) {
        break missingId;
      }

      // Taking the root needs no lookup and leaves id unchanged, so a later missing view still
      // reports its own id and not the previous one.
      ConstraintLayout comPenguinNavUiLocationInfoContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_location_info_container_layout;
      LinearLayout comPenguinNavUiLocationInfoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationInfoContainerLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parked_info_divider;
      MaterialDivider comPenguinNavUiParkedInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkedInfoDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parked_info_txt;
      TextView comPenguinNavUiParkedInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkedInfoTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parked_txt;
      TextView comPenguinNavUiParkedTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkedTxt == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type; the root
      // fills both rootView and the info container argument.
      return new ComPenguinNavUiLocationViewHolderBinding((ConstraintLayout) rootView,
          comPenguinNavUiLocationIcon, comPenguinNavUiLocationIconContainer,
          comPenguinNavUiLocationInfoContainer, comPenguinNavUiLocationInfoContainerLayout,
          comPenguinNavUiParkedInfoDivider, comPenguinNavUiParkedInfoTxt, comPenguinNavUiParkedTxt);
    }
    // Reached only by a break out of the block above. The int id becomes a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
