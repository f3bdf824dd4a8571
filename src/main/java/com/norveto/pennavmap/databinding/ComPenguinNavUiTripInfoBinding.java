/*
 * Holds typed references to the views of the trip info layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads, both
 * of which end in bind, or passes an already inflated root straight to bind. bind resolves eleven
 * required children by ID in a fixed order and builds the instance only when every one is found.
 * Otherwise it throws, naming the first missing ID. All fields are final, so a binding keeps
 * pointing at the views it was built from.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * <p>
 * The ComPenguinNavUiTripInfoBinding class is a view binding class that binds the UI elements of the navigation UI trip info layout.
 * It gives direct access to the views of the layout.
 */
public final class ComPenguinNavUiTripInfoBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed only through getRoot. bind casts the incoming view to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException after the child
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiDot;

  @NonNull
  public final TextView comPenguinNavUiEstMin;

  @NonNull
  public final TextView comPenguinNavUiEstTime;

  @NonNull
  public final TextView comPenguinNavUiGoTextView;

  @NonNull
  public final TextView comPenguinNavUiNearByTxt;

  @NonNull
  public final TextView comPenguinNavUiNotAvailableTxt;

  @NonNull
  public final TextView comPenguinNavUiNotAvailableTxt2;

  @NonNull
  public final TextView comPenguinNavUiOverViewDistance;

  @NonNull
  public final ConstraintLayout comPenguinNavUiStartTrip;

  @NonNull
  public final TextView comPenguinNavUiTime;

  /**
   * Found by an ID lookup below the root, so it is a separate view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiTripInfo;

  /**
   * Private so that instances come only from bind, which passes views that were all found under
   * the same root and none of which is null.
   */
  private ComPenguinNavUiTripInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiDot, @NonNull TextView comPenguinNavUiEstMin,
      @NonNull TextView comPenguinNavUiEstTime, @NonNull TextView comPenguinNavUiGoTextView,
      @NonNull TextView comPenguinNavUiNearByTxt,
      @NonNull TextView comPenguinNavUiNotAvailableTxt,
      @NonNull TextView comPenguinNavUiNotAvailableTxt2,
      @NonNull TextView comPenguinNavUiOverViewDistance,
      @NonNull ConstraintLayout comPenguinNavUiStartTrip, @NonNull TextView comPenguinNavUiTime,
      @NonNull ConstraintLayout comPenguinNavUiTripInfo) {
    this.rootView = rootView;
    this.comPenguinNavUiDot = comPenguinNavUiDot;
    this.comPenguinNavUiEstMin = comPenguinNavUiEstMin;
    this.comPenguinNavUiEstTime = comPenguinNavUiEstTime;
    this.comPenguinNavUiGoTextView = comPenguinNavUiGoTextView;
    this.comPenguinNavUiNearByTxt = comPenguinNavUiNearByTxt;
    this.comPenguinNavUiNotAvailableTxt = comPenguinNavUiNotAvailableTxt;
    this.comPenguinNavUiNotAvailableTxt2 = comPenguinNavUiNotAvailableTxt2;
    this.comPenguinNavUiOverViewDistance = comPenguinNavUiOverViewDistance;
    this.comPenguinNavUiStartTrip = comPenguinNavUiStartTrip;
    this.comPenguinNavUiTime = comPenguinNavUiTime;
    this.comPenguinNavUiTripInfo = comPenguinNavUiTripInfo;
  }

  /**
   * Returns the view the binding was built from. After an inflate call, this is the freshly
   * inflated layout, not the parent passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static ComPenguinNavUiTripInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned view as
    // the inflated layout. With attach set to true, LayoutInflater would return the parent
    // instead, which bind could not use. A non-null parent still supplies layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_trip_info, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTripInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before looking it up, so breaking out of this block leaves id naming
    // the view that was not found. Lookups stop at the first miss. For example, if the dot view
    // exists but the est_min view does not, id holds R.id.com_penguin_nav_ui_est_min when control
    // leaves the block.
    missingId: {
      id = R.id.com_penguin_nav_ui_dot;
      // The generic lookup searches below the root and returns null when the ID is absent, which
      // the check below turns into a break. A view of the wrong type at this ID fails with a
      // ClassCastException on assignment instead.
      TextView comPenguinNavUiDot = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDot == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_est_min;
      TextView comPenguinNavUiEstMin = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiEstMin == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_est_time;
      TextView comPenguinNavUiEstTime = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiEstTime == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_go_text_view;
      TextView comPenguinNavUiGoTextView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiGoTextView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_nearByTxt;
      TextView comPenguinNavUiNearByTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNearByTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_not_available_txt;
      TextView comPenguinNavUiNotAvailableTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNotAvailableTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_not_available_txt2;
      TextView comPenguinNavUiNotAvailableTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNotAvailableTxt2 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_over_view_distance;
      TextView comPenguinNavUiOverViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiOverViewDistance == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_start_trip;
      ConstraintLayout comPenguinNavUiStartTrip = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStartTrip == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_time;
      TextView comPenguinNavUiTime = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTime == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_trip_info;
      ConstraintLayout comPenguinNavUiTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTripInfo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every argument is non-null.
      return new ComPenguinNavUiTripInfoBinding((ConstraintLayout) rootView, comPenguinNavUiDot,
          comPenguinNavUiEstMin, comPenguinNavUiEstTime, comPenguinNavUiGoTextView,
          comPenguinNavUiNearByTxt, comPenguinNavUiNotAvailableTxt, comPenguinNavUiNotAvailableTxt2,
          comPenguinNavUiOverViewDistance, comPenguinNavUiStartTrip, comPenguinNavUiTime,
          comPenguinNavUiTripInfo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
