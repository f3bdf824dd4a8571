/*
 * Gives typed, direct references to the views of the campus-info bottom-sheet layout, so callers
 * read fields instead of searching the view hierarchy themselves. Control runs from either inflate
 * overload into bind. inflate creates the layout from its resource, optionally attaches it to a
 * parent, and passes the new root to bind. bind searches beneath the root for each required id in
 * a fixed order and builds an instance only once every lookup succeeds; otherwise it throws
 * NullPointerException naming the first id it could not find. The loading-buttons section is held
 * as its own nested binding rather than as a plain view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot.
 * Every view field is public and final and is set once by the private constructor, which only bind
 * calls after checking each lookup, so any instance a caller holds has all fields filled. No
 * listeners or text are set here, so all behaviour has to be wired by the caller.
 */
public final class ComPenguinNavUiBottomSheetCompusInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was handed to
   * bind, narrowed to ConstraintLayout by the cast made just before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView aboutSection;

  /**
   * A separate view found beneath rootView by its own id, not the root itself, even though it is
   * the scrolling container of the sheet.
   */
  @NonNull
  public final NestedScrollView bottomSheetCampusInfo;

  @NonNull
  public final FrameLayout buttonClose;

  @NonNull
  public final CardView buttonDirections;

  /**
   * Declared as the platform ImageView, unlike the report-an-issue icon, which is
   * AppCompatImageView. The field type must match the widget class in the layout, because the
   * lookup in bind casts to exactly this type.
   */
  @NonNull
  public final ImageView buttonDirectionsIcon;

  @NonNull
  public final LinearLayoutCompat buttonDirectionsLayout;

  @NonNull
  public final TextView buttonDirectionsTitle;

  @NonNull
  public final CardView buttonReportAnIssue;

  @NonNull
  public final AppCompatImageView buttonReportAnIssueIcon;

  @NonNull
  public final AppCompatTextView buttonReportAnIssueLabel;

  @NonNull
  public final FrameLayout buttonShare;

  @NonNull
  public final CardView buttonVeneus;

  @NonNull
  public final ImageView buttonVeneusIcon;

  @NonNull
  public final LinearLayoutCompat buttonVeneusLayout;

  @NonNull
  public final TextView buttonVeneusTitle;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final LinearLayout comPenguinNavPoiHeaderBottomSheet;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiCompusInfoAddressLayout;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiMailContainer;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiPhoneContainer;

  /**
   * Shares the ConstraintLayout type with the root but is a different view found by its own id;
   * getRoot() does not return this one.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiVenueAvailableHoursCard;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiWebsiteContainer;

  @NonNull
  public final CardView contactsSection;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final LinearLayoutCompat emptyHeader;

  @NonNull
  public final LinearLayoutCompat headerContainer;

  @NonNull
  public final LinearLayoutCompat headerControls;

  /**
   * Held as a plain View, so only View methods are available without a cast, and the lookup
   * accepts any widget class that carries this id.
   */
  @NonNull
  public final View mailSplitter;

  @NonNull
  public final LinearLayoutCompat mainButtonsSection;

  @NonNull
  public final View phoneSplitter;

  @NonNull
  public final LinearLayoutCompat reportAnIssueMoreLinearLayout;

  @NonNull
  public final FrameLayout rvImagesSliderFrameLayout;

  @NonNull
  public final FrameLayout rvImagesSliderOverlay;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final LinearLayoutCompat sheetContainer;

  @NonNull
  public final LinearLayoutCompat sheetContent;

  /**
   * Not a view but a nested binding built from the view with id shimmerButtonsLayout; that view
   * itself is reached through this binding's getRoot.
   */
  @NonNull
  public final ComPenguinNavUiLoadingButtonsBinding shimmerButtonsLayout;

  @NonNull
  public final AppCompatTextView tvAbout;

  @NonNull
  public final AppCompatTextView tvAboutValue;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvAddressValue;

  @NonNull
  public final AppCompatTextView tvCampusName;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvMail;

  @NonNull
  public final AppCompatTextView tvMailValue;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPhoneValue;

  @NonNull
  public final AppCompatTextView tvWebsite;

  @NonNull
  public final AppCompatTextView tvWebsiteValue;

  @NonNull
  public final View websiteSplitter;

  /**
   * Private so that bind is the only way to create an instance, and only after every child has
   * been found. Many parameters share a type, for example fourteen AppCompatTextView values, so
   * arguments given in the wrong order would still compile and silently wire the wrong views; the
   * call in bind must list them in exactly this order.
   */
  private ComPenguinNavUiBottomSheetCompusInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView aboutSection, @NonNull NestedScrollView bottomSheetCampusInfo,
      @NonNull FrameLayout buttonClose, @NonNull CardView buttonDirections,
      @NonNull ImageView buttonDirectionsIcon, @NonNull LinearLayoutCompat buttonDirectionsLayout,
      @NonNull TextView buttonDirectionsTitle, @NonNull CardView buttonReportAnIssue,
      @NonNull AppCompatImageView buttonReportAnIssueIcon,
      @NonNull AppCompatTextView buttonReportAnIssueLabel, @NonNull FrameLayout buttonShare,
      @NonNull CardView buttonVeneus, @NonNull ImageView buttonVeneusIcon,
      @NonNull LinearLayoutCompat buttonVeneusLayout, @NonNull TextView buttonVeneusTitle,
      @NonNull AppCompatImageView closeIcon, @NonNull LinearLayout comPenguinNavPoiHeaderBottomSheet,
      @NonNull LinearLayoutCompat comPenguinNavUiCompusInfoAddressLayout,
      @NonNull LinearLayoutCompat comPenguinNavUiMailContainer,
      @NonNull LinearLayoutCompat comPenguinNavUiPhoneContainer,
      @NonNull ConstraintLayout comPenguinNavUiVenueAvailableHoursCard,
      @NonNull LinearLayoutCompat comPenguinNavUiWebsiteContainer, @NonNull CardView contactsSection,
      @NonNull ImageView dragHandle, @NonNull LinearLayoutCompat emptyHeader,
      @NonNull LinearLayoutCompat headerContainer, @NonNull LinearLayoutCompat headerControls,
      @NonNull View mailSplitter, @NonNull LinearLayoutCompat mainButtonsSection,
      @NonNull View phoneSplitter, @NonNull LinearLayoutCompat reportAnIssueMoreLinearLayout,
      @NonNull FrameLayout rvImagesSliderFrameLayout, @NonNull FrameLayout rvImagesSliderOverlay,
      @NonNull AppCompatImageView shareIcon, @NonNull LinearLayoutCompat sheetContainer,
      @NonNull LinearLayoutCompat sheetContent,
      @NonNull ComPenguinNavUiLoadingButtonsBinding shimmerButtonsLayout,
      @NonNull AppCompatTextView tvAbout, @NonNull AppCompatTextView tvAboutValue,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvAddressValue,
      @NonNull AppCompatTextView tvCampusName, @NonNull AppCompatTextView tvDetails,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvMail,
      @NonNull AppCompatTextView tvMailValue, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvPhoneValue, @NonNull AppCompatTextView tvWebsite,
      @NonNull AppCompatTextView tvWebsiteValue, @NonNull View websiteSplitter) {
    // Stores each reference as given, with no checks of its own; the non-null promise of the
    // annotations rests entirely on bind having tested every lookup before calling here.
    this.rootView = rootView;
    this.aboutSection = aboutSection;
    this.bottomSheetCampusInfo = bottomSheetCampusInfo;
    this.buttonClose = buttonClose;
    this.buttonDirections = buttonDirections;
    this.buttonDirectionsIcon = buttonDirectionsIcon;
    this.buttonDirectionsLayout = buttonDirectionsLayout;
    this.buttonDirectionsTitle = buttonDirectionsTitle;
    this.buttonReportAnIssue = buttonReportAnIssue;
    this.buttonReportAnIssueIcon = buttonReportAnIssueIcon;
    this.buttonReportAnIssueLabel = buttonReportAnIssueLabel;
    this.buttonShare = buttonShare;
    this.buttonVeneus = buttonVeneus;
    this.buttonVeneusIcon = buttonVeneusIcon;
    this.buttonVeneusLayout = buttonVeneusLayout;
    this.buttonVeneusTitle = buttonVeneusTitle;
    this.closeIcon = closeIcon;
    this.comPenguinNavPoiHeaderBottomSheet = comPenguinNavPoiHeaderBottomSheet;
    this.comPenguinNavUiCompusInfoAddressLayout = comPenguinNavUiCompusInfoAddressLayout;
    this.comPenguinNavUiMailContainer = comPenguinNavUiMailContainer;
    this.comPenguinNavUiPhoneContainer = comPenguinNavUiPhoneContainer;
    this.comPenguinNavUiVenueAvailableHoursCard = comPenguinNavUiVenueAvailableHoursCard;
    this.comPenguinNavUiWebsiteContainer = comPenguinNavUiWebsiteContainer;
    this.contactsSection = contactsSection;
    this.dragHandle = dragHandle;
    this.emptyHeader = emptyHeader;
    this.headerContainer = headerContainer;
    this.headerControls = headerControls;
    this.mailSplitter = mailSplitter;
    this.mainButtonsSection = mainButtonsSection;
    this.phoneSplitter = phoneSplitter;
    this.reportAnIssueMoreLinearLayout = reportAnIssueMoreLinearLayout;
    this.rvImagesSliderFrameLayout = rvImagesSliderFrameLayout;
    this.rvImagesSliderOverlay = rvImagesSliderOverlay;
    this.shareIcon = shareIcon;
    this.sheetContainer = sheetContainer;
    this.sheetContent = sheetContent;
    // Stores the nested binding object that bind built, not the raw view found under the
    // shimmerButtonsLayout id.
    this.shimmerButtonsLayout = shimmerButtonsLayout;
    this.tvAbout = tvAbout;
    this.tvAboutValue = tvAboutValue;
    this.tvAddress = tvAddress;
    this.tvAddressValue = tvAddressValue;
    this.tvCampusName = tvCampusName;
    this.tvDetails = tvDetails;
    this.tvDistance = tvDistance;
    this.tvMail = tvMail;
    this.tvMailValue = tvMailValue;
    this.tvPhone = tvPhone;
    this.tvPhoneValue = tvPhoneValue;
    this.tvWebsite = tvWebsite;
    this.tvWebsiteValue = tvWebsiteValue;
    this.websiteSplitter = websiteSplitter;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get a ConstraintLayout without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when no parent is available; the result is not attached, and the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetCompusInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout parameters from, so layout_
    // attributes on the layout's root element are ignored by the inflater.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added through
   * parent.addView.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetCompusInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment always off so that LayoutInflater returns the layout root itself;
    // with attachment on, it would return the parent, which bind could not use. The parent is
    // still passed so the root's layout parameters are generated for that parent's type.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_compus_info, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the layout parameters the inflate call
      // above already set.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required child is missing, the NullPointerException is
    // thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Wraps a root that has already been inflated, without inflating anything itself. The root must
   * be a ConstraintLayout and must contain every id looked up below; each lookup searches only
   * beneath rootView, never the wider window.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetCompusInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its id.
    int id;
    // The labeled block serves as the single exit for failures. Each break skips the constructor
    // call and lands on the error code after the block, while id still holds the id that was being
    // looked up. For example, if every view exists except tvPhone, the break happens with id set
    // to R.id.tvPhone, and the exception message ends with that resource's full name.
    missingId: {
      // Lookups run in the same order as the fields, so when several views are missing, only the
      // first in this order is named; an absent aboutSection hides any later gaps until it is
      // restored.
      id = R.id.aboutSection;
      // The generic result is cast to the declared type on assignment, so a view that has this id
      // but a different class fails with ClassCastException rather than the missing-view error.
      CardView aboutSection = ViewBindings.findChildViewById(rootView, id);
      if (aboutSection == null) {
        break missingId;
      }

      id = R.id.bottomSheetCampusInfo;
      NestedScrollView bottomSheetCampusInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCampusInfo == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      FrameLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonDirections;
      CardView buttonDirections = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirections == null) {
        break missingId;
      }

      id = R.id.buttonDirectionsIcon;
      ImageView buttonDirectionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirectionsIcon == null) {
        break missingId;
      }

      id = R.id.buttonDirectionsLayout;
      LinearLayoutCompat buttonDirectionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirectionsLayout == null) {
        break missingId;
      }

      id = R.id.buttonDirectionsTitle;
      TextView buttonDirectionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirectionsTitle == null) {
        break missingId;
      }

      id = R.id.buttonReportAnIssue;
      CardView buttonReportAnIssue = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportAnIssue == null) {
        break missingId;
      }

      id = R.id.buttonReportAnIssueIcon;
      AppCompatImageView buttonReportAnIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportAnIssueIcon == null) {
        break missingId;
      }

      id = R.id.buttonReportAnIssueLabel;
      AppCompatTextView buttonReportAnIssueLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportAnIssueLabel == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      FrameLayout buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonVeneus;
      CardView buttonVeneus = ViewBindings.findChildViewById(rootView, id);
      if (buttonVeneus == null) {
        break missingId;
      }

      id = R.id.buttonVeneusIcon;
      ImageView buttonVeneusIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonVeneusIcon == null) {
        break missingId;
      }

      id = R.id.buttonVeneusLayout;
      LinearLayoutCompat buttonVeneusLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonVeneusLayout == null) {
        break missingId;
      }

      id = R.id.buttonVeneusTitle;
      TextView buttonVeneusTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonVeneusTitle == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The lookup goes by the underscore-style resource name, not the camelCase field name, so
      // the id in the layout must keep exactly this spelling.
      id = R.id.com_penguin_nav_poi_header_bottom_sheet;
      LinearLayout comPenguinNavPoiHeaderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavPoiHeaderBottomSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_compus_info_address_layout;
      LinearLayoutCompat comPenguinNavUiCompusInfoAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCompusInfoAddressLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_mail_container;
      LinearLayoutCompat comPenguinNavUiMailContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMailContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_phone_container;
      LinearLayoutCompat comPenguinNavUiPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPhoneContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_venue_available_hours_card;
      ConstraintLayout comPenguinNavUiVenueAvailableHoursCard = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiVenueAvailableHoursCard == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_website_container;
      LinearLayoutCompat comPenguinNavUiWebsiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiWebsiteContainer == null) {
        break missingId;
      }

      id = R.id.contactsSection;
      CardView contactsSection = ViewBindings.findChildViewById(rootView, id);
      if (contactsSection == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.emptyHeader;
      LinearLayoutCompat emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      // Also looked up by an underscore-style id, header_container, while its place in the lookup
      // order follows the field name headerContainer.
      id = R.id.header_container;
      LinearLayoutCompat headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerControls;
      LinearLayoutCompat headerControls = ViewBindings.findChildViewById(rootView, id);
      if (headerControls == null) {
        break missingId;
      }

      id = R.id.mailSplitter;
      View mailSplitter = ViewBindings.findChildViewById(rootView, id);
      if (mailSplitter == null) {
        break missingId;
      }

      id = R.id.mainButtonsSection;
      LinearLayoutCompat mainButtonsSection = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonsSection == null) {
        break missingId;
      }

      id = R.id.phoneSplitter;
      View phoneSplitter = ViewBindings.findChildViewById(rootView, id);
      if (phoneSplitter == null) {
        break missingId;
      }

      id = R.id.reportAnIssueMoreLinearLayout;
      LinearLayoutCompat reportAnIssueMoreLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueMoreLinearLayout == null) {
        break missingId;
      }

      id = R.id.rvImagesSliderFrameLayout;
      FrameLayout rvImagesSliderFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvImagesSliderFrameLayout == null) {
        break missingId;
      }

      id = R.id.rvImagesSliderOverlay;
      FrameLayout rvImagesSliderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rvImagesSliderOverlay == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.sheetContainer;
      LinearLayoutCompat sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.sheetContent;
      LinearLayoutCompat sheetContent = ViewBindings.findChildViewById(rootView, id);
      if (sheetContent == null) {
        break missingId;
      }

      id = R.id.shimmerButtonsLayout;
      // Found as a plain View because it is not stored directly; it is only passed on to build the
      // nested binding below.
      View shimmerButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerButtonsLayout == null) {
        break missingId;
      }
      // Hands the found view to the nested binding's own bind. Whatever that call checks or throws
      // happens before tvAbout and the later ids are looked up, so a failure inside it surfaces
      // first.
      ComPenguinNavUiLoadingButtonsBinding binding_shimmerButtonsLayout = ComPenguinNavUiLoadingButtonsBinding.bind(shimmerButtonsLayout);

      id = R.id.tvAbout;
      AppCompatTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAboutValue;
      AppCompatTextView tvAboutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutValue == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressValue;
      AppCompatTextView tvAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressValue == null) {
        break missingId;
      }

      id = R.id.tvCampusName;
      AppCompatTextView tvCampusName = ViewBindings.findChildViewById(rootView, id);
      if (tvCampusName == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      AppCompatTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvMail;
      AppCompatTextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvMailValue;
      AppCompatTextView tvMailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMailValue == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneValue;
      AppCompatTextView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      id = R.id.tvWebsite;
      AppCompatTextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      id = R.id.tvWebsiteValue;
      AppCompatTextView tvWebsiteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsiteValue == null) {
        break missingId;
      }

      // The final lookup; once it succeeds, every required child has been found and construction
      // can proceed.
      id = R.id.websiteSplitter;
      View websiteSplitter = ViewBindings.findChildViewById(rootView, id);
      if (websiteSplitter == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout is made only here, after every child has been
      // found, so a root of another class with all children present fails with ClassCastException
      // instead of a missing-view message.
      return new ComPenguinNavUiBottomSheetCompusInfoBinding((ConstraintLayout) rootView,
          aboutSection, bottomSheetCampusInfo, buttonClose, buttonDirections, buttonDirectionsIcon,
          buttonDirectionsLayout, buttonDirectionsTitle, buttonReportAnIssue,
          buttonReportAnIssueIcon, buttonReportAnIssueLabel, buttonShare, buttonVeneus,
          buttonVeneusIcon, buttonVeneusLayout, buttonVeneusTitle, closeIcon,
          comPenguinNavPoiHeaderBottomSheet, comPenguinNavUiCompusInfoAddressLayout,
          comPenguinNavUiMailContainer, comPenguinNavUiPhoneContainer,
          comPenguinNavUiVenueAvailableHoursCard, comPenguinNavUiWebsiteContainer, contactsSection,
          dragHandle, emptyHeader, headerContainer, headerControls, mailSplitter,
          mainButtonsSection, phoneSplitter, reportAnIssueMoreLinearLayout,
          rvImagesSliderFrameLayout, rvImagesSliderOverlay, shareIcon, sheetContainer, sheetContent,
          binding_shimmerButtonsLayout, tvAbout, tvAboutValue, tvAddress, tvAddressValue,
          tvCampusName, tvDetails, tvDistance, tvMail, tvMailValue, tvPhone, tvPhoneValue,
          tvWebsite, tvWebsiteValue, websiteSplitter);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/entry form so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so a caller that wants to handle a missing view must catch
    // that type. The message is the fixed prefix followed by the resource name of the first id
    // that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
