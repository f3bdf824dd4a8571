/*
 * Holds typed references to the views of one directory item row: the icon, the divider, the POI
 * name and the main container. Both inflate variants end in bind. bind fetches the icon, divider
 * and name by id beneath the root, and uses the root itself as the main container, so rootView and
 * comPenguinNavUiDirectoryMainContainer are one object. If any child is absent, binding stops with
 * a NullPointerException that names that child.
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

public final class ComPenguinNavUiDirectoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiDirectoryContainerIcon;

  @NonNull
  public final View comPenguinNavUiDirectoryItemDivider;

  /**
   * Not looked up by id; bind assigns the root view here.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiDirectoryMainContainer;

  @NonNull
  public final TextView comPenguinNavUiDirectoryPoiName;

  private ComPenguinNavUiDirectoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiDirectoryContainerIcon,
      @NonNull View comPenguinNavUiDirectoryItemDivider,
      @NonNull ConstraintLayout comPenguinNavUiDirectoryMainContainer,
      @NonNull TextView comPenguinNavUiDirectoryPoiName) {
    this.rootView = rootView;
    this.comPenguinNavUiDirectoryContainerIcon = comPenguinNavUiDirectoryContainerIcon;
    this.comPenguinNavUiDirectoryItemDivider = comPenguinNavUiDirectoryItemDivider;
    this.comPenguinNavUiDirectoryMainContainer = comPenguinNavUiDirectoryMainContainer;
    this.comPenguinNavUiDirectoryPoiName = comPenguinNavUiDirectoryPoiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiDirectoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiDirectoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false stops the inflater from adding the view, while parent still supplies
    // layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_directory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiDirectoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookups run icon, then divider, then name. The first null leaves the block with id still
      // set to that view's id.
      id = R.id.com_penguin_nav_ui_directory_container_icon;
      ImageView comPenguinNavUiDirectoryContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoryContainerIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_directory_item_divider;
      View comPenguinNavUiDirectoryItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoryItemDivider == null) {
        break missingId;
      }

      // The main container is the root cast, not a child lookup, so it can never be missing. A
      // root that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout comPenguinNavUiDirectoryMainContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_directory_poi_name;
      TextView comPenguinNavUiDirectoryPoiName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectoryPoiName == null) {
        break missingId;
      }

      return new ComPenguinNavUiDirectoryItemBinding((ConstraintLayout) rootView,
          comPenguinNavUiDirectoryContainerIcon, comPenguinNavUiDirectoryItemDivider,
          comPenguinNavUiDirectoryMainContainer, comPenguinNavUiDirectoryPoiName);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message. For
    // example, a row without the name view reports a name ending in
    // id/com_penguin_nav_ui_directory_poi_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
