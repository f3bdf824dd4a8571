/*
 * Gives typed access to the three action buttons under my location in the main sheet, along with
 * their labels and the container that holds them. Each action is a CardView with a
 * ConstraintLayout inside it and a TextView label. bind finds nine ids in a fixed order and passes
 * them in that same order to the private constructor. If any id is absent, it throws
 * NullPointerException naming the first one.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The buttons under my location in the main sheet: share, mark as parking and report an issue.
 */
public final class ComPenguinNavUiMyLocationMainBottomLayoutBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The sharing action has only its ConstraintLayout field, with no CardView field of its own,
   * unlike the parking and report actions.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiLocationDetailsSharingCl;

  /**
   * The CardView and the ConstraintLayout below are separate views under separate ids, so
   * listeners set on one do not apply to the other.
   */
  @NonNull
  public final CardView comPenguinNavUiMarkLocationAsParking;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMarkLocationAsParkingCl;

  /**
   * The same id name is looked up in ComPenguinNavUiMyLocationMainLayoutBinding; each binding
   * resolves it only below its own root.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMyLocationMainContainer;

  /**
   * Label text views are distinct from the clickable containers above, so changing the text leaves
   * the containers untouched.
   */
  @NonNull
  public final TextView comPenguinNavUiMyLocationParking;

  @NonNull
  public final TextView comPenguinNavUiMyLocationReportIssue;

  @NonNull
  public final TextView comPenguinNavUiMyLocationShare;

  @NonNull
  public final CardView comPenguinNavUiReportAnIssue;

  @NonNull
  public final ConstraintLayout comPenguinNavUiReportAnIssueCl;

  /**
   * Parameters follow the field declaration order; bind passes its locals in the same order, which
   * matters because several arguments share the ConstraintLayout, CardView or TextView type.
   */
  private ComPenguinNavUiMyLocationMainBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiLocationDetailsSharingCl,
      @NonNull CardView comPenguinNavUiMarkLocationAsParking,
      @NonNull ConstraintLayout comPenguinNavUiMarkLocationAsParkingCl,
      @NonNull ConstraintLayout comPenguinNavUiMyLocationMainContainer,
      @NonNull TextView comPenguinNavUiMyLocationParking,
      @NonNull TextView comPenguinNavUiMyLocationReportIssue,
      @NonNull TextView comPenguinNavUiMyLocationShare,
      @NonNull CardView comPenguinNavUiReportAnIssue,
      @NonNull ConstraintLayout comPenguinNavUiReportAnIssueCl) {
    this.rootView = rootView;
    this.comPenguinNavUiLocationDetailsSharingCl = comPenguinNavUiLocationDetailsSharingCl;
    this.comPenguinNavUiMarkLocationAsParking = comPenguinNavUiMarkLocationAsParking;
    this.comPenguinNavUiMarkLocationAsParkingCl = comPenguinNavUiMarkLocationAsParkingCl;
    this.comPenguinNavUiMyLocationMainContainer = comPenguinNavUiMyLocationMainContainer;
    this.comPenguinNavUiMyLocationParking = comPenguinNavUiMyLocationParking;
    this.comPenguinNavUiMyLocationReportIssue = comPenguinNavUiMyLocationReportIssue;
    this.comPenguinNavUiMyLocationShare = comPenguinNavUiMyLocationShare;
    this.comPenguinNavUiReportAnIssue = comPenguinNavUiReportAnIssue;
    this.comPenguinNavUiReportAnIssueCl = comPenguinNavUiReportAnIssueCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup resets id first, so after a break, id identifies the failed view.
   */
  @NonNull
  public static ComPenguinNavUiMyLocationMainBottomLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_location_details_sharing_cl;
      ConstraintLayout comPenguinNavUiLocationDetailsSharingCl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsSharingCl == null) {
        break missingId;
      }

      // If a view of another type carries this id, the generic lookup makes this assignment throw
      // ClassCastException rather than break.
      id = R.id.com_penguin_nav_ui_mark_location_as_parking;
      CardView comPenguinNavUiMarkLocationAsParking = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMarkLocationAsParking == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_mark_location_as_parking_cl;
      ConstraintLayout comPenguinNavUiMarkLocationAsParkingCl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMarkLocationAsParkingCl == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_main_container;
      ConstraintLayout comPenguinNavUiMyLocationMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationMainContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_parking;
      TextView comPenguinNavUiMyLocationParking = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationParking == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_report_issue;
      TextView comPenguinNavUiMyLocationReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationReportIssue == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_my_location_share;
      TextView comPenguinNavUiMyLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationShare == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_report_an_issue;
      CardView comPenguinNavUiReportAnIssue = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiReportAnIssue == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_report_an_issue_cl;
      ConstraintLayout comPenguinNavUiReportAnIssueCl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiReportAnIssueCl == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ComPenguinNavUiMyLocationMainBottomLayoutBinding((ConstraintLayout) rootView,
          comPenguinNavUiLocationDetailsSharingCl, comPenguinNavUiMarkLocationAsParking,
          comPenguinNavUiMarkLocationAsParkingCl, comPenguinNavUiMyLocationMainContainer,
          comPenguinNavUiMyLocationParking, comPenguinNavUiMyLocationReportIssue,
          comPenguinNavUiMyLocationShare, comPenguinNavUiReportAnIssue,
          comPenguinNavUiReportAnIssueCl);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with the report card missing, id holds its id when the block is left, and the
    // message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
