/*
 * Inflates or binds the com_penguin_nav_ui_fragment_remove_parking_sheet layout and exposes its
 * CoordinatorLayout root plus five required children as final fields. It looks up the same
 * container, LinearLayoutCompat, subtitle, title and icon ids as the parking confirmation binding
 * but no buttons, so a CoordinatorLayout-rooted layout carrying those five ids satisfies bind.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor from bind.
 */
public final class ComPenguinNavUiFragmentRemoveParkingSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiBottomSheetLayout;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiLinearlayout7;

  @NonNull
  public final TextView comPenguinNavUiParkingSubtitle;

  @NonNull
  public final TextView comPenguinNavUiParkingTitle;

  @NonNull
  public final ImageView comPenguinNavUiStationIcon;

  private ComPenguinNavUiFragmentRemoveParkingSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiBottomSheetLayout,
      @NonNull LinearLayoutCompat comPenguinNavUiLinearlayout7,
      @NonNull TextView comPenguinNavUiParkingSubtitle,
      @NonNull TextView comPenguinNavUiParkingTitle, @NonNull ImageView comPenguinNavUiStationIcon) {
    this.rootView = rootView;
    this.comPenguinNavUiBottomSheetLayout = comPenguinNavUiBottomSheetLayout;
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
  public static ComPenguinNavUiFragmentRemoveParkingSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root to the parent by hand when asked, so the
   * same bind path runs in both cases; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ComPenguinNavUiFragmentRemoveParkingSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_remove_parking_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiFragmentRemoveParkingSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left either by returning a finished binding or by a break after a
    // failed lookup; code after the block runs only in the failure case, with id holding the last
    // id tried.
    missingId: {
      id = R.id.com_penguin_nav_ui_bottomSheetLayout;
      ConstraintLayout comPenguinNavUiBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBottomSheetLayout == null) {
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

      // Only reached when all five lookups returned non-null views; the root is cast to
      // CoordinatorLayout here, so a root of another type throws ClassCastException at this point.
      return new ComPenguinNavUiFragmentRemoveParkingSheetBinding((CoordinatorLayout) rootView,
          comPenguinNavUiBottomSheetLayout, comPenguinNavUiLinearlayout7,
          comPenguinNavUiParkingSubtitle, comPenguinNavUiParkingTitle, comPenguinNavUiStationIcon);
    }
    // For example, if the icon is the only absent view, four lookups succeed, the fifth breaks,
    // and the message ends in id/com_penguin_nav_ui_station_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
