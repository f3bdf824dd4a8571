/*
 * Holds typed references to the views of the com_penguin_nav_ui_venue_info layout, whose root must
 * be a CoordinatorLayout. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up each of the 41 child views by ID in a fixed order and builds the object only when every
 * lookup succeeds; otherwise it throws, naming the first ID it could not find. All references are
 * final and set once in the private constructor, so a view later swapped out of the tree is not
 * picked up by an existing binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiVenueInfoBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to CoordinatorLayout; it stays private and is reached only
   * through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Matched by R.id.addressLabelTextView; like every public field here it is non-null once
   * constructed, because bind refuses to build the object when any lookup fails.
   */
  @NonNull
  public final TextView addressLabelTextView;

  @NonNull
  public final LinearLayout addressLinearLayout;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView campusLabelTextView;

  @NonNull
  public final LinearLayout campusLinearLayout;

  @NonNull
  public final TextView campusNameText;

  @NonNull
  public final TextView campusTextView;

  /**
   * Typed as plain View, so any view class under this ID is accepted; for the more specific
   * fields, a view of the wrong class under the right ID ends in a ClassCastException at the
   * assignment in bind rather than the missing-view error.
   */
  @NonNull
  public final View campusViewSeparator;

  @NonNull
  public final ImageView closeImageView;

  /**
   * Declared as a FrameLayout; a CardView placed under this ID would fail the cast in bind.
   */
  @NonNull
  public final FrameLayout closeSheetCardViewClickable;

  /**
   * Matched by R.id.com_penguin_nav_ui_available_hours_card; fields are the camel-case form of
   * snake_case IDs, so search the layout by the ID form shown in bind.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiAvailableHoursCard;

  @NonNull
  public final CardView comPenguinNavUiCardBtns;

  @NonNull
  public final TextView comPenguinNavUiDetailsTextView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiImagesMainContainer;

  /**
   * Matched by R.id.com_penguin_nav_uiLinearlayout2, an ID that mixes snake and camel case; the
   * trailing digit carries into the field name, as for the 3 and 4 fields below.
   */
  @NonNull
  public final LinearLayout comPenguinNavUiLinearlayout2;

  @NonNull
  public final LinearLayout comPenguinNavUiLinearlayout3;

  @NonNull
  public final LinearLayout comPenguinNavUiLinearlayout4;

  @NonNull
  public final TextView comPenguinNavUiLocationDetailsBottomSheetHeader;

  @NonNull
  public final CardView comPenguinNavUiOptionsCardView;

  /**
   * A NestedScrollView, so the scroll container itself is bound, not its content.
   */
  @NonNull
  public final NestedScrollView comPenguinNavUiScrollView;

  @NonNull
  public final LinearLayout comPenguinNavUiVenueDistanceInfoContainer;

  @NonNull
  public final CardView directionsCardView;

  @NonNull
  public final ImageView directionsImageView;

  @NonNull
  public final TextView directionsTextView;

  @NonNull
  public final TextView dotSeparatorText;

  @NonNull
  public final TextView floorLabelTextView;

  @NonNull
  public final LinearLayout floorLinearLayout;

  @NonNull
  public final CardView floorMapsCardView;

  @NonNull
  public final ImageView floorMapsImageView;

  @NonNull
  public final TextView floorMapsText;

  @NonNull
  public final TextView floorTextView;

  /**
   * Typed as plain View, like campusViewSeparator, so only its presence is checked.
   */
  @NonNull
  public final View floorViewSeparator;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout headerEmpty;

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
   * Looked up last, so a layout missing this view is reported only after all 40 earlier lookups
   * have succeeded.
   */
  @NonNull
  public final TextView venueGateSmallestDistanceText;

  /**
   * Called only from bind, with arguments in the same order as the fields; many neighbouring
   * parameters share a type, so swapping two TextView arguments still compiles but silently binds
   * each field to the wrong view.
   */
  private ComPenguinNavUiVenueInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addressLabelTextView, @NonNull LinearLayout addressLinearLayout,
      @NonNull TextView addressTextView, @NonNull TextView campusLabelTextView,
      @NonNull LinearLayout campusLinearLayout, @NonNull TextView campusNameText,
      @NonNull TextView campusTextView, @NonNull View campusViewSeparator,
      @NonNull ImageView closeImageView, @NonNull FrameLayout closeSheetCardViewClickable,
      @NonNull ConstraintLayout comPenguinNavUiAvailableHoursCard,
      @NonNull CardView comPenguinNavUiCardBtns, @NonNull TextView comPenguinNavUiDetailsTextView,
      @NonNull ConstraintLayout comPenguinNavUiImagesMainContainer,
      @NonNull LinearLayout comPenguinNavUiLinearlayout2,
      @NonNull LinearLayout comPenguinNavUiLinearlayout3,
      @NonNull LinearLayout comPenguinNavUiLinearlayout4,
      @NonNull TextView comPenguinNavUiLocationDetailsBottomSheetHeader,
      @NonNull CardView comPenguinNavUiOptionsCardView,
      @NonNull NestedScrollView comPenguinNavUiScrollView,
      @NonNull LinearLayout comPenguinNavUiVenueDistanceInfoContainer,
      @NonNull CardView directionsCardView, @NonNull ImageView directionsImageView,
      @NonNull TextView directionsTextView, @NonNull TextView dotSeparatorText,
      @NonNull TextView floorLabelTextView, @NonNull LinearLayout floorLinearLayout,
      @NonNull CardView floorMapsCardView, @NonNull ImageView floorMapsImageView,
      @NonNull TextView floorMapsText, @NonNull TextView floorTextView,
      @NonNull View floorViewSeparator, @NonNull LinearLayout headerContainer,
      @NonNull LinearLayout headerEmpty,
      @NonNull ConstraintLayout reportAnIssueImageContainer, @NonNull ImageView reportAnIssueImageView,
      @NonNull LinearLayout reportAnIssueLayout, @NonNull TextView reportAnIssueTextView,
      @NonNull ImageView shareLocationImageView,
      @NonNull FrameLayout shareLocationViewClickable,
      @NonNull TextView venueGateSmallestDistanceText) {
    this.rootView = rootView;
    this.addressLabelTextView = addressLabelTextView;
    this.addressLinearLayout = addressLinearLayout;
    this.addressTextView = addressTextView;
    this.campusLabelTextView = campusLabelTextView;
    this.campusLinearLayout = campusLinearLayout;
    this.campusNameText = campusNameText;
    this.campusTextView = campusTextView;
    this.campusViewSeparator = campusViewSeparator;
    this.closeImageView = closeImageView;
    this.closeSheetCardViewClickable = closeSheetCardViewClickable;
    this.comPenguinNavUiAvailableHoursCard = comPenguinNavUiAvailableHoursCard;
    this.comPenguinNavUiCardBtns = comPenguinNavUiCardBtns;
    this.comPenguinNavUiDetailsTextView = comPenguinNavUiDetailsTextView;
    this.comPenguinNavUiImagesMainContainer = comPenguinNavUiImagesMainContainer;
    this.comPenguinNavUiLinearlayout2 = comPenguinNavUiLinearlayout2;
    this.comPenguinNavUiLinearlayout3 = comPenguinNavUiLinearlayout3;
    this.comPenguinNavUiLinearlayout4 = comPenguinNavUiLinearlayout4;
    this.comPenguinNavUiLocationDetailsBottomSheetHeader = comPenguinNavUiLocationDetailsBottomSheetHeader;
    this.comPenguinNavUiOptionsCardView = comPenguinNavUiOptionsCardView;
    this.comPenguinNavUiScrollView = comPenguinNavUiScrollView;
    this.comPenguinNavUiVenueDistanceInfoContainer = comPenguinNavUiVenueDistanceInfoContainer;
    this.directionsCardView = directionsCardView;
    this.directionsImageView = directionsImageView;
    this.directionsTextView = directionsTextView;
    this.dotSeparatorText = dotSeparatorText;
    this.floorLabelTextView = floorLabelTextView;
    this.floorLinearLayout = floorLinearLayout;
    this.floorMapsCardView = floorMapsCardView;
    this.floorMapsImageView = floorMapsImageView;
    this.floorMapsText = floorMapsText;
    this.floorTextView = floorTextView;
    this.floorViewSeparator = floorViewSeparator;
    this.headerContainer = headerContainer;
    this.headerEmpty = headerEmpty;
    this.reportAnIssueImageContainer = reportAnIssueImageContainer;
    this.reportAnIssueImageView = reportAnIssueImageView;
    this.reportAnIssueLayout = reportAnIssueLayout;
    this.reportAnIssueTextView = reportAnIssueTextView;
    this.shareLocationImageView = shareLocationImageView;
    this.shareLocationViewClickable = shareLocationViewClickable;
    this.venueGateSmallestDistanceText = venueGateSmallestDistanceText;
  }

  /**
   * Returns CoordinatorLayout, a covariant narrowing of ViewBinding.getRoot, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to resolve
   * against; the caller adds getRoot to a parent itself.
   */
  @NonNull
  public static ComPenguinNavUiVenueInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that is valid
    // without a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * then called directly and throws NullPointerException on null.
   */
  @NonNull
  public static ComPenguinNavUiVenueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than parent,
    // which bind needs; parent still supplies LayoutParams for the root when it is non-null.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_venue_info, parent, false);
    // Attaching is done by hand after inflating, so addView appends the root at the end of
    // parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as the exception from bind, after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's CoordinatorLayout root; the cast happens only after all
   * 41 lookups succeed, so a wrong root type with every child present ends in ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static ComPenguinNavUiVenueInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, leaving its ID in id.
    int id;
    // A labelled block stands in for per-lookup error handling: any failed lookup jumps past the
    // return to the single throw below, and the block never completes normally because the return
    // exits first.
    missingId: {
      // id is set before each lookup, not after, so that when the break fires it still holds the
      // ID that failed; adding a view means copying both the assignment and the null check.
      id = R.id.addressLabelTextView;
      // ViewBindings.findChildViewById searches the views below rootView; when an ID occurs more
      // than once, the match comes from the earliest child subtree that holds it.
      TextView addressLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressLabelTextView == null) {
        break missingId;
      }

      id = R.id.addressLinearLayout;
      LinearLayout addressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLinearLayout == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.campusLabelTextView;
      TextView campusLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (campusLabelTextView == null) {
        break missingId;
      }

      id = R.id.campusLinearLayout;
      LinearLayout campusLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (campusLinearLayout == null) {
        break missingId;
      }

      id = R.id.campusNameText;
      TextView campusNameText = ViewBindings.findChildViewById(rootView, id);
      if (campusNameText == null) {
        break missingId;
      }

      id = R.id.campusTextView;
      TextView campusTextView = ViewBindings.findChildViewById(rootView, id);
      if (campusTextView == null) {
        break missingId;
      }

      id = R.id.campusViewSeparator;
      View campusViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (campusViewSeparator == null) {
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

      // From here the IDs switch to snake_case, while the fields stay camel case.
      id = R.id.com_penguin_nav_ui_available_hours_card;
      ConstraintLayout comPenguinNavUiAvailableHoursCard = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvailableHoursCard == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_card_btns;
      CardView comPenguinNavUiCardBtns = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCardBtns == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_details_text_view;
      TextView comPenguinNavUiDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDetailsTextView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_images_main_container;
      ConstraintLayout comPenguinNavUiImagesMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiImagesMainContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout2;
      LinearLayout comPenguinNavUiLinearlayout2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout2 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout3;
      LinearLayout comPenguinNavUiLinearlayout3 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout3 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout4;
      LinearLayout comPenguinNavUiLinearlayout4 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout4 == null) {
        break missingId;
      }

      // For example, if this header is absent, id keeps
      // R.id.com_penguin_nav_ui_location_details_bottom_sheet_header and the break skips every
      // remaining lookup, even ones that would have succeeded.
      id = R.id.com_penguin_nav_ui_location_details_bottom_sheet_header;
      TextView comPenguinNavUiLocationDetailsBottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLocationDetailsBottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_options_card_view;
      CardView comPenguinNavUiOptionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiOptionsCardView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_scroll_view;
      NestedScrollView comPenguinNavUiScrollView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiScrollView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_venue_distance_info_container;
      LinearLayout comPenguinNavUiVenueDistanceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiVenueDistanceInfoContainer == null) {
        break missingId;
      }

      // Order of the checks is alphabetical by field name, not by layout position, which fixes
      // which ID is reported when several are missing.
      id = R.id.directionsCardView;
      CardView directionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (directionsCardView == null) {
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

      id = R.id.dotSeparatorText;
      TextView dotSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (dotSeparatorText == null) {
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

      id = R.id.floorMapsCardView;
      CardView floorMapsCardView = ViewBindings.findChildViewById(rootView, id);
      if (floorMapsCardView == null) {
        break missingId;
      }

      id = R.id.floorMapsImageView;
      ImageView floorMapsImageView = ViewBindings.findChildViewById(rootView, id);
      if (floorMapsImageView == null) {
        break missingId;
      }

      id = R.id.floorMapsText;
      TextView floorMapsText = ViewBindings.findChildViewById(rootView, id);
      if (floorMapsText == null) {
        break missingId;
      }

      id = R.id.floorTextView;
      TextView floorTextView = ViewBindings.findChildViewById(rootView, id);
      if (floorTextView == null) {
        break missingId;
      }

      id = R.id.floorViewSeparator;
      View floorViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (floorViewSeparator == null) {
        break missingId;
      }

      // Matched by R.id.header_container even though the field drops the underscore.
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_empty;
      LinearLayout headerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (headerEmpty == null) {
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

      id = R.id.shareLocationViewClickable;
      FrameLayout shareLocationViewClickable = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationViewClickable == null) {
        break missingId;
      }

      // Last check before construction; reaching the next statement means every local above is
      // non-null.
      id = R.id.venueGateSmallestDistanceText;
      TextView venueGateSmallestDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (venueGateSmallestDistanceText == null) {
        break missingId;
      }

      // The argument list mirrors the constructor's parameter order exactly, with rootView cast
      // once here rather than checked alongside the children.
      return new ComPenguinNavUiVenueInfoBinding((CoordinatorLayout) rootView, addressLabelTextView,
          addressLinearLayout, addressTextView, campusLabelTextView, campusLinearLayout,
          campusNameText, campusTextView, campusViewSeparator, closeImageView,
          closeSheetCardViewClickable, comPenguinNavUiAvailableHoursCard, comPenguinNavUiCardBtns,
          comPenguinNavUiDetailsTextView, comPenguinNavUiImagesMainContainer,
          comPenguinNavUiLinearlayout2, comPenguinNavUiLinearlayout3, comPenguinNavUiLinearlayout4,
          comPenguinNavUiLocationDetailsBottomSheetHeader, comPenguinNavUiOptionsCardView,
          comPenguinNavUiScrollView, comPenguinNavUiVenueDistanceInfoContainer, directionsCardView,
          directionsImageView, directionsTextView, dotSeparatorText, floorLabelTextView,
          floorLinearLayout, floorMapsCardView, floorMapsImageView, floorMapsText, floorTextView,
          floorViewSeparator, headerContainer, headerEmpty, reportAnIssueImageContainer,
          reportAnIssueImageView, reportAnIssueLayout, reportAnIssueTextView,
          shareLocationImageView, shareLocationViewClickable, venueGateSmallestDistanceText);
    }
    // id always holds a real resource ID here, since it is assigned before every break; for
    // example a missing closeImageView gives a name of the form package:id/closeImageView.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of either inflate overload receive
    // it too without any declared exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
