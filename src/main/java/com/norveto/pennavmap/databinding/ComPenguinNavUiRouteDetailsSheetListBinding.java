/*
 * Binds the route details sheet layout, whose LinearLayoutCompat root holds a top bar, a border
 * view, two LocalizedTextView views and a RecyclerView. inflate passes the inflated root to bind,
 * which finds five children in order, throws on the first missing one, and otherwise builds an
 * immutable holder.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.utils.LocalizedTextView;

public final class ComPenguinNavUiRouteDetailsSheetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final LocalizedTextView comPenguinNavUiButtonDone;

  @NonNull
  public final RecyclerView comPenguinNavUiRouteDetailsRecycler;

  @NonNull
  public final LocalizedTextView comPenguinNavUiTextview2;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of by
   * lookup.
   */
  @NonNull
  public final LinearLayoutCompat layoutDirectionsList;

  @NonNull
  public final ConstraintLayout topBar;

  private ComPenguinNavUiRouteDetailsSheetListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View bottomBorder, @NonNull LocalizedTextView comPenguinNavUiButtonDone,
      @NonNull RecyclerView comPenguinNavUiRouteDetailsRecycler,
      @NonNull LocalizedTextView comPenguinNavUiTextview2,
      @NonNull LinearLayoutCompat layoutDirectionsList, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.comPenguinNavUiButtonDone = comPenguinNavUiButtonDone;
    this.comPenguinNavUiRouteDetailsRecycler = comPenguinNavUiRouteDetailsRecycler;
    this.comPenguinNavUiTextview2 = comPenguinNavUiTextview2;
    this.layoutDirectionsList = layoutDirectionsList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiRouteDetailsSheetListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiRouteDetailsSheetListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the code below decides that; parent still supplies layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_route_details_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiRouteDetailsSheetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiButton_done;
      // The result is cast to LocalizedTextView on assignment, so a plain TextView under this id
      // throws ClassCastException instead of reporting a missing id.
      LocalizedTextView comPenguinNavUiButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiButtonDone == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_route_details_recycler;
      RecyclerView comPenguinNavUiRouteDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRouteDetailsRecycler == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiTextview2;
      LocalizedTextView comPenguinNavUiTextview2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTextview2 == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself fills this field, so this
      // step never breaks out; a root that is not a LinearLayoutCompat fails here with
      // ClassCastException.
      LinearLayoutCompat layoutDirectionsList = (LinearLayoutCompat) rootView;

      // The root cast above runs before this lookup, so a root of the wrong type throws before
      // topBar is searched for.
      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ComPenguinNavUiRouteDetailsSheetListBinding((LinearLayoutCompat) rootView,
          bottomBorder, comPenguinNavUiButtonDone, comPenguinNavUiRouteDetailsRecycler,
          comPenguinNavUiTextview2, layoutDirectionsList, topBar);
    }
    // Reads id as last set, so a missing topBar reports topBar's name, and a missing recycler
    // reports the recycler's name even though later ids were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
