/*
 * Wraps the center-button layout, a LinearLayout root with floor and venue text views, a
 * location-info container and a recenter icon, in an object with one typed field per view. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id and
 * builds the binding only when all of them are present, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiNavigationCenterBtnBinding implements ViewBinding {
  /**
   * This is the same object as comPenguinNavUiRecenterContainer, because bind passes the root cast
   * to LinearLayout for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiLocationFloorInfo;

  @NonNull
  public final LinearLayout comPenguinNavUiLocationInfoContainer;

  @NonNull
  public final TextView comPenguinNavUiLocationVenueInfo;

  @NonNull
  public final LinearLayout comPenguinNavUiRecenterContainer;

  @NonNull
  public final ImageView comPenguinNavUiRecenterIcon;

  private ComPenguinNavUiNavigationCenterBtnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comPenguinNavUiLocationFloorInfo,
      @NonNull LinearLayout comPenguinNavUiLocationInfoContainer,
      @NonNull TextView comPenguinNavUiLocationVenueInfo,
      @NonNull LinearLayout comPenguinNavUiRecenterContainer,
      @NonNull ImageView comPenguinNavUiRecenterIcon) {
    this.rootView = rootView;
    this.comPenguinNavUiLocationFloorInfo = comPenguinNavUiLocationFloorInfo;
    this.comPenguinNavUiLocationInfoContainer = comPenguinNavUiLocationInfoContainer;
    this.comPenguinNavUiLocationVenueInfo = comPenguinNavUiLocationVenueInfo;
    this.comPenguinNavUiRecenterContainer = comPenguinNavUiRecenterContainer;
    this.comPenguinNavUiRecenterIcon = comPenguinNavUiRecenterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ComPenguinNavUiNavigationCenterBtnBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiNavigationCenterBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false, so the inflater can use it for the root's
    // layout params while attaching happens separately below. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_navigation_center_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiNavigationCenterBtnBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before it runs, so after a break the code below the block can
    // name the view that was absent. Lookups run in the order shown, and only the first missing id
    // is reported.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_location_floor_info;
      TextView comPenguinNavUiLocationFloorInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationFloorInfo == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_info_container;
      LinearLayout comPenguinNavUiLocationInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationInfoContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_venue_info;
      TextView comPenguinNavUiLocationVenueInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationVenueInfo == null) {
        break missingId;
      }

      // The recenter container is the root view itself, so no lookup is made. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout comPenguinNavUiRecenterContainer = (LinearLayout) rootView;

      id = R.id.com_penguin_nav_ui_recenter_icon;
      ImageView comPenguinNavUiRecenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRecenterIcon == null) {
        break missingId;
      }

      return new ComPenguinNavUiNavigationCenterBtnBinding((LinearLayout) rootView,
          comPenguinNavUiLocationFloorInfo, comPenguinNavUiLocationInfoContainer,
          comPenguinNavUiLocationVenueInfo, comPenguinNavUiRecenterContainer,
          comPenguinNavUiRecenterIcon);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
