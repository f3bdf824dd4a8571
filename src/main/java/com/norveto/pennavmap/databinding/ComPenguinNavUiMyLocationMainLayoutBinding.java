/*
 * Gives typed access to my location in the main sheet: an image, a label, the place name, the
 * floor name and two containers. bind finds six ids in order and returns an instance only when all
 * exist. Otherwise it throws NullPointerException naming the first absent id. The container id
 * name matches the one in ComPenguinNavUiMyLocationMainBottomLayoutBinding, but each binding
 * searches only below its own root.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * My location in the main sheet: an image, the label, the place name and the floor name.
 */
public final class ComPenguinNavUiMyLocationMainLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An inner ConstraintLayout found by id, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMyLocationCl;

  @NonNull
  public final TextView comPenguinNavUiMyLocationFloorName;

  @NonNull
  public final ImageView comPenguinNavUiMyLocationImage;

  @NonNull
  public final TextView comPenguinNavUiMyLocationLabel;

  /**
   * Found below the root, so this is a descendant and never the root view itself.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMyLocationMainContainer;

  @NonNull
  public final TextView comPenguinNavUiMyLocationName;

  private ComPenguinNavUiMyLocationMainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiMyLocationCl,
      @NonNull TextView comPenguinNavUiMyLocationFloorName,
      @NonNull ImageView comPenguinNavUiMyLocationImage,
      @NonNull TextView comPenguinNavUiMyLocationLabel,
      @NonNull ConstraintLayout comPenguinNavUiMyLocationMainContainer,
      @NonNull TextView comPenguinNavUiMyLocationName) {
    this.rootView = rootView;
    this.comPenguinNavUiMyLocationCl = comPenguinNavUiMyLocationCl;
    this.comPenguinNavUiMyLocationFloorName = comPenguinNavUiMyLocationFloorName;
    this.comPenguinNavUiMyLocationImage = comPenguinNavUiMyLocationImage;
    this.comPenguinNavUiMyLocationLabel = comPenguinNavUiMyLocationLabel;
    this.comPenguinNavUiMyLocationMainContainer = comPenguinNavUiMyLocationMainContainer;
    this.comPenguinNavUiMyLocationName = comPenguinNavUiMyLocationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups follow the field order, so with both the floor name and the place name missing,
   * the error names the floor name.
   */
  @NonNull
  public static ComPenguinNavUiMyLocationMainLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById returns null when nothing below rootView has this id, which triggers the
      // break.
      id = R.id.com_penguin_nav_ui_my_location_cl;
      ConstraintLayout comPenguinNavUiMyLocationCl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationCl == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_floor_name;
      TextView comPenguinNavUiMyLocationFloorName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationFloorName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_image;
      ImageView comPenguinNavUiMyLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationImage == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_label;
      TextView comPenguinNavUiMyLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_main_container;
      ConstraintLayout comPenguinNavUiMyLocationMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationMainContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_name;
      TextView comPenguinNavUiMyLocationName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationName == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; it runs only after all six
      // lookups succeed.
      return new ComPenguinNavUiMyLocationMainLayoutBinding((ConstraintLayout) rootView,
          comPenguinNavUiMyLocationCl, comPenguinNavUiMyLocationFloorName,
          comPenguinNavUiMyLocationImage, comPenguinNavUiMyLocationLabel,
          comPenguinNavUiMyLocationMainContainer, comPenguinNavUiMyLocationName);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the resource name for id, not the raw int, so the failing layout entry can
    // be read directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
