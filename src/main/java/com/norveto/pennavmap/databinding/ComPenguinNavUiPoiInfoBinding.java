/*
 * Gives typed, direct access to the views of the com_penguin_nav_ui_poi_info layout, whose root is
 * a CoordinatorLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * looks up every required child by id and wraps the three included sub-layouts in their own
 * binding classes. It then passes everything to the private constructor, which stores each
 * reference once in a final field. If any required view is missing, no binding is built and a
 * NullPointerException names the resource id that could not be found.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * Implements ViewBinding so callers can get the top view through getRoot. The constructor is
 * private, so instances come only from bind, either directly or through inflate.
 */
public final class ComPenguinNavUiPoiInfoBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout. The cast in bind therefore requires the view
   * passed there to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView callCardView;

  @NonNull
  public final ImageView callImageView;

  @NonNull
  public final TextView callText;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final FrameLayout closeSheetCardViewClickable;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAmenitiesMainContainer;

  @NonNull
  public final TextView comPenguinNavUiDetailsTextView;

  @NonNull
  public final ImageView comPenguinNavUiDirectionButtonIamge;

  @NonNull
  public final TextView comPenguinNavUiDirectionTxt;

  @NonNull
  public final ConstraintLayout comPenguinNavUiImagesMainContainer;

  @NonNull
  public final LinearLayout comPenguinNavUiLinearlayout2;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiLinearlayout3;

  @NonNull
  public final LinearLayout comPenguinNavUiLinearlayout4;

  /**
   * Holds the binding of an included layout rather than a raw view; the views inside that sub-tree
   * are reached through this object's own fields.
   */
  @NonNull
  public final ComPenguinNavUiLoadingButtonsBinding comPenguinNavUiLoadingButtons;

  @NonNull
  public final ConstraintLayout comPenguinNavUiPoiAvailableHoursCard;

  @NonNull
  public final TextView comPenguinNavUiPoiBottomSheetHeader;

  /**
   * Another included sub-layout, wrapped in its binding in the same way as the loading buttons
   * above.
   */
  @NonNull
  public final ComPenguinNavUiPoiInfoSheetDetailsBinding comPenguinNavUiPoiInfoSheetDetailsLayout;

  @NonNull
  public final ConstraintLayout comPenguinNavUiPoiInfoStatusContainer;

  /**
   * Included status sub-layout binding, which sits separately from the ConstraintLayout container
   * field just above it.
   */
  @NonNull
  public final ComPenguinNavUiPoiInfoStatusBinding comPenguinNavUiPoiInfoStatusLayout;

  @NonNull
  public final NestedScrollView comPenguinNavUiScrollView;

  @NonNull
  public final CardView directionsCardView;

  @NonNull
  public final CardView floorMapsCardView;

  @NonNull
  public final ImageView floorMapsImageView;

  @NonNull
  public final TextView floorMapsText;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout headerEmpty;

  @NonNull
  public final CardView mailCardView;

  @NonNull
  public final ImageView mailImageView;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final TextView poiCategoryTextView;

  @NonNull
  public final FrameLayout sharePoiCardViewClickable;

  @NonNull
  public final ImageView sharePoiImageView;

  @NonNull
  public final CardView websiteCardView;

  @NonNull
  public final ImageView websiteImageView;

  @NonNull
  public final TextView websiteText;

  /**
   * Receives every looked-up view in field order and performs no null checks of its own, relying
   * on bind to have rejected missing views first. Many parameters share a type (several ImageView,
   * TextView and CardView), so a reordering here that is not mirrored at the call in bind would
   * still compile but wire the wrong views to fields.
   */
  private ComPenguinNavUiPoiInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView callCardView, @NonNull ImageView callImageView, @NonNull TextView callText,
      @NonNull ImageView closeImageView, @NonNull FrameLayout closeSheetCardViewClickable,
      @NonNull ConstraintLayout comPenguinNavUiAmenitiesMainContainer,
      @NonNull TextView comPenguinNavUiDetailsTextView,
      @NonNull ImageView comPenguinNavUiDirectionButtonIamge,
      @NonNull TextView comPenguinNavUiDirectionTxt,
      @NonNull ConstraintLayout comPenguinNavUiImagesMainContainer,
      @NonNull LinearLayout comPenguinNavUiLinearlayout2,
      @NonNull LinearLayoutCompat comPenguinNavUiLinearlayout3,
      @NonNull LinearLayout comPenguinNavUiLinearlayout4,
      @NonNull ComPenguinNavUiLoadingButtonsBinding comPenguinNavUiLoadingButtons,
      @NonNull ConstraintLayout comPenguinNavUiPoiAvailableHoursCard,
      @NonNull TextView comPenguinNavUiPoiBottomSheetHeader,
      @NonNull ComPenguinNavUiPoiInfoSheetDetailsBinding comPenguinNavUiPoiInfoSheetDetailsLayout,
      @NonNull ConstraintLayout comPenguinNavUiPoiInfoStatusContainer,
      @NonNull ComPenguinNavUiPoiInfoStatusBinding comPenguinNavUiPoiInfoStatusLayout,
      @NonNull NestedScrollView comPenguinNavUiScrollView, @NonNull CardView directionsCardView,
      @NonNull CardView floorMapsCardView, @NonNull ImageView floorMapsImageView,
      @NonNull TextView floorMapsText, @NonNull LinearLayout headerContainer,
      @NonNull LinearLayout headerEmpty, @NonNull CardView mailCardView,
      @NonNull ImageView mailImageView, @NonNull TextView mailText,
      @NonNull TextView poiCategoryTextView,
      @NonNull FrameLayout sharePoiCardViewClickable, @NonNull ImageView sharePoiImageView,
      @NonNull CardView websiteCardView, @NonNull ImageView websiteImageView,
      @NonNull TextView websiteText) {
    // Each final field is assigned exactly once, so a binding always reflects the view tree as it
    // stood when bind ran.
    this.rootView = rootView;
    this.callCardView = callCardView;
    this.callImageView = callImageView;
    this.callText = callText;
    this.closeImageView = closeImageView;
    this.closeSheetCardViewClickable = closeSheetCardViewClickable;
    this.comPenguinNavUiAmenitiesMainContainer = comPenguinNavUiAmenitiesMainContainer;
    this.comPenguinNavUiDetailsTextView = comPenguinNavUiDetailsTextView;
    this.comPenguinNavUiDirectionButtonIamge = comPenguinNavUiDirectionButtonIamge;
    this.comPenguinNavUiDirectionTxt = comPenguinNavUiDirectionTxt;
    this.comPenguinNavUiImagesMainContainer = comPenguinNavUiImagesMainContainer;
    this.comPenguinNavUiLinearlayout2 = comPenguinNavUiLinearlayout2;
    this.comPenguinNavUiLinearlayout3 = comPenguinNavUiLinearlayout3;
    this.comPenguinNavUiLinearlayout4 = comPenguinNavUiLinearlayout4;
    this.comPenguinNavUiLoadingButtons = comPenguinNavUiLoadingButtons;
    this.comPenguinNavUiPoiAvailableHoursCard = comPenguinNavUiPoiAvailableHoursCard;
    this.comPenguinNavUiPoiBottomSheetHeader = comPenguinNavUiPoiBottomSheetHeader;
    this.comPenguinNavUiPoiInfoSheetDetailsLayout = comPenguinNavUiPoiInfoSheetDetailsLayout;
    this.comPenguinNavUiPoiInfoStatusContainer = comPenguinNavUiPoiInfoStatusContainer;
    this.comPenguinNavUiPoiInfoStatusLayout = comPenguinNavUiPoiInfoStatusLayout;
    this.comPenguinNavUiScrollView = comPenguinNavUiScrollView;
    this.directionsCardView = directionsCardView;
    this.floorMapsCardView = floorMapsCardView;
    this.floorMapsImageView = floorMapsImageView;
    this.floorMapsText = floorMapsText;
    this.headerContainer = headerContainer;
    this.headerEmpty = headerEmpty;
    this.mailCardView = mailCardView;
    this.mailImageView = mailImageView;
    this.mailText = mailText;
    this.poiCategoryTextView = poiCategoryTextView;
    this.sharePoiCardViewClickable = sharePoiCardViewClickable;
    this.sharePoiImageView = sharePoiImageView;
    this.websiteCardView = websiteCardView;
    this.websiteImageView = websiteImageView;
    this.websiteText = websiteText;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, the view that owns every other field of
   * this binding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent ViewGroup to build LayoutParams for the root, so
   * layout_* attributes on the layout's root element are not applied.
   */
  @NonNull
  public static ComPenguinNavUiPoiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since the parent is then used to
   * add the inflated view.
   */
  @NonNull
  public static ComPenguinNavUiPoiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false even when a parent is given lets the parent supply the
    // root's LayoutParams while still returning the layout root itself. With true, the inflater
    // would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_info, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, but binding does not depend on attachment; the
      // lookups search only below root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root view of this exact layout. Lookups search the views below rootView, and once
   * every lookup succeeds, the final cast requires rootView to be a CoordinatorLayout.
   */
  @NonNull
  public static ComPenguinNavUiPoiInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its id is reported in the exception below.
    int id;
    // A break from anywhere in this labeled block skips the return and lands on the error path
    // below, with id still holding the lookup that failed.
    missingId: {
      // id is set before each lookup so the error path can report it; assigning it after the
      // lookup would make the exception name the previous view instead.
      id = R.id.callCardView;
      // The result type is inferred from the variable, so a view found under this id that is not a
      // CardView fails at this assignment with a ClassCastException rather than returning null.
      CardView callCardView = ViewBindings.findChildViewById(rootView, id);
      if (callCardView == null) {
        break missingId;
      }

      id = R.id.callImageView;
      ImageView callImageView = ViewBindings.findChildViewById(rootView, id);
      if (callImageView == null) {
        break missingId;
      }

      id = R.id.callText;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      // Example: if closeImageView is absent while the three lookups above succeed, id holds
      // R.id.closeImageView and the lookup returns null. The break then jumps out, and the
      // exception reports that id's resource name.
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

      id = R.id.com_penguin_nav_ui_amenities_main_container;
      ConstraintLayout comPenguinNavUiAmenitiesMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAmenitiesMainContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_details_text_view;
      TextView comPenguinNavUiDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDetailsTextView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_direction_button_iamge;
      ImageView comPenguinNavUiDirectionButtonIamge = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectionButtonIamge == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_direction_txt;
      TextView comPenguinNavUiDirectionTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectionTxt == null) {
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
      LinearLayoutCompat comPenguinNavUiLinearlayout3 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout3 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout4;
      LinearLayout comPenguinNavUiLinearlayout4 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout4 == null) {
        break missingId;
      }

      // An included layout is first found as a plain View, because its binding class, not this
      // one, knows its inner views.
      id = R.id.com_penguin_nav_ui_loading_buttons;
      View comPenguinNavUiLoadingButtons = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLoadingButtons == null) {
        break missingId;
      }
      // The nested binding is built immediately after its root is found, so it exists before any
      // of the later ids are checked.
      ComPenguinNavUiLoadingButtonsBinding binding_comPenguinNavUiLoadingButtons = ComPenguinNavUiLoadingButtonsBinding.bind(comPenguinNavUiLoadingButtons);

      id = R.id.com_penguin_nav_ui_poi_available_hours_card;
      ConstraintLayout comPenguinNavUiPoiAvailableHoursCard = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiAvailableHoursCard == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_poi_bottom_sheet_header;
      TextView comPenguinNavUiPoiBottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiBottomSheetHeader == null) {
        break missingId;
      }

      // Same include pattern: fetch the View by the include's id, then wrap it in its own binding
      // class on the next lines.
      id = R.id.com_penguin_nav_ui_poi_info_sheet_details_layout;
      View comPenguinNavUiPoiInfoSheetDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiInfoSheetDetailsLayout == null) {
        break missingId;
      }
      ComPenguinNavUiPoiInfoSheetDetailsBinding binding_comPenguinNavUiPoiInfoSheetDetailsLayout = ComPenguinNavUiPoiInfoSheetDetailsBinding.bind(comPenguinNavUiPoiInfoSheetDetailsLayout);

      id = R.id.com_penguin_nav_ui_poi_info_status_container;
      ConstraintLayout comPenguinNavUiPoiInfoStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiInfoStatusContainer == null) {
        break missingId;
      }

      // The status include is looked up separately from the status container checked just above;
      // both ids must be present.
      id = R.id.com_penguin_nav_ui_poi_info_status_layout;
      View comPenguinNavUiPoiInfoStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiInfoStatusLayout == null) {
        break missingId;
      }
      ComPenguinNavUiPoiInfoStatusBinding binding_comPenguinNavUiPoiInfoStatusLayout = ComPenguinNavUiPoiInfoStatusBinding.bind(comPenguinNavUiPoiInfoStatusLayout);

      id = R.id.com_penguin_nav_ui_scroll_view;
      NestedScrollView comPenguinNavUiScrollView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiScrollView == null) {
        break missingId;
      }

      id = R.id.directionsCardView;
      CardView directionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (directionsCardView == null) {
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

      id = R.id.mailCardView;
      CardView mailCardView = ViewBindings.findChildViewById(rootView, id);
      if (mailCardView == null) {
        break missingId;
      }

      id = R.id.mailImageView;
      ImageView mailImageView = ViewBindings.findChildViewById(rootView, id);
      if (mailImageView == null) {
        break missingId;
      }

      id = R.id.mailText;
      TextView mailText = ViewBindings.findChildViewById(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.poiCategoryTextView;
      TextView poiCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (poiCategoryTextView == null) {
        break missingId;
      }

      id = R.id.sharePoiCardViewClickable;
      FrameLayout sharePoiCardViewClickable = ViewBindings.findChildViewById(rootView, id);
      if (sharePoiCardViewClickable == null) {
        break missingId;
      }

      id = R.id.sharePoiImageView;
      ImageView sharePoiImageView = ViewBindings.findChildViewById(rootView, id);
      if (sharePoiImageView == null) {
        break missingId;
      }

      id = R.id.websiteCardView;
      CardView websiteCardView = ViewBindings.findChildViewById(rootView, id);
      if (websiteCardView == null) {
        break missingId;
      }

      id = R.id.websiteImageView;
      ImageView websiteImageView = ViewBindings.findChildViewById(rootView, id);
      if (websiteImageView == null) {
        break missingId;
      }

      id = R.id.websiteText;
      TextView websiteText = ViewBindings.findChildViewById(rootView, id);
      if (websiteText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. Argument order must match the
      // constructor exactly, with the three included layouts passed as their binding objects
      // rather than raw views.
      return new ComPenguinNavUiPoiInfoBinding((CoordinatorLayout) rootView, callCardView,
          callImageView, callText, closeImageView, closeSheetCardViewClickable,
          comPenguinNavUiAmenitiesMainContainer, comPenguinNavUiDetailsTextView,
          comPenguinNavUiDirectionButtonIamge, comPenguinNavUiDirectionTxt,
          comPenguinNavUiImagesMainContainer, comPenguinNavUiLinearlayout2,
          comPenguinNavUiLinearlayout3, comPenguinNavUiLinearlayout4,
          binding_comPenguinNavUiLoadingButtons, comPenguinNavUiPoiAvailableHoursCard,
          comPenguinNavUiPoiBottomSheetHeader, binding_comPenguinNavUiPoiInfoSheetDetailsLayout,
          comPenguinNavUiPoiInfoStatusContainer, binding_comPenguinNavUiPoiInfoStatusLayout,
          comPenguinNavUiScrollView, directionsCardView, floorMapsCardView, floorMapsImageView,
          floorMapsText, headerContainer, headerEmpty, mailCardView, mailImageView, mailText,
          poiCategoryTextView, sharePoiCardViewClickable, sharePoiImageView, websiteCardView,
          websiteImageView, websiteText);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as one ending in id/websiteText. It is resolved through rootView's resources, so it can
    // itself throw Resources.NotFoundException if the id is unknown to them.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that wish to survive a mismatched layout must
    // catch that type. No partially built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
