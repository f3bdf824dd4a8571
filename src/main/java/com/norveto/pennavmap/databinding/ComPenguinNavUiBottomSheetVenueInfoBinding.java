/*
 * Holds typed references to the views of the com_penguin_nav_ui_bottom_sheet_venue_info layout, so
 * callers need no repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each required child by id, wraps the venue-info child in its own nested
 * binding, and hands everything to the private constructor. The root must be a ConstraintLayout,
 * and it is exposed both through getRoot and as mainVenueBottomSheet. Every field is final, so the
 * references never change after construction.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiBottomSheetVenueInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetVenue;

  /**
   * Built by calling ComPenguinNavUiVenueInfoBinding.bind on the child with the
   * com_penguin_nav_ui_venue_info id, so that layout's own required views are checked during this
   * bind.
   */
  @NonNull
  public final ComPenguinNavUiVenueInfoBinding comPenguinNavUiVenueInfo;

  @NonNull
  public final ImageView comPenguinNavVenueHead;

  @NonNull
  public final LinearLayout comPenguinNavVenueHeaderBottomSheet;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout mainVenueBottomSheet;

  @NonNull
  public final CoordinatorLayout mainVenueBottomSheetCoordinatorLayout;

  private ComPenguinNavUiBottomSheetVenueInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetVenue,
      @NonNull ComPenguinNavUiVenueInfoBinding comPenguinNavUiVenueInfo,
      @NonNull ImageView comPenguinNavVenueHead,
      @NonNull LinearLayout comPenguinNavVenueHeaderBottomSheet,
      @NonNull ConstraintLayout mainVenueBottomSheet,
      @NonNull CoordinatorLayout mainVenueBottomSheetCoordinatorLayout) {
    this.rootView = rootView;
    this.bottomSheetVenue = bottomSheetVenue;
    this.comPenguinNavUiVenueInfo = comPenguinNavUiVenueInfo;
    this.comPenguinNavVenueHead = comPenguinNavVenueHead;
    this.comPenguinNavVenueHeaderBottomSheet = comPenguinNavVenueHeaderBottomSheet;
    this.mainVenueBottomSheet = mainVenueBottomSheet;
    this.mainVenueBottomSheetCoordinatorLayout = mainVenueBottomSheetCoordinatorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetVenueInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetVenueInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params for the root, and attaching
    // is done separately below. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_venue_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetVenueInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottom_sheet_venue;
      ConstraintLayout bottomSheetVenue = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetVenue == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_venue_info;
      View comPenguinNavUiVenueInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiVenueInfo == null) {
        break missingId;
      }
      // Binding the nested layout here makes a view missing inside it fail now, in that class's
      // bind, rather than on first use.
      ComPenguinNavUiVenueInfoBinding binding_comPenguinNavUiVenueInfo = ComPenguinNavUiVenueInfoBinding.bind(comPenguinNavUiVenueInfo);

      id = R.id.com_penguin_nav_venue_head;
      ImageView comPenguinNavVenueHead = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavVenueHead == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_venue_header_bottom_sheet;
      LinearLayout comPenguinNavVenueHeaderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavVenueHeaderBottomSheet == null) {
        break missingId;
      }

      // No lookup is made here, and a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      ConstraintLayout mainVenueBottomSheet = (ConstraintLayout) rootView;

      id = R.id.main_venue_bottomSheet_coordinatorLayout;
      CoordinatorLayout mainVenueBottomSheetCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainVenueBottomSheetCoordinatorLayout == null) {
        break missingId;
      }

      return new ComPenguinNavUiBottomSheetVenueInfoBinding((ConstraintLayout) rootView, bottomSheetVenue,
          binding_comPenguinNavUiVenueInfo, comPenguinNavVenueHead, comPenguinNavVenueHeaderBottomSheet,
          mainVenueBottomSheet, mainVenueBottomSheetCoordinatorLayout);
    }
    // id still holds the last id tried, which is the missing one. For example, if
    // bottom_sheet_venue is absent, the message ends with id/bottom_sheet_venue, since
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
