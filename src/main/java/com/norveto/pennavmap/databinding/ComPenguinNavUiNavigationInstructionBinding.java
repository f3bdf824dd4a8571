/*
 * Binds the navigation-instruction layout, a ConstraintLayout root, to typed fields. These cover
 * the destination preview row, the location icons, the alphabatic preview box and its text, and
 * the instruction, remaining-distance and venue text views. inflate builds the tree and calls
 * bind, which resolves each view by id in a fixed order. bind either returns a complete binding or
 * throws, so no field holds null. The root is stored twice, as rootView and as currInstContainer.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiNavigationInstructionBinding implements ViewBinding {
  /**
   * This is what getRoot returns, and it is the same instance as currInstContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout comPenguinNavUiDestinationNamePreview;

  @NonNull
  public final ImageView comPenguinNavUiLocationIconContainer;

  @NonNull
  public final ImageView comPenguinNavUiLocationIconFaded;

  @NonNull
  public final ConstraintLayout comPenguinNavUiPreviewAlphabaticConstraintLayout;

  @NonNull
  public final TextView comPenguinNavUiPreviewAlphabaticTxt;

  /**
   * bind does not look this up by id; it assigns the root itself. Changes made through this field
   * therefore apply to the whole layout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout currInstContainer;

  @NonNull
  public final TextView currentInst;

  @NonNull
  public final TextView txtRemainDistance;

  @NonNull
  public final TextView venueTxt;

  private ComPenguinNavUiNavigationInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout comPenguinNavUiDestinationNamePreview,
      @NonNull ImageView comPenguinNavUiLocationIconContainer,
      @NonNull ImageView comPenguinNavUiLocationIconFaded,
      @NonNull ConstraintLayout comPenguinNavUiPreviewAlphabaticConstraintLayout,
      @NonNull TextView comPenguinNavUiPreviewAlphabaticTxt,
      @NonNull ConstraintLayout currInstContainer, @NonNull TextView currentInst,
      @NonNull TextView txtRemainDistance, @NonNull TextView venueTxt) {
    this.rootView = rootView;
    this.comPenguinNavUiDestinationNamePreview = comPenguinNavUiDestinationNamePreview;
    this.comPenguinNavUiLocationIconContainer = comPenguinNavUiLocationIconContainer;
    this.comPenguinNavUiLocationIconFaded = comPenguinNavUiLocationIconFaded;
    this.comPenguinNavUiPreviewAlphabaticConstraintLayout = comPenguinNavUiPreviewAlphabaticConstraintLayout;
    this.comPenguinNavUiPreviewAlphabaticTxt = comPenguinNavUiPreviewAlphabaticTxt;
    this.currInstContainer = currInstContainer;
    this.currentInst = currentInst;
    this.txtRemainDistance = txtRemainDistance;
    this.venueTxt = venueTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ComPenguinNavUiNavigationInstructionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiNavigationInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from it while
    // the attaching stays under the flag below. A null parent together with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_navigation_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiNavigationInstructionBinding bind(@NonNull View rootView) {
    // The id is set before each lookup so that a break leaves it pointing at the view that was
    // missing. For example, if only venueTxt is absent, the first seven steps pass, id ends as
    // R.id.venueTxt, and the message names that resource.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_destination_name_preview;
      LinearLayout comPenguinNavUiDestinationNamePreview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDestinationNamePreview == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_icon_container;
      ImageView comPenguinNavUiLocationIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationIconContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_icon_faded;
      ImageView comPenguinNavUiLocationIconFaded = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationIconFaded == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_preview_alphabatic_ConstraintLayout;
      ConstraintLayout comPenguinNavUiPreviewAlphabaticConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPreviewAlphabaticConstraintLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_preview_alphabatic_txt;
      TextView comPenguinNavUiPreviewAlphabaticTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPreviewAlphabaticTxt == null) {
        break missingId;
      }

      // The root is reused instead of searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout currInstContainer = (ConstraintLayout) rootView;

      id = R.id.currentInst;
      TextView currentInst = ViewBindings.findChildViewById(rootView, id);
      if (currentInst == null) {
        break missingId;
      }

      id = R.id.txtRemainDistance;
      TextView txtRemainDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainDistance == null) {
        break missingId;
      }

      id = R.id.venueTxt;
      TextView venueTxt = ViewBindings.findChildViewById(rootView, id);
      if (venueTxt == null) {
        break missingId;
      }

      // The cast of rootView here matches the one above, so both constructor arguments refer to
      // one object.
      return new ComPenguinNavUiNavigationInstructionBinding((ConstraintLayout) rootView,
          comPenguinNavUiDestinationNamePreview, comPenguinNavUiLocationIconContainer,
          comPenguinNavUiLocationIconFaded, comPenguinNavUiPreviewAlphabaticConstraintLayout,
          comPenguinNavUiPreviewAlphabaticTxt, currInstContainer, currentInst, txtRemainDistance,
          venueTxt);
    }
    // Runs only after a break. The failed id is turned into its resource name and reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
