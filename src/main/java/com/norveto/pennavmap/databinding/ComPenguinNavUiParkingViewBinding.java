/*
 * Builds a typed holder for one parking screen layout: it inflates the layout, finds every widget
 * the code needs by its resource id and keeps each as a final field, so callers reach widgets
 * without searching the view tree again. Control runs from either inflate overload into bind, and
 * bind calls the private constructor only after every lookup has succeeded. If any required view
 * is missing, bind throws instead of returning a partial object. The inflated top view is a
 * ConstraintLayout. It is returned by getRoot and is also exposed as the
 * comPenguinNavUiParkingMainConstraint field.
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
 * Instances are immutable and can only be made through bind, because the constructor is private.
 * Every public field is therefore non-null once a caller holds an instance.
 */
public final class ComPenguinNavUiParkingViewBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is the same object as
   * comPenguinNavUiParkingMainConstraint, because bind casts the one rootView argument for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each widget field below is filled from a lookup of the matching resource id among the root's
   * descendants. Its declared type must match the widget class in the layout, or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final FrameLayout closeSheetCardViewClickable;

  @NonNull
  public final ImageView comPenguinNavHeadParkingIcon;

  @NonNull
  public final RelativeLayout comPenguinNavHeaderParkingLocation;

  @NonNull
  public final TextView comPenguinNavUiAddressLabel;

  @NonNull
  public final TextView comPenguinNavUiDetailsLabel;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderParkingContainer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderSection;

  @NonNull
  public final CardView comPenguinNavUiParkingAddressCard;

  @NonNull
  public final LinearLayout comPenguinNavUiParkingAddressLayout;

  @NonNull
  public final CardView comPenguinNavUiParkingDeleteCard;

  @NonNull
  public final LinearLayout comPenguinNavUiParkingDeleteLayout;

  @NonNull
  public final TextView comPenguinNavUiParkingDetailsCampusName;

  @NonNull
  public final TextView comPenguinNavUiParkingDetailsFloorName;

  @NonNull
  public final CardView comPenguinNavUiParkingDirectionsCard;

  @NonNull
  public final LinearLayout comPenguinNavUiParkingDirectionsLayout;

  /**
   * This field is typed as a plain View, so any widget class with that id satisfies the lookup. No
   * narrower type is needed for a caller to use it.
   */
  @NonNull
  public final View comPenguinNavUiParkingInfoDivider;

  @NonNull
  public final ConstraintLayout comPenguinNavUiParkingLayoutBehaviour;

  /**
   * This is not a child lookup. bind fills it with the root view itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiParkingMainConstraint;

  /**
   * This coordinator is a descendant of the root, found by id like the other children. It is not
   * the root.
   */
  @NonNull
  public final CoordinatorLayout comPenguinNavUiParkingMainCoordinator;

  @NonNull
  public final TextView comPenguinNavUiParkingTimeHead;

  @NonNull
  public final TextView comPenguinNavUiParkingTimeText;

  @NonNull
  public final TextView comPenguinNavUiSharedParkingHeaderDistanceText;

  @NonNull
  public final TextView comPenguinNavUiSharedParkingHeaderText;

  /**
   * The name keeps the lowercase "parking" because it is derived from the id
   * com_penguin_nav_uiparking_details_venue_name used in bind.
   */
  @NonNull
  public final TextView comPenguinNavUiparkingDetailsVenueName;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final TextView deletesTextView;

  @NonNull
  public final ImageView directionsImageView;

  @NonNull
  public final TextView directionsTextView;

  @NonNull
  public final ImageView shareLocationImageView;

  /**
   * This is the last field in the constructor order. The constructor order has to match the
   * argument order at the return in bind.
   */
  @NonNull
  public final FrameLayout shareLocationViewClickable;

  /**
   * Stores the references with no checks of its own and relies on bind having rejected nulls. Many
   * parameters share a type, such as TextView. Swapping two of them at the call site would still
   * compile but would wire the wrong widgets to the fields.
   */
  private ComPenguinNavUiParkingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull FrameLayout closeSheetCardViewClickable,
      @NonNull ImageView comPenguinNavHeadParkingIcon,
      @NonNull RelativeLayout comPenguinNavHeaderParkingLocation,
      @NonNull TextView comPenguinNavUiAddressLabel, @NonNull TextView comPenguinNavUiDetailsLabel,
      @NonNull ConstraintLayout comPenguinNavUiHeaderParkingContainer,
      @NonNull ConstraintLayout comPenguinNavUiHeaderSection,
      @NonNull CardView comPenguinNavUiParkingAddressCard,
      @NonNull LinearLayout comPenguinNavUiParkingAddressLayout,
      @NonNull CardView comPenguinNavUiParkingDeleteCard,
      @NonNull LinearLayout comPenguinNavUiParkingDeleteLayout,
      @NonNull TextView comPenguinNavUiParkingDetailsCampusName,
      @NonNull TextView comPenguinNavUiParkingDetailsFloorName,
      @NonNull CardView comPenguinNavUiParkingDirectionsCard,
      @NonNull LinearLayout comPenguinNavUiParkingDirectionsLayout,
      @NonNull View comPenguinNavUiParkingInfoDivider,
      @NonNull ConstraintLayout comPenguinNavUiParkingLayoutBehaviour,
      @NonNull ConstraintLayout comPenguinNavUiParkingMainConstraint,
      @NonNull CoordinatorLayout comPenguinNavUiParkingMainCoordinator,
      @NonNull TextView comPenguinNavUiParkingTimeHead,
      @NonNull TextView comPenguinNavUiParkingTimeText,
      @NonNull TextView comPenguinNavUiSharedParkingHeaderDistanceText,
      @NonNull TextView comPenguinNavUiSharedParkingHeaderText,
      @NonNull TextView comPenguinNavUiparkingDetailsVenueName, @NonNull ImageView deleteImageView,
      @NonNull TextView deletesTextView, @NonNull ImageView directionsImageView,
      @NonNull TextView directionsTextView, @NonNull ImageView shareLocationImageView,
      @NonNull FrameLayout shareLocationViewClickable) {
    // rootView and comPenguinNavUiParkingMainConstraint receive the same object, so changing one
    // argument in bind without the other would split the root from that field.
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.closeSheetCardViewClickable = closeSheetCardViewClickable;
    this.comPenguinNavHeadParkingIcon = comPenguinNavHeadParkingIcon;
    this.comPenguinNavHeaderParkingLocation = comPenguinNavHeaderParkingLocation;
    this.comPenguinNavUiAddressLabel = comPenguinNavUiAddressLabel;
    this.comPenguinNavUiDetailsLabel = comPenguinNavUiDetailsLabel;
    this.comPenguinNavUiHeaderParkingContainer = comPenguinNavUiHeaderParkingContainer;
    this.comPenguinNavUiHeaderSection = comPenguinNavUiHeaderSection;
    this.comPenguinNavUiParkingAddressCard = comPenguinNavUiParkingAddressCard;
    this.comPenguinNavUiParkingAddressLayout = comPenguinNavUiParkingAddressLayout;
    this.comPenguinNavUiParkingDeleteCard = comPenguinNavUiParkingDeleteCard;
    this.comPenguinNavUiParkingDeleteLayout = comPenguinNavUiParkingDeleteLayout;
    this.comPenguinNavUiParkingDetailsCampusName = comPenguinNavUiParkingDetailsCampusName;
    this.comPenguinNavUiParkingDetailsFloorName = comPenguinNavUiParkingDetailsFloorName;
    this.comPenguinNavUiParkingDirectionsCard = comPenguinNavUiParkingDirectionsCard;
    this.comPenguinNavUiParkingDirectionsLayout = comPenguinNavUiParkingDirectionsLayout;
    this.comPenguinNavUiParkingInfoDivider = comPenguinNavUiParkingInfoDivider;
    this.comPenguinNavUiParkingLayoutBehaviour = comPenguinNavUiParkingLayoutBehaviour;
    this.comPenguinNavUiParkingMainConstraint = comPenguinNavUiParkingMainConstraint;
    this.comPenguinNavUiParkingMainCoordinator = comPenguinNavUiParkingMainCoordinator;
    this.comPenguinNavUiParkingTimeHead = comPenguinNavUiParkingTimeHead;
    this.comPenguinNavUiParkingTimeText = comPenguinNavUiParkingTimeText;
    this.comPenguinNavUiSharedParkingHeaderDistanceText = comPenguinNavUiSharedParkingHeaderDistanceText;
    this.comPenguinNavUiSharedParkingHeaderText = comPenguinNavUiSharedParkingHeaderText;
    this.comPenguinNavUiparkingDetailsVenueName = comPenguinNavUiparkingDetailsVenueName;
    this.deleteImageView = deleteImageView;
    this.deletesTextView = deletesTextView;
    this.directionsImageView = directionsImageView;
    this.directionsTextView = directionsTextView;
    this.shareLocationImageView = shareLocationImageView;
    this.shareLocationViewClickable = shareLocationViewClickable;
  }

  /**
   * Callers attach this view to a window or a parent, for example as an activity's content view or
   * a fragment's returned view, to display the bound layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root layout parameters cannot be resolved against a
   * container. The caller must set or supply parameters when it adds the view somewhere.
   */
  @NonNull
  public static ComPenguinNavUiParkingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiParkingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false here. A non-null parent is still
    // passed so the inflater can build layout parameters matching that parent's type. Attaching is
    // done separately below so that root always refers to the inflated layout's top view.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_parking_view, parent, false);
    // When attachToParent is true, parent must be non-null. With a null parent, the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. If a required view is missing, the exception is
    // thrown while root is already a child of parent.
    return bind(root);
  }

  /**
   * This also works on a view that was inflated elsewhere, but that view must be a
   * ConstraintLayout. Otherwise the casts further down throw a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static ComPenguinNavUiParkingViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id always holds the last id tried. After a break it therefore names the view that was not
    // found. For example, if closeImageView is found but closeSheetCardViewClickable is not, id
    // equals R.id.closeSheetCardViewClickable when control reaches the error.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. When several views are
      // missing, only the earliest one in this sequence is reported.
      id = R.id.closeImageView;
      // ViewBindings.findChildViewById searches the descendants of rootView for a matching id. It
      // returns null when none is found, which each check below turns into a break.
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.closeSheetCardViewClickable;
      FrameLayout closeSheetCardViewClickable = ViewBindings.findChildViewById(rootView, id);
      if (closeSheetCardViewClickable == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_head_parking_icon;
      ImageView comPenguinNavHeadParkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeadParkingIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_header_parking_location;
      // The generic return type is inferred from the declared local type. A widget of another
      // class with this id surfaces as a ClassCastException, not as a missing view.
      RelativeLayout comPenguinNavHeaderParkingLocation = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHeaderParkingLocation == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_address_label;
      TextView comPenguinNavUiAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAddressLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_details_label;
      TextView comPenguinNavUiDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDetailsLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_parking_container;
      ConstraintLayout comPenguinNavUiHeaderParkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderParkingContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header_section;
      ConstraintLayout comPenguinNavUiHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeaderSection == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_address_card;
      CardView comPenguinNavUiParkingAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingAddressCard == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_address_layout;
      LinearLayout comPenguinNavUiParkingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingAddressLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_delete_card;
      CardView comPenguinNavUiParkingDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingDeleteCard == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_delete_layout;
      LinearLayout comPenguinNavUiParkingDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingDeleteLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_details_campus_name;
      TextView comPenguinNavUiParkingDetailsCampusName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingDetailsCampusName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_details_floor_name;
      TextView comPenguinNavUiParkingDetailsFloorName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingDetailsFloorName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_directions_card;
      CardView comPenguinNavUiParkingDirectionsCard = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingDirectionsCard == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_directions_layout;
      LinearLayout comPenguinNavUiParkingDirectionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingDirectionsLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_info_divider;
      // Because this local is a plain View, any widget carrying this id passes the check.
      View comPenguinNavUiParkingInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingInfoDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_layout_behaviour;
      ConstraintLayout comPenguinNavUiParkingLayoutBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingLayoutBehaviour == null) {
        break missingId;
      }

      // This step needs no lookup and no null check, because rootView is the argument itself. id
      // is not updated here, so a cast failure at this point leaves id naming the previous lookup.
      // A cast failure throws a ClassCastException before the error path is reached.
      ConstraintLayout comPenguinNavUiParkingMainConstraint = (ConstraintLayout) rootView;

      // Lookups continue after the root cast. A missing coordinator still breaks out with id set
      // to its own resource id.
      id = R.id.com_penguin_nav_ui_parking_main_coordinator;
      CoordinatorLayout comPenguinNavUiParkingMainCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingMainCoordinator == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_time_head;
      TextView comPenguinNavUiParkingTimeHead = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingTimeHead == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_time_text;
      TextView comPenguinNavUiParkingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingTimeText == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_parking_header_distance_text;
      TextView comPenguinNavUiSharedParkingHeaderDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedParkingHeaderDistanceText == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_parking_header_text;
      TextView comPenguinNavUiSharedParkingHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedParkingHeaderText == null) {
        break missingId;
      }

      // This id breaks the naming pattern of its neighbours by joining "ui" and "parking". The
      // lookup has to use the id exactly as the layout defines it.
      id = R.id.com_penguin_nav_uiparking_details_venue_name;
      TextView comPenguinNavUiparkingDetailsVenueName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiparkingDetailsVenueName == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.deletesTextView;
      TextView deletesTextView = ViewBindings.findChildViewById(rootView, id);
      if (deletesTextView == null) {
        break missingId;
      }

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

      // Reaching this return means all 31 child lookups succeeded. The return leaves the method,
      // so the throw below runs only after a break.
      return new ComPenguinNavUiParkingViewBinding((ConstraintLayout) rootView, closeImageView,
          closeSheetCardViewClickable, comPenguinNavHeadParkingIcon,
          comPenguinNavHeaderParkingLocation, comPenguinNavUiAddressLabel,
          comPenguinNavUiDetailsLabel, comPenguinNavUiHeaderParkingContainer,
          comPenguinNavUiHeaderSection, comPenguinNavUiParkingAddressCard,
          comPenguinNavUiParkingAddressLayout, comPenguinNavUiParkingDeleteCard,
          comPenguinNavUiParkingDeleteLayout, comPenguinNavUiParkingDetailsCampusName,
          comPenguinNavUiParkingDetailsFloorName, comPenguinNavUiParkingDirectionsCard,
          comPenguinNavUiParkingDirectionsLayout, comPenguinNavUiParkingInfoDivider,
          comPenguinNavUiParkingLayoutBehaviour, comPenguinNavUiParkingMainConstraint,
          comPenguinNavUiParkingMainCoordinator, comPenguinNavUiParkingTimeHead,
          comPenguinNavUiParkingTimeText, comPenguinNavUiSharedParkingHeaderDistanceText,
          comPenguinNavUiSharedParkingHeaderText, comPenguinNavUiparkingDetailsVenueName,
          deleteImageView, deletesTextView, directionsImageView, directionsTextView,
          shareLocationImageView, shareLocationViewClickable);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing widget in readable form. This relies on id coming from R and therefore
    // existing in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an unchecked exception and never yields an object with null
    // fields. Callers that bind layouts which may lack a view must catch this or check the layout
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
