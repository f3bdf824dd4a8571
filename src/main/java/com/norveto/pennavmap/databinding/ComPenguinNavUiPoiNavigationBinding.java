/*
 * Binds the com_penguin_nav_ui_poi_navigation layout, whose root must be a LinearLayout, to
 * thirteen typed, non-null view fields. Twelve of them are found by id beneath the root. The
 * thirteenth, comPenguinNavUiNavBottomSheetLinearLayout, is the root itself, so that field and
 * getRoot return the same object. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first id it cannot find and otherwise calls the private
 * constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiPoiNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AMPMTime;

  @NonNull
  public final TextView arrLabel;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final ImageView comPenguinNavDirectionsIcon;

  @NonNull
  public final CardView comPenguinNavUiDirectionsCardView;

  /**
   * Holds the same view as rootView. bind assigns it from the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout comPenguinNavUiNavBottomSheetLinearLayout;

  @NonNull
  public final TextView comPenguinNavUiNavigationDirectionsText;

  @NonNull
  public final TextView endTripBtn;

  /**
   * Typed as ConstraintLayout, so the view carrying this id must be one, or the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout instructionBtn;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtEst;

  @NonNull
  public final TextView txtMeterLabel;

  @NonNull
  public final TextView txtMinLabel;

  /**
   * Its only caller is bind, after all twelve lookups and the root cast have succeeded.
   */
  private ComPenguinNavUiPoiNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AMPMTime, @NonNull TextView arrLabel, @NonNull TextView arrivalTime,
      @NonNull ImageView comPenguinNavDirectionsIcon,
      @NonNull CardView comPenguinNavUiDirectionsCardView,
      @NonNull LinearLayout comPenguinNavUiNavBottomSheetLinearLayout,
      @NonNull TextView comPenguinNavUiNavigationDirectionsText, @NonNull TextView endTripBtn,
      @NonNull ConstraintLayout instructionBtn, @NonNull TextView txtDistance,
      @NonNull TextView txtEst, @NonNull TextView txtMeterLabel, @NonNull TextView txtMinLabel) {
    this.rootView = rootView;
    this.AMPMTime = AMPMTime;
    this.arrLabel = arrLabel;
    this.arrivalTime = arrivalTime;
    this.comPenguinNavDirectionsIcon = comPenguinNavDirectionsIcon;
    this.comPenguinNavUiDirectionsCardView = comPenguinNavUiDirectionsCardView;
    this.comPenguinNavUiNavBottomSheetLinearLayout = comPenguinNavUiNavBottomSheetLinearLayout;
    this.comPenguinNavUiNavigationDirectionsText = comPenguinNavUiNavigationDirectionsText;
    this.endTripBtn = endTripBtn;
    this.instructionBtn = instructionBtn;
    this.txtDistance = txtDistance;
    this.txtEst = txtEst;
    this.txtMeterLabel = txtMeterLabel;
    this.txtMinLabel = txtMinLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPoiNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPoiNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters without attaching; the flag below decides
    // whether to attach.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_navigation, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws before binding
    // starts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPoiNavigationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed check breaks to the code after this block with id holding the missing id. The
    // return inside runs only when every lookup succeeded.
    missingId: {
      // Lookup order decides which id is reported when several are missing. With arrivalTime and
      // txtEst both absent, the message names arrivalTime, because it is checked first.
      id = R.id.AMPMTime;
      TextView AMPMTime = ViewBindings.findChildViewById(rootView, id);
      if (AMPMTime == null) {
        break missingId;
      }

      id = R.id.arrLabel;
      TextView arrLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrLabel == null) {
        break missingId;
      }

      id = R.id.arrivalTime;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_directionsIcon;
      ImageView comPenguinNavDirectionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavDirectionsIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_directions_card_view;
      CardView comPenguinNavUiDirectionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectionsCardView == null) {
        break missingId;
      }

      // Taken from rootView directly, with no id check and no break, so this step never sends bind
      // to the error path. The cast throws ClassCastException if the root is not a LinearLayout,
      // before any later lookup runs.
      LinearLayout comPenguinNavUiNavBottomSheetLinearLayout = (LinearLayout) rootView;

      id = R.id.com_penguin_nav_ui_navigation_directions_text;
      TextView comPenguinNavUiNavigationDirectionsText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNavigationDirectionsText == null) {
        break missingId;
      }

      id = R.id.endTripBtn;
      TextView endTripBtn = ViewBindings.findChildViewById(rootView, id);
      if (endTripBtn == null) {
        break missingId;
      }

      id = R.id.instructionBtn;
      ConstraintLayout instructionBtn = ViewBindings.findChildViewById(rootView, id);
      if (instructionBtn == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtEst;
      TextView txtEst = ViewBindings.findChildViewById(rootView, id);
      if (txtEst == null) {
        break missingId;
      }

      id = R.id.txtMeterLabel;
      TextView txtMeterLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMeterLabel == null) {
        break missingId;
      }

      id = R.id.txtMinLabel;
      TextView txtMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMinLabel == null) {
        break missingId;
      }

      // rootView is cast again here. The same object already passed the same cast above, so this
      // one cannot fail.
      return new ComPenguinNavUiPoiNavigationBinding((LinearLayout) rootView, AMPMTime, arrLabel,
          arrivalTime, comPenguinNavDirectionsIcon, comPenguinNavUiDirectionsCardView,
          comPenguinNavUiNavBottomSheetLinearLayout, comPenguinNavUiNavigationDirectionsText,
          endTripBtn, instructionBtn, txtDistance, txtEst, txtMeterLabel, txtMinLabel);
    }
    // Converts the failing id to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
