/*
 * Holds typed references to the views of one inflated layout for a shared-location bottom sheet,
 * so callers can reach each child without repeated id lookups. Callers enter through either
 * inflate overload or call bind directly. Both inflate overloads inflate without attaching, add
 * the root to the parent only when asked, and then pass the root to bind. bind looks up every
 * required child by id in a fixed order and stops at the first one that is absent. It then either
 * builds the holder through the private constructor or throws an exception that names the missing
 * id.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * A binding is immutable once built: every field is final and is set only in the private
 * constructor, which is reached only from bind.
 */
public final class ComPenguinNavUiBottomSheetSharedLocationDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root for this field and for
   * comPenguinNavUiSharedLocationDetailsRoot, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is assigned once from bind's lookup and is never
   * reassigned. The view it points to stays mutable.
   */
  @NonNull
  public final ConstraintLayout addToFavIconContainer;

  @NonNull
  public final LinearLayout addToFavLayout;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final FrameLayout closeSheetCardViewClickable;

  @NonNull
  public final ImageView comPenguinNavHeadSharedLocation;

  @NonNull
  public final RelativeLayout comPenguinNavHeaderSharedLocation;

  @NonNull
  public final CoordinatorLayout comPenguinNavSharedCoordinatorLayout;

  @NonNull
  public final TextView comPenguinNavUiAddressLabel;

  @NonNull
  public final LinearLayout comPenguinNavUiCardViewBottomContent;

  @NonNull
  public final TextView comPenguinNavUiDetailsLabel;

  @NonNull
  public final LinearLayout comPenguinNavUiHeaderSection;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderSharedLocationContainer;

  @NonNull
  public final LinearLayout comPenguinNavUiLocationDetailsAddressLl;

  @NonNull
  public final CardView comPenguinNavUiSharedLocationAddressCard;

  @NonNull
  public final ConstraintLayout comPenguinNavUiSharedLocationDetailsBehaviour;

  @NonNull
  public final TextView comPenguinNavUiSharedLocationDetailsBottomSheetHeader;

  @NonNull
  public final TextView comPenguinNavUiSharedLocationDetailsCampusName;

  @NonNull
  public final TextView comPenguinNavUiSharedLocationDetailsFloorName;

  /**
   * This view is not found by id. bind casts the root view itself into this slot, so it is always
   * the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiSharedLocationDetailsRoot;

  @NonNull
  public final TextView comPenguinNavUiSharedLocationDetailsVenueName;

  @NonNull
  public final LinearLayout comPenguinNavUiSharedLocationDirections;

  @NonNull
  public final CardView comPenguinNavUiSharedLocationDirectionsLayout;

  @NonNull
  public final ImageView directionsImageView;

  @NonNull
  public final TextView directionsTextView;

  @NonNull
  public final ImageView favIconImageView;

  @NonNull
  public final TextView favTextView;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mainSeparator;

  @NonNull
  public final ConstraintLayout reportAnIssueImageContainer;

  @NonNull
  public final ImageView reportAnIssueImageView;

  @NonNull
  public final LinearLayout reportAnIssueLayout;

  @NonNull
  public final TextView reportAnIssueTextView;

  @NonNull
  public final ImageView shareLocationImageView;

  @NonNull
  public final FrameLayout shareLocationViewClickable;

  /**
   * The constructor does no checks of its own. Non-null fields depend entirely on bind returning
   * only after every lookup succeeded. Many parameters share a type, such as the several TextViews
   * and ConstraintLayouts. If two of them were swapped here or in bind's call, the code would
   * still compile but would quietly bind the wrong view to a field.
   */
  private ComPenguinNavUiBottomSheetSharedLocationDetailsBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addToFavIconContainer,
      @NonNull LinearLayout addToFavLayout, @NonNull ImageView closeImageView,
      @NonNull FrameLayout closeSheetCardViewClickable,
      @NonNull ImageView comPenguinNavHeadSharedLocation,
      @NonNull RelativeLayout comPenguinNavHeaderSharedLocation,
      @NonNull CoordinatorLayout comPenguinNavSharedCoordinatorLayout,
      @NonNull TextView comPenguinNavUiAddressLabel,
      @NonNull LinearLayout comPenguinNavUiCardViewBottomContent,
      @NonNull TextView comPenguinNavUiDetailsLabel, @NonNull LinearLayout comPenguinNavUiHeaderSection,
      @NonNull ConstraintLayout comPenguinNavUiHeaderSharedLocationContainer,
      @NonNull LinearLayout comPenguinNavUiLocationDetailsAddressLl,
      @NonNull CardView comPenguinNavUiSharedLocationAddressCard,
      @NonNull ConstraintLayout comPenguinNavUiSharedLocationDetailsBehaviour,
      @NonNull TextView comPenguinNavUiSharedLocationDetailsBottomSheetHeader,
      @NonNull TextView comPenguinNavUiSharedLocationDetailsCampusName,
      @NonNull TextView comPenguinNavUiSharedLocationDetailsFloorName,
      @NonNull ConstraintLayout comPenguinNavUiSharedLocationDetailsRoot,
      @NonNull TextView comPenguinNavUiSharedLocationDetailsVenueName,
      @NonNull LinearLayout comPenguinNavUiSharedLocationDirections,
      @NonNull CardView comPenguinNavUiSharedLocationDirectionsLayout,
      @NonNull ImageView directionsImageView, @NonNull TextView directionsTextView,
      @NonNull ImageView favIconImageView, @NonNull TextView favTextView,
      @NonNull View mainSeparator, @NonNull ConstraintLayout reportAnIssueImageContainer,
      @NonNull ImageView reportAnIssueImageView, @NonNull LinearLayout reportAnIssueLayout,
      @NonNull TextView reportAnIssueTextView, @NonNull ImageView shareLocationImageView,
      @NonNull FrameLayout shareLocationViewClickable) {
    this.rootView = rootView;
    this.addToFavIconContainer = addToFavIconContainer;
    this.addToFavLayout = addToFavLayout;
    this.closeImageView = closeImageView;
    this.closeSheetCardViewClickable = closeSheetCardViewClickable;
    this.comPenguinNavHeadSharedLocation = comPenguinNavHeadSharedLocation;
    this.comPenguinNavHeaderSharedLocation = comPenguinNavHeaderSharedLocation;
    this.comPenguinNavSharedCoordinatorLayout = comPenguinNavSharedCoordinatorLayout;
    this.comPenguinNavUiAddressLabel = comPenguinNavUiAddressLabel;
    this.comPenguinNavUiCardViewBottomContent = comPenguinNavUiCardViewBottomContent;
    this.comPenguinNavUiDetailsLabel = comPenguinNavUiDetailsLabel;
    this.comPenguinNavUiHeaderSection = comPenguinNavUiHeaderSection;
    this.comPenguinNavUiHeaderSharedLocationContainer = comPenguinNavUiHeaderSharedLocationContainer;
    this.comPenguinNavUiLocationDetailsAddressLl = comPenguinNavUiLocationDetailsAddressLl;
    this.comPenguinNavUiSharedLocationAddressCard = comPenguinNavUiSharedLocationAddressCard;
    this.comPenguinNavUiSharedLocationDetailsBehaviour = comPenguinNavUiSharedLocationDetailsBehaviour;
    this.comPenguinNavUiSharedLocationDetailsBottomSheetHeader = comPenguinNavUiSharedLocationDetailsBottomSheetHeader;
    this.comPenguinNavUiSharedLocationDetailsCampusName = comPenguinNavUiSharedLocationDetailsCampusName;
    this.comPenguinNavUiSharedLocationDetailsFloorName = comPenguinNavUiSharedLocationDetailsFloorName;
    this.comPenguinNavUiSharedLocationDetailsRoot = comPenguinNavUiSharedLocationDetailsRoot;
    this.comPenguinNavUiSharedLocationDetailsVenueName = comPenguinNavUiSharedLocationDetailsVenueName;
    this.comPenguinNavUiSharedLocationDirections = comPenguinNavUiSharedLocationDirections;
    this.comPenguinNavUiSharedLocationDirectionsLayout = comPenguinNavUiSharedLocationDirectionsLayout;
    this.directionsImageView = directionsImageView;
    this.directionsTextView = directionsTextView;
    this.favIconImageView = favIconImageView;
    this.favTextView = favTextView;
    this.mainSeparator = mainSeparator;
    this.reportAnIssueImageContainer = reportAnIssueImageContainer;
    this.reportAnIssueImageView = reportAnIssueImageView;
    this.reportAnIssueLayout = reportAnIssueLayout;
    this.reportAnIssueTextView = reportAnIssueTextView;
    this.shareLocationImageView = shareLocationImageView;
    this.shareLocationViewClickable = shareLocationViewClickable;
  }

  /**
   * Returns the view that was passed to bind, which is the layout's own top view. Callers use this
   * view when placing the layout into a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, layout attributes on the root
   * that need a parent are not applied, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetSharedLocationDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. When attachToParent is true, the
   * parent is dereferenced directly.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetSharedLocationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. If it were true, LayoutInflater would return the parent
    // instead of the inflated root, and bind would then search and cast the parent. The parent is
    // still passed so the root gets layout params generated for that parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_shared_location_details, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child and keeps the layout
      // params produced during inflation.
      parent.addView(root);
    }
    // Binding happens after attaching. If a required view is missing, the exception is thrown
    // while the root is already a child of the parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means, as long as it came from this layout. Lookups go through
   * ViewBindings.findChildViewById on rootView. The result holds only the views found; nothing is
   * copied or re-inflated.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetSharedLocationDetailsBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The labeled block is the single exit for every failed lookup. break missingId skips the
    // constructor call and lands on the error path, while id still holds the resource id that was
    // just tried. For example, if closeImageView is absent, the first two lookups succeed, id
    // becomes R.id.closeImageView, the null check breaks out, and the exception names that id.
    missingId: {
      // Lookups run in a fixed order, and the first null ends the search. If several views are
      // absent, only the earliest in this sequence is reported, so fixing the layout can reveal
      // further missing ids one at a time.
      id = R.id.addToFavIconContainer;
      ConstraintLayout addToFavIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (addToFavIconContainer == null) {
        break missingId;
      }

      id = R.id.addToFavLayout;
      LinearLayout addToFavLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToFavLayout == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.closeSheetCardViewClickable;
      FrameLayout closeSheetCardViewClickable = ViewBindings.findChildViewById(rootView, id);
      if (closeSheetCardViewClickable == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_head_shared_location;
      ImageView comPenguinNavHeadSharedLocation = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeadSharedLocation == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_header_shared_location;
      RelativeLayout comPenguinNavHeaderSharedLocation = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeaderSharedLocation == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_shared_coordinator_layout;
      CoordinatorLayout comPenguinNavSharedCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavSharedCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_address_label;
      TextView comPenguinNavUiAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAddressLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_card_view_bottom_content;
      LinearLayout comPenguinNavUiCardViewBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCardViewBottomContent == null) {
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

      id = R.id.com_penguin_nav_ui_header_shared_location_container;
      ConstraintLayout comPenguinNavUiHeaderSharedLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSharedLocationContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_location_details_address_ll;
      LinearLayout comPenguinNavUiLocationDetailsAddressLl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsAddressLl == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_location_address_card;
      CardView comPenguinNavUiSharedLocationAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationAddressCard == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_location_details_behaviour;
      ConstraintLayout comPenguinNavUiSharedLocationDetailsBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationDetailsBehaviour == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_location_details_bottom_sheet_header;
      TextView comPenguinNavUiSharedLocationDetailsBottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationDetailsBottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_location_details_campus_name;
      TextView comPenguinNavUiSharedLocationDetailsCampusName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationDetailsCampusName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_location_details_floor_name;
      TextView comPenguinNavUiSharedLocationDetailsFloorName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationDetailsFloorName == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, and no null check follows. If the view
      // passed in is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view error. id is left holding the floor-name id, but that value matters only if a
      // later lookup breaks, and each later lookup overwrites it first.
      ConstraintLayout comPenguinNavUiSharedLocationDetailsRoot = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_shared_location_details_venue_name;
      TextView comPenguinNavUiSharedLocationDetailsVenueName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationDetailsVenueName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_location_directions;
      LinearLayout comPenguinNavUiSharedLocationDirections = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationDirections == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_location_directions_layout;
      CardView comPenguinNavUiSharedLocationDirectionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedLocationDirectionsLayout == null) {
        break missingId;
      }

      // From here on the ids use a different naming style in the layout, but they are checked in
      // exactly the same way: assign id, look up, break on null.
      id = R.id.directionsImageView;
      ImageView directionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (directionsImageView == null) {
        break missingId;
      }

      id = R.id.directionsTextView;
      TextView directionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (directionsTextView == null) {
        break missingId;
      }

      id = R.id.favIconImageView;
      ImageView favIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (favIconImageView == null) {
        break missingId;
      }

      id = R.id.favTextView;
      TextView favTextView = ViewBindings.findChildViewById(rootView, id);
      if (favTextView == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type carrying this id satisfies the check.
      id = R.id.mainSeparator;
      View mainSeparator = ViewBindings.findChildViewById(rootView, id);
      if (mainSeparator == null) {
        break missingId;
      }

      id = R.id.reportAnIssueImageContainer;
      ConstraintLayout reportAnIssueImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueImageContainer == null) {
        break missingId;
      }

      id = R.id.reportAnIssueImageView;
      ImageView reportAnIssueImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueImageView == null) {
        break missingId;
      }

      id = R.id.reportAnIssueLayout;
      LinearLayout reportAnIssueLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueLayout == null) {
        break missingId;
      }

      id = R.id.reportAnIssueTextView;
      TextView reportAnIssueTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueTextView == null) {
        break missingId;
      }

      id = R.id.shareLocationImageView;
      ImageView shareLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationImageView == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all 33 child lookups
      // returned non-null views.
      id = R.id.shareLocationViewClickable;
      FrameLayout shareLocationViewClickable = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationViewClickable == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout again and passed twice: once as the root and once as
      // comPenguinNavUiSharedLocationDetailsRoot. The argument order must match the constructor's
      // parameter order one to one.
      return new ComPenguinNavUiBottomSheetSharedLocationDetailsBinding((ConstraintLayout) rootView,
          addToFavIconContainer, addToFavLayout, closeImageView, closeSheetCardViewClickable,
          comPenguinNavHeadSharedLocation, comPenguinNavHeaderSharedLocation,
          comPenguinNavSharedCoordinatorLayout, comPenguinNavUiAddressLabel,
          comPenguinNavUiCardViewBottomContent, comPenguinNavUiDetailsLabel,
          comPenguinNavUiHeaderSection, comPenguinNavUiHeaderSharedLocationContainer,
          comPenguinNavUiLocationDetailsAddressLl, comPenguinNavUiSharedLocationAddressCard,
          comPenguinNavUiSharedLocationDetailsBehaviour,
          comPenguinNavUiSharedLocationDetailsBottomSheetHeader,
          comPenguinNavUiSharedLocationDetailsCampusName,
          comPenguinNavUiSharedLocationDetailsFloorName, comPenguinNavUiSharedLocationDetailsRoot,
          comPenguinNavUiSharedLocationDetailsVenueName, comPenguinNavUiSharedLocationDirections,
          comPenguinNavUiSharedLocationDirectionsLayout, directionsImageView, directionsTextView,
          favIconImageView, favTextView, mainSeparator, reportAnIssueImageContainer,
          reportAnIssueImageView, reportAnIssueLayout, reportAnIssueTextView, shareLocationImageView,
          shareLocationViewClickable);
    }
    // This is reached only through a break, so id is the id whose lookup returned null.
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // the message shows a layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the error rather than a dedicated exception type. Callers
    // that want to handle a layout mismatch must catch NullPointerException and read the message
    // to learn which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
