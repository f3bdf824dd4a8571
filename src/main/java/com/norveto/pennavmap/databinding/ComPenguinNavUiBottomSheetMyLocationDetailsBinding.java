/*
 * Binds the views of the my-location details bottom sheet layout to typed fields, so callers reach
 * each widget without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up every required child by resource id in a fixed order. It builds the binding only when
 * all of them are present; the first absent id stops the lookups and is named in the thrown
 * exception. All fields are final and set once in the private constructor, so a binding reflects
 * the view tree as it was when bind ran.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Instances can be created only through bind, since the constructor is private, and every public
 * field is a view inside the tree returned by getRoot.
 */
public final class ComPenguinNavUiBottomSheetMyLocationDetailsBinding implements ViewBinding {
  /**
   * The inflated layout root; the same object is also exposed as
   * comPenguinNavUiMyLocationDetailsRoot, because bind hands the cast root to the constructor
   * twice.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final FrameLayout closeSheetCardViewClickable;

  @NonNull
  public final TextView comPenguinNavUiDetailsLabel;

  @NonNull
  public final LinearLayout comPenguinNavUiHeaderSection;

  @NonNull
  public final ImageView comPenguinNavUiImageview;

  @NonNull
  public final TextView comPenguinNavUiLocationDetailsAddress;

  @NonNull
  public final LinearLayout comPenguinNavUiLocationDetailsAddressLl;

  @NonNull
  public final ConstraintLayout comPenguinNavUiLocationDetailsBehaviour;

  @NonNull
  public final TextView comPenguinNavUiLocationDetailsBottomSheetHeader;

  @NonNull
  public final TextView comPenguinNavUiLocationDetailsCampusName;

  @NonNull
  public final TextView comPenguinNavUiLocationDetailsFloorName;

  @NonNull
  public final ConstraintLayout comPenguinNavUiLocationDetailsParkingCl;

  @NonNull
  public final TextView comPenguinNavUiLocationDetailsVenueName;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMyLocationDetailsRoot;

  @NonNull
  public final TextView comPenguinNavUiMyLocationShare;

  @NonNull
  public final CardView comPenguinNavUiShareMyLocation;

  @NonNull
  public final ImageView shareLocationImageView;

  @NonNull
  public final FrameLayout shareLocationViewClickable;

  /**
   * Only stores references and performs no lookup or null check, so bind must have verified every
   * argument before calling it.
   */
  private ComPenguinNavUiBottomSheetMyLocationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull FrameLayout closeSheetCardViewClickable,
      @NonNull TextView comPenguinNavUiDetailsLabel,
      @NonNull LinearLayout comPenguinNavUiHeaderSection,
      @NonNull ImageView comPenguinNavUiImageview,
      @NonNull TextView comPenguinNavUiLocationDetailsAddress,
      @NonNull LinearLayout comPenguinNavUiLocationDetailsAddressLl,
      @NonNull ConstraintLayout comPenguinNavUiLocationDetailsBehaviour,
      @NonNull TextView comPenguinNavUiLocationDetailsBottomSheetHeader,
      @NonNull TextView comPenguinNavUiLocationDetailsCampusName,
      @NonNull TextView comPenguinNavUiLocationDetailsFloorName,
      @NonNull ConstraintLayout comPenguinNavUiLocationDetailsParkingCl,
      @NonNull TextView comPenguinNavUiLocationDetailsVenueName,
      @NonNull ConstraintLayout comPenguinNavUiMyLocationDetailsRoot,
      @NonNull TextView comPenguinNavUiMyLocationShare,
      @NonNull CardView comPenguinNavUiShareMyLocation, @NonNull ImageView shareLocationImageView,
      @NonNull FrameLayout shareLocationViewClickable) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.closeSheetCardViewClickable = closeSheetCardViewClickable;
    this.comPenguinNavUiDetailsLabel = comPenguinNavUiDetailsLabel;
    this.comPenguinNavUiHeaderSection = comPenguinNavUiHeaderSection;
    this.comPenguinNavUiImageview = comPenguinNavUiImageview;
    this.comPenguinNavUiLocationDetailsAddress = comPenguinNavUiLocationDetailsAddress;
    this.comPenguinNavUiLocationDetailsAddressLl = comPenguinNavUiLocationDetailsAddressLl;
    this.comPenguinNavUiLocationDetailsBehaviour = comPenguinNavUiLocationDetailsBehaviour;
    this.comPenguinNavUiLocationDetailsBottomSheetHeader = comPenguinNavUiLocationDetailsBottomSheetHeader;
    this.comPenguinNavUiLocationDetailsCampusName = comPenguinNavUiLocationDetailsCampusName;
    this.comPenguinNavUiLocationDetailsFloorName = comPenguinNavUiLocationDetailsFloorName;
    this.comPenguinNavUiLocationDetailsParkingCl = comPenguinNavUiLocationDetailsParkingCl;
    this.comPenguinNavUiLocationDetailsVenueName = comPenguinNavUiLocationDetailsVenueName;
    this.comPenguinNavUiMyLocationDetailsRoot = comPenguinNavUiMyLocationDetailsRoot;
    this.comPenguinNavUiMyLocationShare = comPenguinNavUiMyLocationShare;
    this.comPenguinNavUiShareMyLocation = comPenguinNavUiShareMyLocation;
    this.shareLocationImageView = shareLocationImageView;
    this.shareLocationViewClickable = shareLocationViewClickable;
  }

  /**
   * Satisfies ViewBinding by returning the stored root itself rather than a copy, so changes made
   * through it show in the displayed tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach it where it belongs.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetMyLocationDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetMyLocationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent; parent is still passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_my_location_details, parent, false);
    // Attaching is done by hand here instead, which keeps the return value pointing at the new
    // root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup below throws with the view already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetMyLocationDetailsBinding bind(@NonNull View rootView) {
    // id always holds the resource currently being looked up, so when a lookup fails, the code
    // after the labeled block knows which view was missing.
    int id;
    // Each break leaves this block at the first null lookup and skips all later ids, so only one
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.closeImageView;
      // findChildViewById searches the descendants of rootView, not rootView itself, which is why
      // the root is handled separately further down.
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.closeSheetCardViewClickable;
      FrameLayout closeSheetCardViewClickable = ViewBindings.findChildViewById(rootView, id);
      if (closeSheetCardViewClickable == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_details_label;
      TextView comPenguinNavUiDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDetailsLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_section;
      LinearLayout comPenguinNavUiHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSection == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiImageview;
      ImageView comPenguinNavUiImageview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiImageview == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_address;
      TextView comPenguinNavUiLocationDetailsAddress = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsAddress == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_address_ll;
      LinearLayout comPenguinNavUiLocationDetailsAddressLl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsAddressLl == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_behaviour;
      ConstraintLayout comPenguinNavUiLocationDetailsBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsBehaviour == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_bottom_sheet_header;
      TextView comPenguinNavUiLocationDetailsBottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsBottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_campus_name;
      TextView comPenguinNavUiLocationDetailsCampusName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsCampusName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_floor_name;
      TextView comPenguinNavUiLocationDetailsFloorName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsFloorName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_parking_cl;
      ConstraintLayout comPenguinNavUiLocationDetailsParkingCl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsParkingCl == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_venue_name;
      TextView comPenguinNavUiLocationDetailsVenueName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsVenueName == null) {
        break missingId;
      }

      // The root is the layout's top element, so it is taken from rootView by a cast instead of
      // being searched for, and it needs no null check.
      ConstraintLayout comPenguinNavUiMyLocationDetailsRoot = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_my_location_share;
      TextView comPenguinNavUiMyLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMyLocationShare == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_share_my_location;
      CardView comPenguinNavUiShareMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiShareMyLocation == null) {
        break missingId;
      }

      id = R.id.shareLocationImageView;
      ImageView shareLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationImageView == null) {
        break missingId;
      }

      id = R.id.shareLocationViewClickable;
      FrameLayout shareLocationViewClickable = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationViewClickable == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeeded; the cast root is passed both as
      // the binding root and as comPenguinNavUiMyLocationDetailsRoot.
      return new ComPenguinNavUiBottomSheetMyLocationDetailsBinding((ConstraintLayout) rootView,
          closeImageView, closeSheetCardViewClickable, comPenguinNavUiDetailsLabel,
          comPenguinNavUiHeaderSection, comPenguinNavUiImageview,
          comPenguinNavUiLocationDetailsAddress, comPenguinNavUiLocationDetailsAddressLl,
          comPenguinNavUiLocationDetailsBehaviour,
          comPenguinNavUiLocationDetailsBottomSheetHeader,
          comPenguinNavUiLocationDetailsCampusName, comPenguinNavUiLocationDetailsFloorName,
          comPenguinNavUiLocationDetailsParkingCl, comPenguinNavUiLocationDetailsVenueName,
          comPenguinNavUiMyLocationDetailsRoot, comPenguinNavUiMyLocationShare,
          comPenguinNavUiShareMyLocation, shareLocationImageView, shareLocationViewClickable);
    }
    // Turns the numeric id into its full resource name in package:id/entry form; for example, if
    // shareLocationViewClickable is absent, id still holds that id and the message ends in
    // id/shareLocationViewClickable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
