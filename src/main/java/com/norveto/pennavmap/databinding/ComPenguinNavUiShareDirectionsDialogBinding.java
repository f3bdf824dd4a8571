/*
 * Holds typed references to the views of the share-directions dialog layout: a card, a separator,
 * and a PDF row and a text row, each with an icon and a label. inflate builds
 * R.layout.com_penguin_nav_ui_share_directions_dialog and passes it to bind. bind looks up each
 * child by ID and constructs the binding only when all of them are present. Otherwise it throws
 * with the name of the first missing ID.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The fields are resolved once, in bind, and then stay fixed to those view objects.
 */
public final class ComPenguinNavUiShareDirectionsDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView comPenguinNavUiOptionsCardViewShareDirections;

  /**
   * This field is typed as a plain View, so any view class under this ID is accepted. For the
   * other fields, a view of the wrong class throws a ClassCastException when it is assigned.
   */
  @NonNull
  public final View floorViewSeparator;

  @NonNull
  public final ImageView pdfImage;

  @NonNull
  public final TextView pdfLabel;

  @NonNull
  public final LinearLayout pdfLinearLayout;

  @NonNull
  public final ImageView textImage;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final LinearLayout textLinearLayout;

  /**
   * The constructor is private, so an instance exists only after bind has checked every argument
   * for null.
   */
  private ComPenguinNavUiShareDirectionsDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView comPenguinNavUiOptionsCardViewShareDirections,
      @NonNull View floorViewSeparator, @NonNull ImageView pdfImage, @NonNull TextView pdfLabel,
      @NonNull LinearLayout pdfLinearLayout, @NonNull ImageView textImage,
      @NonNull TextView textLabel, @NonNull LinearLayout textLinearLayout) {
    this.rootView = rootView;
    this.comPenguinNavUiOptionsCardViewShareDirections = comPenguinNavUiOptionsCardViewShareDirections;
    this.floorViewSeparator = floorViewSeparator;
    this.pdfImage = pdfImage;
    this.pdfLabel = pdfLabel;
    this.pdfLinearLayout = pdfLinearLayout;
    this.textImage = textImage;
    this.textLabel = textLabel;
    this.textLinearLayout = textLinearLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiShareDirectionsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and must be added to a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiShareDirectionsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new layout instead of parent.
    // bind depends on getting that layout.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_share_directions_dialog, parent, false);
    // A null parent combined with attachToParent set to true makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiShareDirectionsDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so it still holds the failing ID when the block is exited.
    int id;
    // Each failed lookup breaks out of this labeled block and goes straight to the throw. Only the
    // first missing ID in this order is reported.
    missingId: {
      id = R.id.com_penguin_nav_ui_options_card_view_share_directions;
      CardView comPenguinNavUiOptionsCardViewShareDirections = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiOptionsCardViewShareDirections == null) {
        break missingId;
      }

      id = R.id.floorViewSeparator;
      View floorViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (floorViewSeparator == null) {
        break missingId;
      }

      id = R.id.pdfImage;
      ImageView pdfImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfImage == null) {
        break missingId;
      }

      id = R.id.pdfLabel;
      TextView pdfLabel = ViewBindings.findChildViewById(rootView, id);
      if (pdfLabel == null) {
        break missingId;
      }

      id = R.id.pdfLinearLayout;
      LinearLayout pdfLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfLinearLayout == null) {
        break missingId;
      }

      id = R.id.textImage;
      ImageView textImage = ViewBindings.findChildViewById(rootView, id);
      if (textImage == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.textLinearLayout;
      LinearLayout textLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLinearLayout == null) {
        break missingId;
      }

      // Unlike rootView here, the search layouts also expose their root through a field. This root
      // must be a CoordinatorLayout, or the cast throws a ClassCastException.
      return new ComPenguinNavUiShareDirectionsDialogBinding((CoordinatorLayout) rootView,
          comPenguinNavUiOptionsCardViewShareDirections, floorViewSeparator, pdfImage, pdfLabel,
          pdfLinearLayout, textImage, textLabel, textLinearLayout);
    }
    // getResourceName turns the numeric ID into package:type/entry form so that the exception
    // names the layout ID directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
