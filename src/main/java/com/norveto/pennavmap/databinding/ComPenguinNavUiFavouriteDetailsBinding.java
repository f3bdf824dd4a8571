/*
 * Holds typed references to the views of the favourite details layout, so callers can reach them
 * without repeated id lookups. Callers get an instance from inflate, which inflates the layout
 * resource and passes its root to bind, or by calling bind on a root that is already inflated.
 * bind looks up nineteen child views by id in a fixed order and uses the root itself as the
 * twentieth reference. It then either builds the instance from all of them or throws, naming the
 * first id it could not find. Every field is final and points into the one view tree whose root
 * getRoot returns.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.norveto.pennavmap.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so instances come only from bind or inflate.
 */
public final class ComPenguinNavUiFavouriteDetailsBinding implements ViewBinding {
  /**
   * The view handed to bind. It is the same object as comPenguinNavUiFavouriteDetailsContainer,
   * and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsAddress;

  @NonNull
  public final CardView comPenguinNavUiFavouriteDetailsAddressContainer;

  @NonNull
  public final LinearLayout comPenguinNavUiFavouriteDetailsAddressLl;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsCampusName;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsCancel;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiFavouriteDetailsContainer;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsDetailsLabel;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsDone;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsFloorName;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsHeader;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsLabel;

  @NonNull
  public final LinearLayout comPenguinNavUiFavouriteDetailsName;

  @NonNull
  public final CardView comPenguinNavUiFavouriteDetailsNameContainer;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsNameLabel;

  /**
   * The only editable text view among the fields (a TextInputEditText); every other text field is
   * a plain TextView.
   */
  @NonNull
  public final TextInputEditText comPenguinNavUiFavouriteDetailsNewLabel;

  @NonNull
  public final CoordinatorLayout comPenguinNavUiFavouriteDetailsParent;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsPointName;

  @NonNull
  public final ConstraintLayout comPenguinNavUiFavouriteDetailsSheet;

  @NonNull
  public final TextView comPenguinNavUiFavouriteDetailsVenueName;

  /**
   * Declared as plain View, so bind accepts any widget under this id, and callers need a cast to
   * use widget-specific methods.
   */
  @NonNull
  public final View comPenguinNavUiView;

