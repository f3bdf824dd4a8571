/*
 * Inflates or binds the com_penguin_nav_ui_fragment_parking_confirmation_box layout, whose root
 * must be a CoordinatorLayout, and keeps seven required child views as final fields: a container,
 * two AppCompatButtons, a LinearLayoutCompat, two TextViews and an ImageView. Both inflate
 * overloads finish in bind, which checks the ids one after another and either builds the binding
 * or throws, naming the first absent id.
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

public final class ComPenguinNavUiFragmentParkingConfirmationBoxBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiBottomSheetLayout;

  /**
   * Both buttons are required: a layout without either one makes bind throw.
   */
  @NonNull
  public final AppCompatButton comPenguinNavUiButtonContinue;

  @NonNull
  public final AppCompatButton comPenguinNavUiButtonEndTrip;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiLinearlayout7;

  @NonNull
  public final TextView comPenguinNavUiParkingSubtitle;

  @NonNull
  public final TextView comPenguinNavUiParkingTitle;

  @NonNull
  public final ImageView comPenguinNavUiStationIcon;

  /**
   * Private so that every instance comes from bind, which supplies only views it has found
   * non-null.
   */
  private ComPenguinNavUiFragmentParkingConfirmationBoxBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiBottomSheetLayout,
      @NonNull AppCompatButton comPenguinNavUiButtonContinue,
      @NonNull AppCompatButton comPenguinNavUiButtonEndTrip,
      @NonNull LinearLayoutCompat comPenguinNavUiLinearlayout7,
      @NonNull TextView comPenguinNavUiParkingSubtitle,
      @NonNull TextView comPenguinNavUiParkingTitle, @NonNull ImageView comPenguinNavUiStationIcon) {
    this.rootView = rootView;
    this.comPenguinNavUiBottomSheetLayout = comPenguinNavUiBottomSheetLayout;
    this.comPenguinNavUiButtonContinue = comPenguinNavUiButtonContinue;
    this.comPenguinNavUiButtonEndTrip = comPenguinNavUiButtonEndTrip;
    this.comPenguinNavUiLinearlayout7 = comPenguinNavUiLinearlayout7;
    this.comPenguinNavUiParkingSubtitle = comPenguinNavUiParkingSubtitle;
    this.comPenguinNavUiParkingTitle = comPenguinNavUiParkingTitle;
    this.comPenguinNavUiStationIcon = comPenguinNavUiStationIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiFragmentParkingConfirmationBoxBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes the inflated root's layout params. The root joins the
   * parent through addView, and only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static ComPenguinNavUiFragmentParkingConfirmationBoxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_parking_confirmation_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiFragmentParkingConfirmationBoxBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it still holds the id that failed.
    // If, say, only the end-trip button is absent, the container and continue-button lookups pass,
    // the third lookup breaks, and the exception names com_penguin_nav_ui_buttonEndTrip; the later
    // four views are never searched.
    missingId: {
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

      id = R.id.com_penguin_nav_ui_parking_subtitle;
      TextView comPenguinNavUiParkingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingSubtitle == null) {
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

      // The cast to CoordinatorLayout happens only after all seven children were found, so a wrong
      // root type surfaces as ClassCastException rather than the missing-view message.
      return new ComPenguinNavUiFragmentParkingConfirmationBoxBinding((CoordinatorLayout) rootView,
          comPenguinNavUiBottomSheetLayout, comPenguinNavUiButtonContinue,
          comPenguinNavUiButtonEndTrip, comPenguinNavUiLinearlayout7, comPenguinNavUiParkingSubtitle,
          comPenguinNavUiParkingTitle, comPenguinNavUiStationIcon);
    }
    // Reached only via break; the NullPointerException carries the resolved resource name of the
    // absent view, for example ending in id/com_penguin_nav_ui_parking_title when the title is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
