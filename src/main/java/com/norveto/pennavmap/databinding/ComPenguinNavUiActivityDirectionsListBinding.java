/*
 * Ties the views of the directions-list layout to typed fields, so callers reach the done button,
 * the recycler, the second text view and the top bar without their own lookups. Either inflate
 * overload creates the layout's root and hands it to bind. bind looks up each required child by id
 * in a fixed order and stops at the first absent one, throwing a NullPointerException that carries
 * that id's resource name. A finished binding holds only references and keeps no other state.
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

public final class ComPenguinNavUiActivityDirectionsListBinding implements ViewBinding {
  /**
   * The same object as layoutDirectionsList, since bind passes the root view for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final LocalizedTextView comPenguinNavUiButtonDone;

  @NonNull
  public final RecyclerView comPenguinNavUiDirectionsRecycler;

  @NonNull
  public final LocalizedTextView comPenguinNavUiTextview2;

  @NonNull
  public final LinearLayoutCompat layoutDirectionsList;

  @NonNull
  public final ConstraintLayout topBar;

  private ComPenguinNavUiActivityDirectionsListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View bottomBorder, @NonNull LocalizedTextView comPenguinNavUiButtonDone,
      @NonNull RecyclerView comPenguinNavUiDirectionsRecycler,
      @NonNull LocalizedTextView comPenguinNavUiTextview2,
      @NonNull LinearLayoutCompat layoutDirectionsList, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.comPenguinNavUiButtonDone = comPenguinNavUiButtonDone;
    this.comPenguinNavUiDirectionsRecycler = comPenguinNavUiDirectionsRecycler;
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
  public static ComPenguinNavUiActivityDirectionsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiActivityDirectionsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params for that parent's type. Attaching with addView below means
    // bind always receives the layout's own root rather than the parent, which the inflater would
    // return if it attached.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_activity_directions_list, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiActivityDirectionsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiButton_done;
      LocalizedTextView comPenguinNavUiButtonDone = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiButtonDone == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_directionsRecycler;
      RecyclerView comPenguinNavUiDirectionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectionsRecycler == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiTextview2;
      LocalizedTextView comPenguinNavUiTextview2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTextview2 == null) {
        break missingId;
      }

      // The layoutDirectionsList entry is the root itself, so it is taken by cast rather than
      // searched for, because findChildViewById looks only below rootView. A root of another type
      // fails here with a ClassCastException.
      LinearLayoutCompat layoutDirectionsList = (LinearLayoutCompat) rootView;

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ComPenguinNavUiActivityDirectionsListBinding((LinearLayoutCompat) rootView,
          bottomBorder, comPenguinNavUiButtonDone, comPenguinNavUiDirectionsRecycler,
          comPenguinNavUiTextview2, layoutDirectionsList, topBar);
    }
    // id still holds the last id tried. For example, if bottomBorder and the done button are found
    // but the recycler is not, the message names the recycler's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
