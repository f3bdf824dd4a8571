/*
 * Binds one row of the search result list, giving typed access to its icon, text fields, three dot
 * images, divider and containers. inflate creates the row layout, optionally adds it to a parent,
 * and passes the root to bind. bind looks up every required child by ID in a fixed order and
 * builds the object through a private constructor. If any child is absent, bind throws with that
 * view's resource name. Once built, the object's final fields always hold non-null views.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiAllSearchPoiItemBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; it is the same object as
   * comPenguinNavUiSearchMainContainerInfo.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiAllDirectoryContainerIcon;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAllDirectoryContainerInfo;

  @NonNull
  public final ImageView comPenguinNavUiAllDirectoryIcon;

  @NonNull
  public final View comPenguinNavUiAllDirectoryItemDivider;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiDistance;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiFloor;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiName;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiStatus;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiTimeSlot;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiVenue;

  /**
   * The three dot image views are each required separately, so the row layout must contain all
   * three IDs even if some stay hidden.
   */
  @NonNull
  public final ImageView comPenguinNavUiDot1;

  @NonNull
  public final ImageView comPenguinNavUiDot2;

  @NonNull
  public final ImageView comPenguinNavUiDot3;

  /**
   * Not found by ID: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiSearchMainContainerInfo;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiTimeInfoContainer;

  /**
   * Private, so only bind creates instances, after it has confirmed every view exists. Values are
   * stored exactly as passed.
   */
  private ComPenguinNavUiAllSearchPoiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat comPenguinNavUiAllDirectoryContainerIcon,
      @NonNull ConstraintLayout comPenguinNavUiAllDirectoryContainerInfo,
      @NonNull ImageView comPenguinNavUiAllDirectoryIcon,
      @NonNull View comPenguinNavUiAllDirectoryItemDivider,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiDistance,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiFloor,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiName,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiStatus,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiTimeSlot,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiVenue, @NonNull ImageView comPenguinNavUiDot1,
      @NonNull ImageView comPenguinNavUiDot2, @NonNull ImageView comPenguinNavUiDot3,
      @NonNull ConstraintLayout comPenguinNavUiSearchMainContainerInfo,
      @NonNull LinearLayoutCompat comPenguinNavUiTimeInfoContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiAllDirectoryContainerIcon = comPenguinNavUiAllDirectoryContainerIcon;
    this.comPenguinNavUiAllDirectoryContainerInfo = comPenguinNavUiAllDirectoryContainerInfo;
    this.comPenguinNavUiAllDirectoryIcon = comPenguinNavUiAllDirectoryIcon;
    this.comPenguinNavUiAllDirectoryItemDivider = comPenguinNavUiAllDirectoryItemDivider;
    this.comPenguinNavUiAllDirectoryPoiDistance = comPenguinNavUiAllDirectoryPoiDistance;
    this.comPenguinNavUiAllDirectoryPoiFloor = comPenguinNavUiAllDirectoryPoiFloor;
    this.comPenguinNavUiAllDirectoryPoiName = comPenguinNavUiAllDirectoryPoiName;
    this.comPenguinNavUiAllDirectoryPoiStatus = comPenguinNavUiAllDirectoryPoiStatus;
    this.comPenguinNavUiAllDirectoryPoiTimeSlot = comPenguinNavUiAllDirectoryPoiTimeSlot;
    this.comPenguinNavUiAllDirectoryPoiVenue = comPenguinNavUiAllDirectoryPoiVenue;
    this.comPenguinNavUiDot1 = comPenguinNavUiDot1;
    this.comPenguinNavUiDot2 = comPenguinNavUiDot2;
    this.comPenguinNavUiDot3 = comPenguinNavUiDot3;
    this.comPenguinNavUiSearchMainContainerInfo = comPenguinNavUiSearchMainContainerInfo;
    this.comPenguinNavUiTimeInfoContainer = comPenguinNavUiTimeInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiAllSearchPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiAllSearchPoiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the row root, never the parent. A
    // given parent still shapes the row's layout params, which is why inflate(inflater, parent,
    // false) differs from the one-argument form.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_all_search_poi_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The row is bound after it is attached, so a missing child still throws with the row already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiAllSearchPoiItemBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its ID below.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id pointing at the failed view. For example,
      // if only the floor text is missing, the lookups for the icon container, info container,
      // icon, divider and distance succeed. The error then names
      // com_penguin_nav_ui_all_directory_poi_floor, and the remaining views are not searched.
      id = R.id.com_penguin_nav_ui_all_directory_container_icon;
      LinearLayoutCompat comPenguinNavUiAllDirectoryContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryContainerIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_container_info;
      ConstraintLayout comPenguinNavUiAllDirectoryContainerInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryContainerInfo == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_icon;
      ImageView comPenguinNavUiAllDirectoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_item_divider;
      View comPenguinNavUiAllDirectoryItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryItemDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_distance;
      TextView comPenguinNavUiAllDirectoryPoiDistance = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiDistance == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_floor;
      TextView comPenguinNavUiAllDirectoryPoiFloor = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiFloor == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_name;
      TextView comPenguinNavUiAllDirectoryPoiName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_status;
      TextView comPenguinNavUiAllDirectoryPoiStatus = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiStatus == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_time_slot;
      TextView comPenguinNavUiAllDirectoryPoiTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiTimeSlot == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_venue;
      TextView comPenguinNavUiAllDirectoryPoiVenue = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiVenue == null) {
        break missingId;
      }

      // The three dot lookups run in order 1, 2, 3; the first one missing is the only one
      // reported.
      id = R.id.com_penguin_nav_ui_dot1;
      ImageView comPenguinNavUiDot1 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDot1 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_dot2;
      ImageView comPenguinNavUiDot2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDot2 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_dot3;
      ImageView comPenguinNavUiDot3 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDot3 == null) {
        break missingId;
      }

      // This cast runs after the dot3 lookup and before the time-info lookup. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, even if the time-info container
      // is also absent.
      ConstraintLayout comPenguinNavUiSearchMainContainerInfo = (ConstraintLayout) rootView;

      // This lookup is last, so its absence is reported only when all thirteen earlier lookups
      // succeed and the root cast passes.
      id = R.id.com_penguin_nav_ui_time_info_container;
      LinearLayoutCompat comPenguinNavUiTimeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTimeInfoContainer == null) {
        break missingId;
      }

      // Reached only with all fourteen lookups successful; the root is cast again for the private
      // rootView field.
      return new ComPenguinNavUiAllSearchPoiItemBinding((ConstraintLayout) rootView,
          comPenguinNavUiAllDirectoryContainerIcon, comPenguinNavUiAllDirectoryContainerInfo,
          comPenguinNavUiAllDirectoryIcon, comPenguinNavUiAllDirectoryItemDivider,
          comPenguinNavUiAllDirectoryPoiDistance, comPenguinNavUiAllDirectoryPoiFloor,
          comPenguinNavUiAllDirectoryPoiName, comPenguinNavUiAllDirectoryPoiStatus,
          comPenguinNavUiAllDirectoryPoiTimeSlot, comPenguinNavUiAllDirectoryPoiVenue,
          comPenguinNavUiDot1, comPenguinNavUiDot2, comPenguinNavUiDot3,
          comPenguinNavUiSearchMainContainerInfo, comPenguinNavUiTimeInfoContainer);
    }
    // getResourceName gives a readable package:id/entry name instead of the bare integer, so the
    // message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a return value; no partially bound row object is ever produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
