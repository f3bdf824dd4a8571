/*
 * Gives typed access to the views of the com_penguin_nav_ui_button_control layout, a
 * ConstraintLayout of map control buttons, a loading indicator, text views, a card and two
 * separators. Callers either inflate the layout through one of the two inflate overloads or bind a
 * tree that already exists, and both routes end in bind. bind looks up eleven child views in a
 * fixed order and stops at the first one that is missing. The root doubles as
 * comPenguinNavUiMainButtons, so that field and getRoot return the same object.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.CustomizeImageView;

public final class ComPenguinNavUiButtonControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnFloorSelector;

  @NonNull
  public final ImageView btnFocusOnCampus;

  /**
   * Typed as the app's CustomizeImageView, so the view under the btnFocusOnLocation id must be of
   * that class or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final CustomizeImageView btnFocusOnLocation;

  @NonNull
  public final RelativeLayout btnFocusOnLocationClickable;

  /**
   * Not looked up by id, but set to the root view that getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMainButtons;

  @NonNull
  public final ImageView comPenguinNavUiOutDoorIcon;

  @NonNull
  public final TextView comPenguinNavUiTxtFloorSelector;

  @NonNull
  public final TextView dimensionToggleButton;

  @NonNull
  public final ProgressBar loaderFocusOnLocation;

  @NonNull
  public final CardView navigationCardView;

  /**
   * Declared as plain View, so any view class under viewSeparator1 or viewSeparator2 is accepted.
   */
  @NonNull
  public final View viewSeparator1;

  @NonNull
  public final View viewSeparator2;

  /**
   * Stores the references unchecked, and it is private, so bind is the only way to get an
   * instance, with every view already verified non-null.
   */
  private ComPenguinNavUiButtonControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnFloorSelector, @NonNull ImageView btnFocusOnCampus,
      @NonNull CustomizeImageView btnFocusOnLocation,
      @NonNull RelativeLayout btnFocusOnLocationClickable,
      @NonNull ConstraintLayout comPenguinNavUiMainButtons,
      @NonNull ImageView comPenguinNavUiOutDoorIcon,
      @NonNull TextView comPenguinNavUiTxtFloorSelector, @NonNull TextView dimensionToggleButton,
      @NonNull ProgressBar loaderFocusOnLocation, @NonNull CardView navigationCardView,
      @NonNull View viewSeparator1, @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.btnFloorSelector = btnFloorSelector;
    this.btnFocusOnCampus = btnFocusOnCampus;
    this.btnFocusOnLocation = btnFocusOnLocation;
    this.btnFocusOnLocationClickable = btnFocusOnLocationClickable;
    this.comPenguinNavUiMainButtons = comPenguinNavUiMainButtons;
    this.comPenguinNavUiOutDoorIcon = comPenguinNavUiOutDoorIcon;
    this.comPenguinNavUiTxtFloorSelector = comPenguinNavUiTxtFloorSelector;
    this.dimensionToggleButton = dimensionToggleButton;
    this.loaderFocusOnLocation = loaderFocusOnLocation;
    this.navigationCardView = navigationCardView;
    this.viewSeparator1 = viewSeparator1;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiButtonControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself, and the root carries
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiButtonControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the root can still be handed to bind. If
    // attachToParent is true with a null parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_button_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiButtonControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing only the first one reached is
      // named in the exception.
      id = R.id.btnFloorSelector;
      FrameLayout btnFloorSelector = ViewBindings.findChildViewById(rootView, id);
      if (btnFloorSelector == null) {
        break missingId;
      }

      id = R.id.btnFocusOnCampus;
      ImageView btnFocusOnCampus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusOnCampus == null) {
        break missingId;
      }

      id = R.id.btnFocusOnLocation;
      CustomizeImageView btnFocusOnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusOnLocation == null) {
        break missingId;
      }

      id = R.id.btnFocusOnLocationClickable;
      RelativeLayout btnFocusOnLocationClickable = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusOnLocationClickable == null) {
        break missingId;
      }

      // The root is reused here without a lookup. A root of another class fails this cast before
      // the remaining ids are checked.
      ConstraintLayout comPenguinNavUiMainButtons = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_out_door_icon;
      ImageView comPenguinNavUiOutDoorIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiOutDoorIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_txt_floor_selector;
      TextView comPenguinNavUiTxtFloorSelector = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTxtFloorSelector == null) {
        break missingId;
      }

      id = R.id.dimensionToggleButton;
      TextView dimensionToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (dimensionToggleButton == null) {
        break missingId;
      }

      id = R.id.loaderFocusOnLocation;
      ProgressBar loaderFocusOnLocation = ViewBindings.findChildViewById(rootView, id);
      if (loaderFocusOnLocation == null) {
        break missingId;
      }

      id = R.id.navigationCardView;
      CardView navigationCardView = ViewBindings.findChildViewById(rootView, id);
      if (navigationCardView == null) {
        break missingId;
      }

      id = R.id.viewSeparator1;
      View viewSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator1 == null) {
        break missingId;
      }

      id = R.id.viewSeparator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so both root-typed fields
      // refer to one ConstraintLayout.
      return new ComPenguinNavUiButtonControlBinding((ConstraintLayout) rootView, btnFloorSelector,
          btnFocusOnCampus, btnFocusOnLocation, btnFocusOnLocationClickable, comPenguinNavUiMainButtons,
          comPenguinNavUiOutDoorIcon, comPenguinNavUiTxtFloorSelector, dimensionToggleButton,
          loaderFocusOnLocation, navigationCardView, viewSeparator1, viewSeparator2);
    }
    // Because id was overwritten before each lookup, it names exactly the view that came back
    // null. For example, a missing loaderFocusOnLocation produces a message ending in
    // id/loaderFocusOnLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
