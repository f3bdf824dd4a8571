/*
 * Wraps the save-parking confirmation layout: a CoordinatorLayout root holding six required child
 * views, each exposed as a final field so callers never look them up again. Both inflate overloads
 * end in bind. bind looks up each child id in a fixed order and either builds the instance or
 * throws, naming the first id it could not find. The root is cast to CoordinatorLayout only after
 * all six lookups succeed, so a root of another type fails there with ClassCastException.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiFragmentSaveParkingConfirmationBoxBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private so it is reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiBottomSheetLayout;

  @NonNull
  public final AppCompatButton comPenguinNavUiButtonContinue;

  @NonNull
  public final AppCompatButton comPenguinNavUiButtonEndTrip;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiLinearlayout7;

  @NonNull
  public final TextView comPenguinNavUiParkingTitle;

  @NonNull
  public final ImageView comPenguinNavUiStationIcon;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ComPenguinNavUiFragmentSaveParkingConfirmationBoxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiBottomSheetLayout,
      @NonNull AppCompatButton comPenguinNavUiButtonContinue,
      @NonNull AppCompatButton comPenguinNavUiButtonEndTrip,
      @NonNull LinearLayoutCompat comPenguinNavUiLinearlayout7,
      @NonNull TextView comPenguinNavUiParkingTitle, @NonNull ImageView comPenguinNavUiStationIcon) {
    this.rootView = rootView;
    this.comPenguinNavUiBottomSheetLayout = comPenguinNavUiBottomSheetLayout;
    this.comPenguinNavUiButtonContinue = comPenguinNavUiButtonContinue;
    this.comPenguinNavUiButtonEndTrip = comPenguinNavUiButtonEndTrip;
    this.comPenguinNavUiLinearlayout7 = comPenguinNavUiLinearlayout7;
    this.comPenguinNavUiParkingTitle = comPenguinNavUiParkingTitle;
    this.comPenguinNavUiStationIcon = comPenguinNavUiStationIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's XML layout params are not
   * resolved against any container, and the view is not attached.
   */
  @NonNull
  public static ComPenguinNavUiFragmentSaveParkingConfirmationBoxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false and attaches afterwards, so bind receives the layout root itself
   * rather than the parent that inflating with true would return. When attachToParent is true,
   * parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ComPenguinNavUiFragmentSaveParkingConfirmationBoxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_save_parking_confirmation_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning null, so a returned binding always has every field set.
   */
  @NonNull
  public static ComPenguinNavUiFragmentSaveParkingConfirmationBoxBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in this order, so if several are absent the message names only the first;
      // with both buttons missing, for example, it reports the Continue button id.
      id = R.id.com_penguin_nav_ui_bottomSheetLayout;
      ConstraintLayout comPenguinNavUiBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_buttonContinue;
      AppCompatButton comPenguinNavUiButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiButtonContinue == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_buttonEndTrip;
      AppCompatButton comPenguinNavUiButtonEndTrip = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiButtonEndTrip == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout7;
      LinearLayoutCompat comPenguinNavUiLinearlayout7 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout7 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_title;
      TextView comPenguinNavUiParkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingTitle == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_icon;
      ImageView comPenguinNavUiStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationIcon == null) {
        break missingId;
      }

      return new ComPenguinNavUiFragmentSaveParkingConfirmationBoxBinding((CoordinatorLayout) rootView,
          comPenguinNavUiBottomSheetLayout, comPenguinNavUiButtonContinue, comPenguinNavUiButtonEndTrip,
          comPenguinNavUiLinearlayout7, comPenguinNavUiParkingTitle, comPenguinNavUiStationIcon);
    }
    // getResourceName turns the int id into its package:type/name form for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