  /**
   * Private, so every instance passes through bind, which has already checked that none of these
   * views is null before calling here.
   */
  private ComPenguinNavUiFavouriteDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiFavouriteDetailsAddress,
      @NonNull CardView comPenguinNavUiFavouriteDetailsAddressContainer,
      @NonNull LinearLayout comPenguinNavUiFavouriteDetailsAddressLl,
      @NonNull TextView comPenguinNavUiFavouriteDetailsCampusName,
      @NonNull TextView comPenguinNavUiFavouriteDetailsCancel,
      @NonNull ConstraintLayout comPenguinNavUiFavouriteDetailsContainer,
      @NonNull TextView comPenguinNavUiFavouriteDetailsDetailsLabel,
      @NonNull TextView comPenguinNavUiFavouriteDetailsDone,
      @NonNull TextView comPenguinNavUiFavouriteDetailsFloorName,
      @NonNull TextView comPenguinNavUiFavouriteDetailsHeader,
      @NonNull TextView comPenguinNavUiFavouriteDetailsLabel,
      @NonNull LinearLayout comPenguinNavUiFavouriteDetailsName,
      @NonNull CardView comPenguinNavUiFavouriteDetailsNameContainer,
      @NonNull TextView comPenguinNavUiFavouriteDetailsNameLabel,
      @NonNull TextInputEditText comPenguinNavUiFavouriteDetailsNewLabel,
      @NonNull CoordinatorLayout comPenguinNavUiFavouriteDetailsParent,
      @NonNull TextView comPenguinNavUiFavouriteDetailsPointName,
      @NonNull ConstraintLayout comPenguinNavUiFavouriteDetailsSheet,
      @NonNull TextView comPenguinNavUiFavouriteDetailsVenueName, @NonNull View comPenguinNavUiView) {
    this.rootView = rootView;
    this.comPenguinNavUiFavouriteDetailsAddress = comPenguinNavUiFavouriteDetailsAddress;
    this.comPenguinNavUiFavouriteDetailsAddressContainer = comPenguinNavUiFavouriteDetailsAddressContainer;
    this.comPenguinNavUiFavouriteDetailsAddressLl = comPenguinNavUiFavouriteDetailsAddressLl;
    this.comPenguinNavUiFavouriteDetailsCampusName = comPenguinNavUiFavouriteDetailsCampusName;
    this.comPenguinNavUiFavouriteDetailsCancel = comPenguinNavUiFavouriteDetailsCancel;
    this.comPenguinNavUiFavouriteDetailsContainer = comPenguinNavUiFavouriteDetailsContainer;
    this.comPenguinNavUiFavouriteDetailsDetailsLabel = comPenguinNavUiFavouriteDetailsDetailsLabel;
    this.comPenguinNavUiFavouriteDetailsDone = comPenguinNavUiFavouriteDetailsDone;
    this.comPenguinNavUiFavouriteDetailsFloorName = comPenguinNavUiFavouriteDetailsFloorName;
    this.comPenguinNavUiFavouriteDetailsHeader = comPenguinNavUiFavouriteDetailsHeader;
    this.comPenguinNavUiFavouriteDetailsLabel = comPenguinNavUiFavouriteDetailsLabel;
    this.comPenguinNavUiFavouriteDetailsName = comPenguinNavUiFavouriteDetailsName;
    this.comPenguinNavUiFavouriteDetailsNameContainer = comPenguinNavUiFavouriteDetailsNameContainer;
    this.comPenguinNavUiFavouriteDetailsNameLabel = comPenguinNavUiFavouriteDetailsNameLabel;
    this.comPenguinNavUiFavouriteDetailsNewLabel = comPenguinNavUiFavouriteDetailsNewLabel;
    this.comPenguinNavUiFavouriteDetailsParent = comPenguinNavUiFavouriteDetailsParent;
    this.comPenguinNavUiFavouriteDetailsPointName = comPenguinNavUiFavouriteDetailsPointName;
    this.comPenguinNavUiFavouriteDetailsSheet = comPenguinNavUiFavouriteDetailsSheet;
    this.comPenguinNavUiFavouriteDetailsVenueName = comPenguinNavUiFavouriteDetailsVenueName;
    this.comPenguinNavUiView = comPenguinNavUiView;
  }

  /**
   * Returns the view passed to bind, not the parent given to inflate. After inflate with
   * attachToParent true it already has a parent, and adding it to another ViewGroup throws
   * IllegalStateException.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root element's layout parameters are not resolved against a parent,
   * and the view is returned detached.
   */
  @NonNull
  public static ComPenguinNavUiFavouriteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiFavouriteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the layout root, and bind needs the layout root. The parent is
    // still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_favourite_details, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws here, and by then root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required ids, but the root must be a
   * ConstraintLayout because it is cast. Example: if no view had the floor_name id, the first
   * seven lookups succeed and the eighth returns null. The break then leaves id set to the
   * floor_name id, and the message ends with that resource name.
   */
  @NonNull
  public static ComPenguinNavUiFavouriteDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is then reported.
    int id;
    // Labelled block: each failed lookup breaks out of it and skips the constructor call. Its
    // normal exit is the return at its end, so the code after the block runs only on failure.
    missingId: {
      id = R.id.com_penguin_nav_ui_favourite_details_address;
      // findChildViewById searches the descendants of rootView but not rootView itself, so an id
      // placed on the root would count as missing.
      TextView comPenguinNavUiFavouriteDetailsAddress = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsAddress == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_address_container;
      CardView comPenguinNavUiFavouriteDetailsAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsAddressContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_address_ll;
      LinearLayout comPenguinNavUiFavouriteDetailsAddressLl = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsAddressLl == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_campus_name;
      TextView comPenguinNavUiFavouriteDetailsCampusName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsCampusName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_cancel;
      TextView comPenguinNavUiFavouriteDetailsCancel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsCancel == null) {
        break missingId;
      }

      // No lookup is made here, so id still holds the cancel id. A ClassCastException from this
      // cast escapes directly and is not turned into the missing-id message.
      ConstraintLayout comPenguinNavUiFavouriteDetailsContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_favourite_details_details_label;
      TextView comPenguinNavUiFavouriteDetailsDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsDetailsLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_done;
      TextView comPenguinNavUiFavouriteDetailsDone = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsDone == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_floor_name;
      TextView comPenguinNavUiFavouriteDetailsFloorName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsFloorName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_header;
      TextView comPenguinNavUiFavouriteDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsHeader == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_label;
      TextView comPenguinNavUiFavouriteDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_name;
      LinearLayout comPenguinNavUiFavouriteDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_name_container;
      CardView comPenguinNavUiFavouriteDetailsNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsNameContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_name_label;
      TextView comPenguinNavUiFavouriteDetailsNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsNameLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_new_label;
      TextInputEditText comPenguinNavUiFavouriteDetailsNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsNewLabel == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_parent;
      CoordinatorLayout comPenguinNavUiFavouriteDetailsParent = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsParent == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_point_name;
      TextView comPenguinNavUiFavouriteDetailsPointName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsPointName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_sheet;
      ConstraintLayout comPenguinNavUiFavouriteDetailsSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_details_venue_name;
      TextView comPenguinNavUiFavouriteDetailsVenueName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteDetailsVenueName == null) {
        break missingId;
      }

      // Typed as View, so any widget carrying this id satisfies the check. This id also breaks the
      // favourite_details naming of the others, so a search on that prefix will not find it.
      id = R.id.com_penguin_nav_uiView;
      View comPenguinNavUiView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views, which is what lets every
      // constructor parameter be NonNull. The same root is passed twice: once as rootView and once
      // as the container.
      return new ComPenguinNavUiFavouriteDetailsBinding((ConstraintLayout) rootView,
          comPenguinNavUiFavouriteDetailsAddress, comPenguinNavUiFavouriteDetailsAddressContainer,
          comPenguinNavUiFavouriteDetailsAddressLl, comPenguinNavUiFavouriteDetailsCampusName,
          comPenguinNavUiFavouriteDetailsCancel, comPenguinNavUiFavouriteDetailsContainer,
          comPenguinNavUiFavouriteDetailsDetailsLabel, comPenguinNavUiFavouriteDetailsDone,
          comPenguinNavUiFavouriteDetailsFloorName, comPenguinNavUiFavouriteDetailsHeader,
          comPenguinNavUiFavouriteDetailsLabel, comPenguinNavUiFavouriteDetailsName,
          comPenguinNavUiFavouriteDetailsNameContainer, comPenguinNavUiFavouriteDetailsNameLabel,
          comPenguinNavUiFavouriteDetailsNewLabel, comPenguinNavUiFavouriteDetailsParent,
          comPenguinNavUiFavouriteDetailsPointName, comPenguinNavUiFavouriteDetailsSheet,
          comPenguinNavUiFavouriteDetailsVenueName, comPenguinNavUiView);
    }
    // id still holds the lookup that failed. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException instead of returning null means a caller never receives a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
