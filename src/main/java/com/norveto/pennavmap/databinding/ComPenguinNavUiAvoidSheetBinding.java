/*
 * Binds the avoid-sheet layout to typed final fields, so callers reach its header, indoor and
 * outdoor rows, row container and list without doing their own lookups. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each required child by id, binds
 * the nested header through ComPenguinNavUiButtonHeaderBinding.bind, and hands everything to the
 * private constructor. A tree that lacks any looked-up id makes bind throw, so a caller never gets
 * a partly filled object. Each field is set once and points into the tree that bind was given.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.ui.activities.navigation.sheets.avoidsheet.AvoidView;

public final class ComPenguinNavUiAvoidSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the header's own binding object rather than a raw view, so the header's inner views are
   * reached through that object's fields.
   */
  @NonNull
  public final ComPenguinNavUiButtonHeaderBinding comPenguinNavUiAvoidButtonHeader;

  @NonNull
  public final LinearLayout comPenguinNavUiAvoidInOutContainer;

  @NonNull
  public final AvoidView comPenguinNavUiAvoidIndoorItem;

  @NonNull
  public final AvoidView comPenguinNavUiAvoidOutdoorItem;

  @NonNull
  public final RecyclerView comPenguinNavUiAvoidRecyclerView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAvoidRecyclerViewContainer;

  /**
   * This is the same ConstraintLayout object as rootView, because bind fills both from the one
   * root.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiAvoidSheet;

  /**
   * Private, so the only way to build an instance is through bind, which passes views it has
   * already checked for null.
   */
  private ComPenguinNavUiAvoidSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComPenguinNavUiButtonHeaderBinding comPenguinNavUiAvoidButtonHeader,
      @NonNull LinearLayout comPenguinNavUiAvoidInOutContainer,
      @NonNull AvoidView comPenguinNavUiAvoidIndoorItem,
      @NonNull AvoidView comPenguinNavUiAvoidOutdoorItem,
      @NonNull RecyclerView comPenguinNavUiAvoidRecyclerView,
      @NonNull ConstraintLayout comPenguinNavUiAvoidRecyclerViewContainer,
      @NonNull ConstraintLayout comPenguinNavUiAvoidSheet) {
    this.rootView = rootView;
    this.comPenguinNavUiAvoidButtonHeader = comPenguinNavUiAvoidButtonHeader;
    this.comPenguinNavUiAvoidInOutContainer = comPenguinNavUiAvoidInOutContainer;
    this.comPenguinNavUiAvoidIndoorItem = comPenguinNavUiAvoidIndoorItem;
    this.comPenguinNavUiAvoidOutdoorItem = comPenguinNavUiAvoidOutdoorItem;
    this.comPenguinNavUiAvoidRecyclerView = comPenguinNavUiAvoidRecyclerView;
    this.comPenguinNavUiAvoidRecyclerViewContainer = comPenguinNavUiAvoidRecyclerViewContainer;
    this.comPenguinNavUiAvoidSheet = comPenguinNavUiAvoidSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiAvoidSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiAvoidSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // Attaching is done by hand below, which means bind always receives the sheet's root.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_avoid_sheet, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiAvoidSheetBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_avoid_button_header;
      View comPenguinNavUiAvoidButtonHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidButtonHeader == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, so any checks inside its binding run before
      // this sheet's remaining ids are checked.
      ComPenguinNavUiButtonHeaderBinding binding_comPenguinNavUiAvoidButtonHeader = ComPenguinNavUiButtonHeaderBinding.bind(comPenguinNavUiAvoidButtonHeader);

      id = R.id.com_penguin_nav_ui_avoid_in_out_container;
      LinearLayout comPenguinNavUiAvoidInOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidInOutContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_indoor_item;
      AvoidView comPenguinNavUiAvoidIndoorItem = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidIndoorItem == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_outdoor_item;
      AvoidView comPenguinNavUiAvoidOutdoorItem = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidOutdoorItem == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_recyclerView;
      RecyclerView comPenguinNavUiAvoidRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidRecyclerView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_recyclerView_container;
      ConstraintLayout comPenguinNavUiAvoidRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidRecyclerViewContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of any other type throws ClassCastException
      // here, not the missing-view error.
      ConstraintLayout comPenguinNavUiAvoidSheet = (ConstraintLayout) rootView;

      return new ComPenguinNavUiAvoidSheetBinding((ConstraintLayout) rootView,
          binding_comPenguinNavUiAvoidButtonHeader, comPenguinNavUiAvoidInOutContainer,
          comPenguinNavUiAvoidIndoorItem, comPenguinNavUiAvoidOutdoorItem,
          comPenguinNavUiAvoidRecyclerView, comPenguinNavUiAvoidRecyclerViewContainer,
          comPenguinNavUiAvoidSheet);
    }
    // id still holds the id whose lookup failed. For example, a missing indoor item gives a
    // message ending in ":id/com_penguin_nav_ui_avoid_indoor_item".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
