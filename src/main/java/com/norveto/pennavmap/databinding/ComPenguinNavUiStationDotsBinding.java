/*
 * Binds the station dots layout, whose ConstraintLayout root holds a LinearLayout, three image
 * views and a divider. Callers either inflate the layout through an inflate overload or pass an
 * existing root to bind; both paths end in bind. bind looks up the five children in order and
 * either returns a holder with all of them set or throws, naming the first absent ID. The
 * dotContainer field is the root itself, not a child.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.R;

public final class ComPenguinNavUiStationDotsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout comPenguinNavUiDotsContainer;

  /**
   * The three start icons are separate views with distinct IDs; each is required, so a layout
   * missing any of them cannot be bound.
   */
  @NonNull
  public final ImageView comPenguinNavUiStartIcon1;

  @NonNull
  public final ImageView comPenguinNavUiStartIcon2;

  @NonNull
  public final ImageView comPenguinNavUiStartIcon3;

  @NonNull
  public final MaterialDivider comPenguinNavUiStationSeparator;

  @NonNull
  public final ConstraintLayout dotContainer;

  private ComPenguinNavUiStationDotsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout comPenguinNavUiDotsContainer,
      @NonNull ImageView comPenguinNavUiStartIcon1, @NonNull ImageView comPenguinNavUiStartIcon2,
      @NonNull ImageView comPenguinNavUiStartIcon3,
      @NonNull MaterialDivider comPenguinNavUiStationSeparator,
      @NonNull ConstraintLayout dotContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiDotsContainer = comPenguinNavUiDotsContainer;
    this.comPenguinNavUiStartIcon1 = comPenguinNavUiStartIcon1;
    this.comPenguinNavUiStartIcon2 = comPenguinNavUiStartIcon2;
    this.comPenguinNavUiStartIcon3 = comPenguinNavUiStartIcon3;
    this.comPenguinNavUiStationSeparator = comPenguinNavUiStationSeparator;
    this.dotContainer = dotContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiStationDotsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching, so XML layout params on the root are
    // not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiStationDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a true value with a null parent ends
    // in a NullPointerException at addView rather than in the inflater.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_station_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiStationDotsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, so a missing view can be named in the exception.
    int id;
    // Every lookup sets id before searching, so the code after the block always reports the view
    // that was being looked for. Example: with start_icon2 missing, the first two lookups pass,
    // the third breaks, and the message names start_icon2.
    missingId: {
      id = R.id.com_penguin_nav_ui_dots_container;
      LinearLayout comPenguinNavUiDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDotsContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_start_icon1;
      ImageView comPenguinNavUiStartIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStartIcon1 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_start_icon2;
      ImageView comPenguinNavUiStartIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStartIcon2 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_start_icon3;
      ImageView comPenguinNavUiStartIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStartIcon3 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_separator;
      MaterialDivider comPenguinNavUiStationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationSeparator == null) {
        break missingId;
      }

      // The root cast comes last here, so a missing child is reported before a root of the wrong
      // type can cause a ClassCastException.
      ConstraintLayout dotContainer = (ConstraintLayout) rootView;

      return new ComPenguinNavUiStationDotsBinding((ConstraintLayout) rootView,
          comPenguinNavUiDotsContainer, comPenguinNavUiStartIcon1, comPenguinNavUiStartIcon2,
          comPenguinNavUiStartIcon3, comPenguinNavUiStationSeparator, dotContainer);
    }
    // The exception type signals a missing required view, not a null argument; the message carries
    // the ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
