/*
 * Gives typed, non-null access to eighteen child views of the com_penguin_nav_ui_poi_info_status
 * layout, whose root must be a ConstraintLayout. Callers can inflate the layout through either
 * inflate overload or pass an already inflated view to bind. Both paths end in bind, which looks
 * up every child by id in a fixed order and only then calls the private constructor. If any child
 * is absent, bind stops at the first missing one and throws a NullPointerException naming that id,
 * so a finished instance never holds a null field.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * Instances exist only through bind, reached directly or through inflate. The fields are final and
 * set once, so they keep pointing at the views found when bind ran.
 */
public final class ComPenguinNavUiPoiInfoStatusBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot. It is typed as ConstraintLayout because bind casts the
   * root to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout comPenguinNavUiDistanceContainer;

  @NonNull
  public final HorizontalScrollView comPenguinNavUiHorizontalScrollview;

  @NonNull
  public final TextView comPenguinNavUiHoursTxt;

  @NonNull
  public final LinearLayout comPenguinNavUiPoiStatusContainer;

  @NonNull
  public final TextView comPenguinNavUiPoiStatusHeader;

  @NonNull
  public final LinearLayout comPenguinNavUiTopInfoContainer;

  @NonNull
  public final TextView distanceLabelTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView floorLabelTextView;

  @NonNull
  public final LinearLayout floorLinearLayout;

  @NonNull
  public final TextView floorTextView;

  @NonNull
  public final TextView venueLabelTextView;

  @NonNull
  public final TextView venueTextView;

  /**
   * The five separator fields are plain View references. bind still requires every one of them, so
   * a layout without any of these ids makes bind throw.
   */
  @NonNull
  public final View viewSeparator3;

  @NonNull
  public final View viewSeparator4;

  @NonNull
  public final View viewSeparator5;

  @NonNull
  public final View viewSeparator6;

  @NonNull
  public final View viewSeparator7;

  /**
   * Only stores its arguments. Every non-null guarantee comes from the checks in bind, its one
   * caller.
   */
  private ComPenguinNavUiPoiInfoStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout comPenguinNavUiDistanceContainer,
      @NonNull HorizontalScrollView comPenguinNavUiHorizontalScrollview,
      @NonNull TextView comPenguinNavUiHoursTxt,
      @NonNull LinearLayout comPenguinNavUiPoiStatusContainer,
      @NonNull TextView comPenguinNavUiPoiStatusHeader,
      @NonNull LinearLayout comPenguinNavUiTopInfoContainer,
      @NonNull TextView distanceLabelTextView, @NonNull TextView distanceTextView,
      @NonNull TextView floorLabelTextView, @NonNull LinearLayout floorLinearLayout,
      @NonNull TextView floorTextView, @NonNull TextView venueLabelTextView,
      @NonNull TextView venueTextView, @NonNull View viewSeparator3, @NonNull View viewSeparator4,
      @NonNull View viewSeparator5, @NonNull View viewSeparator6, @NonNull View viewSeparator7) {
    this.rootView = rootView;
    this.comPenguinNavUiDistanceContainer = comPenguinNavUiDistanceContainer;
    this.comPenguinNavUiHorizontalScrollview = comPenguinNavUiHorizontalScrollview;
    this.comPenguinNavUiHoursTxt = comPenguinNavUiHoursTxt;
    this.comPenguinNavUiPoiStatusContainer = comPenguinNavUiPoiStatusContainer;
    this.comPenguinNavUiPoiStatusHeader = comPenguinNavUiPoiStatusHeader;
    this.comPenguinNavUiTopInfoContainer = comPenguinNavUiTopInfoContainer;
    this.distanceLabelTextView = distanceLabelTextView;
    this.distanceTextView = distanceTextView;
    this.floorLabelTextView = floorLabelTextView;
    this.floorLinearLayout = floorLinearLayout;
    this.floorTextView = floorTextView;
    this.venueLabelTextView = venueLabelTextView;
    this.venueTextView = venueTextView;
    this.viewSeparator3 = viewSeparator3;
    this.viewSeparator4 = viewSeparator4;
    this.viewSeparator5 = viewSeparator5;
    this.viewSeparator6 = viewSeparator6;
    this.viewSeparator7 = viewSeparator7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPoiInfoStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must place the returned root in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPoiInfoStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root. attachToRoot
    // is false, so attaching happens only below, and only when requested.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_info_status, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPoiInfoStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it, with id still
    // holding the id that was not found. Reaching the return inside the block means all eighteen
    // lookups succeeded.
    missingId: {
      // Lookups run in this order and stop at the first miss, so the order decides which id is
      // reported. For example, if both floorTextView and venueTextView were absent, the message
      // would name floorTextView, because it is checked first and the block is left before
      // venueTextView is tried.
      id = R.id.com_penguin_nav_ui_distance_container;
      LinearLayout comPenguinNavUiDistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDistanceContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_horizontal_scrollview;
      HorizontalScrollView comPenguinNavUiHorizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHorizontalScrollview == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_hours_txt;
      TextView comPenguinNavUiHoursTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHoursTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_poi_Status_Container;
      LinearLayout comPenguinNavUiPoiStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiStatusContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_poi_Status_header;
      TextView comPenguinNavUiPoiStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiStatusHeader == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_top_info_container;
      LinearLayout comPenguinNavUiTopInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTopInfoContainer == null) {
        break missingId;
      }

      id = R.id.distanceLabelTextView;
      TextView distanceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabelTextView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.floorLabelTextView;
      TextView floorLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (floorLabelTextView == null) {
        break missingId;
      }

      id = R.id.floorLinearLayout;
      LinearLayout floorLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLinearLayout == null) {
        break missingId;
      }

      id = R.id.floorTextView;
      TextView floorTextView = ViewBindings.findChildViewById(rootView, id);
      if (floorTextView == null) {
        break missingId;
      }

      id = R.id.venueLabelTextView;
      TextView venueLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (venueLabelTextView == null) {
        break missingId;
      }

      id = R.id.venueTextView;
      TextView venueTextView = ViewBindings.findChildViewById(rootView, id);
      if (venueTextView == null) {
        break missingId;
      }

      id = R.id.viewSeparator3;
      View viewSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator3 == null) {
        break missingId;
      }

      id = R.id.viewSeparator4;
      View viewSeparator4 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator4 == null) {
        break missingId;
      }

      id = R.id.viewSeparator5;
      View viewSeparator5 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator5 == null) {
        break missingId;
      }

      id = R.id.viewSeparator6;
      View viewSeparator6 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator6 == null) {
        break missingId;
      }

      id = R.id.viewSeparator7;
      View viewSeparator7 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator7 == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than the missing-id error.
      return new ComPenguinNavUiPoiInfoStatusBinding((ConstraintLayout) rootView,
          comPenguinNavUiDistanceContainer, comPenguinNavUiHorizontalScrollview,
          comPenguinNavUiHoursTxt, comPenguinNavUiPoiStatusContainer, comPenguinNavUiPoiStatusHeader,
          comPenguinNavUiTopInfoContainer, distanceLabelTextView, distanceTextView,
          floorLabelTextView, floorLinearLayout, floorTextView, venueLabelTextView, venueTextView,
          viewSeparator3, viewSeparator4, viewSeparator5, viewSeparator6, viewSeparator7);
    }
    // Turns the numeric id into its full resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
