/*
 * Wraps the com_penguin_nav_ui_connected_venue_floors layout in an object holding typed, final
 * references to its ConstraintLayout root and eight views. The inflate overloads build the tree
 * and pass its root to bind. bind looks up seven children by id in a fixed order, reuses the root
 * for the main-container field, and constructs the instance only when every lookup succeeds.
 * Otherwise it throws NullPointerException, naming the resource of the first id that came back
 * null. The fields are set once in the constructor and never change afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiConnectedVenueFloorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinConnectedVenueDropListIcon;

  @NonNull
  public final ConstraintLayout comPenguinConnectedVenueDropListIconContainer;

  @NonNull
  public final TextView comPenguinConnectedVenueFloorsNum;

  /**
   * bind only checks that this list exists; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView comPenguinConnectedVenueFloorsRecycler;

  @NonNull
  public final TextView comPenguinConnectedVenueName;

  @NonNull
  public final ConstraintLayout comPenguinConnectedVenueNameContainer;

  /**
   * This field is typed as plain View, so a view of any class carrying the divider id satisfies
   * bind.
   */
  @NonNull
  public final View comPenguinNavUiConnectedVenueDivider;

  /**
   * This is the same object as rootView: bind casts the root into this field instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiConnectedVenueFloorsMainContainer;

  @NonNull
  public final ImageView comPenguinNavUiConnectedVenueIcon;

  private ComPenguinNavUiConnectedVenueFloorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinConnectedVenueDropListIcon,
      @NonNull ConstraintLayout comPenguinConnectedVenueDropListIconContainer,
      @NonNull TextView comPenguinConnectedVenueFloorsNum,
      @NonNull RecyclerView comPenguinConnectedVenueFloorsRecycler,
      @NonNull TextView comPenguinConnectedVenueName,
      @NonNull ConstraintLayout comPenguinConnectedVenueNameContainer,
      @NonNull View comPenguinNavUiConnectedVenueDivider,
      @NonNull ConstraintLayout comPenguinNavUiConnectedVenueFloorsMainContainer,
      @NonNull ImageView comPenguinNavUiConnectedVenueIcon) {
    this.rootView = rootView;
    this.comPenguinConnectedVenueDropListIcon = comPenguinConnectedVenueDropListIcon;
    this.comPenguinConnectedVenueDropListIconContainer = comPenguinConnectedVenueDropListIconContainer;
    this.comPenguinConnectedVenueFloorsNum = comPenguinConnectedVenueFloorsNum;
    this.comPenguinConnectedVenueFloorsRecycler = comPenguinConnectedVenueFloorsRecycler;
    this.comPenguinConnectedVenueName = comPenguinConnectedVenueName;
    this.comPenguinConnectedVenueNameContainer = comPenguinConnectedVenueNameContainer;
    this.comPenguinNavUiConnectedVenueDivider = comPenguinNavUiConnectedVenueDivider;
    this.comPenguinNavUiConnectedVenueFloorsMainContainer = comPenguinNavUiConnectedVenueFloorsMainContainer;
    this.comPenguinNavUiConnectedVenueIcon = comPenguinNavUiConnectedVenueIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiConnectedVenueFloorsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached, and its layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiConnectedVenueFloorsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; parent
    // only provides layout params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_connected_venue_floors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiConnectedVenueFloorsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    // Lookups run in declaration order, so when several ids are missing, only the earliest one in
    // this sequence is reported.
    missingId: {
      id = R.id.com_penguin_connected_venue_dropListIcon;
      ImageView comPenguinConnectedVenueDropListIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinConnectedVenueDropListIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_connected_venue_dropListIconContainer;
      // findChildViewById casts its result to the declared type, so if a view with this id exists
      // but is not a ConstraintLayout, the assignment throws ClassCastException instead of
      // reaching the missing-id report.
      ConstraintLayout comPenguinConnectedVenueDropListIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinConnectedVenueDropListIconContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_connected_venue_floors_num;
      TextView comPenguinConnectedVenueFloorsNum = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinConnectedVenueFloorsNum == null) {
        break missingId;
      }

      id = R.id.com_penguin_connected_venue_floors_recycler;
      RecyclerView comPenguinConnectedVenueFloorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinConnectedVenueFloorsRecycler == null) {
        break missingId;
      }

      id = R.id.com_penguin_connected_venue_name;
      TextView comPenguinConnectedVenueName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinConnectedVenueName == null) {
        break missingId;
      }

      id = R.id.com_penguin_connected_venue_name_container;
      ConstraintLayout comPenguinConnectedVenueNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinConnectedVenueNameContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_connected_venue_divider;
      View comPenguinNavUiConnectedVenueDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectedVenueDivider == null) {
        break missingId;
      }

      // This cast sits between the divider and icon lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, even when the icon is also missing.
      ConstraintLayout comPenguinNavUiConnectedVenueFloorsMainContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_connected_venue_icon;
      ImageView comPenguinNavUiConnectedVenueIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectedVenueIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as the main container, so both fields refer to
      // one view.
      return new ComPenguinNavUiConnectedVenueFloorsBinding((ConstraintLayout) rootView,
          comPenguinConnectedVenueDropListIcon, comPenguinConnectedVenueDropListIconContainer,
          comPenguinConnectedVenueFloorsNum, comPenguinConnectedVenueFloorsRecycler,
          comPenguinConnectedVenueName, comPenguinConnectedVenueNameContainer,
          comPenguinNavUiConnectedVenueDivider, comPenguinNavUiConnectedVenueFloorsMainContainer,
          comPenguinNavUiConnectedVenueIcon);
    }
    // getResourceName turns the failed id into a string of the form package:id/entry. For example,
    // a missing name view yields an entry of com_penguin_connected_venue_name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
