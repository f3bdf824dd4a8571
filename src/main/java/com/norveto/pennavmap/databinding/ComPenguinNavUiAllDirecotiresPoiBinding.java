/*
 * Holds typed references to the views of one list-row layout, so callers can fill the row without
 * looking views up by id. inflate creates the layout and hands it to bind. bind finds each
 * required view among the root's descendants and either returns a binding holding all of them or
 * throws, naming the first view it could not find.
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

/**
 * A row of the all-directories list: icon, name, category, place and distance of one POI, and a
 * divider.
 */
public final class ComPenguinNavUiAllDirecotiresPoiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiAllDirectoryContainerIcon;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAllDirectoryContainerInfo;

  @NonNull
  public final View comPenguinNavUiAllDirectoryItemDivider;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiCategory;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiDistance;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiName;

  @NonNull
  public final TextView comPenguinNavUiAllDirectoryPoiPlaceInfo;

  /**
   * Private, so instances come only from bind, which has checked every view for null first.
   */
  private ComPenguinNavUiAllDirecotiresPoiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiAllDirectoryContainerIcon,
      @NonNull ConstraintLayout comPenguinNavUiAllDirectoryContainerInfo,
      @NonNull View comPenguinNavUiAllDirectoryItemDivider,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiCategory,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiDistance,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiName,
      @NonNull TextView comPenguinNavUiAllDirectoryPoiPlaceInfo) {
    this.rootView = rootView;
    this.comPenguinNavUiAllDirectoryContainerIcon = comPenguinNavUiAllDirectoryContainerIcon;
    this.comPenguinNavUiAllDirectoryContainerInfo = comPenguinNavUiAllDirectoryContainerInfo;
    this.comPenguinNavUiAllDirectoryItemDivider = comPenguinNavUiAllDirectoryItemDivider;
    this.comPenguinNavUiAllDirectoryPoiCategory = comPenguinNavUiAllDirectoryPoiCategory;
    this.comPenguinNavUiAllDirectoryPoiDistance = comPenguinNavUiAllDirectoryPoiDistance;
    this.comPenguinNavUiAllDirectoryPoiName = comPenguinNavUiAllDirectoryPoiName;
    this.comPenguinNavUiAllDirectoryPoiPlaceInfo = comPenguinNavUiAllDirectoryPoiPlaceInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiAllDirecotiresPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and bound before it is added, so a failed bind leaves parent unchanged.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_all_direcotires_poi, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the root's descendants, so it works whether or not the root has been attached.
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiAllDirecotiresPoiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById looks through the root's children and their descendants but not at the
      // root itself, so an id placed on the root layout does not match here.
      id = R.id.com_penguin_nav_ui_all_directory_container_icon;
      ImageView comPenguinNavUiAllDirectoryContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryContainerIcon == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first view that is missing, so a call reports
      // only one missing id even when several views are absent.
      id = R.id.com_penguin_nav_ui_all_directory_container_info;
      ConstraintLayout comPenguinNavUiAllDirectoryContainerInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryContainerInfo == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_item_divider;
      View comPenguinNavUiAllDirectoryItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryItemDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_category;
      TextView comPenguinNavUiAllDirectoryPoiCategory = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiCategory == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_distance;
      TextView comPenguinNavUiAllDirectoryPoiDistance = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiDistance == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_name;
      TextView comPenguinNavUiAllDirectoryPoiName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_directory_poi_place_info;
      TextView comPenguinNavUiAllDirectoryPoiPlaceInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllDirectoryPoiPlaceInfo == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here, even when every child view was found.
      return new ComPenguinNavUiAllDirecotiresPoiBinding((ConstraintLayout) rootView,
          comPenguinNavUiAllDirectoryContainerIcon, comPenguinNavUiAllDirectoryContainerInfo,
          comPenguinNavUiAllDirectoryItemDivider, comPenguinNavUiAllDirectoryPoiCategory,
          comPenguinNavUiAllDirectoryPoiDistance, comPenguinNavUiAllDirectoryPoiName,
          comPenguinNavUiAllDirectoryPoiPlaceInfo);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view readably.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
