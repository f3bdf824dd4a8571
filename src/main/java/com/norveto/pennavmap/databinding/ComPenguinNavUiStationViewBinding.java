/*
 * Gives typed access to the station layout, which has a ConstraintLayout root holding two
 * RecyclerViews. Both inflate overloads build the view tree from the layout resource and pass its
 * root to bind. bind looks up each required child by id. It either returns a binding that holds
 * all of them or throws an exception naming the first id it could not find. The stations main
 * container field is the root view itself, so it and getRoot return the same object.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiStationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView comPenguinNavUiDotsRecyclerView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiStationsMainContainerRecyclerView;

  @NonNull
  public final RecyclerView comPenguinNavUiStationsRecyclerView;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already found.
   */
  private ComPenguinNavUiStationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView comPenguinNavUiDotsRecyclerView,
      @NonNull ConstraintLayout comPenguinNavUiStationsMainContainerRecyclerView,
      @NonNull RecyclerView comPenguinNavUiStationsRecyclerView) {
    this.rootView = rootView;
    this.comPenguinNavUiDotsRecyclerView = comPenguinNavUiDotsRecyclerView;
    this.comPenguinNavUiStationsMainContainerRecyclerView = comPenguinNavUiStationsMainContainerRecyclerView;
    this.comPenguinNavUiStationsRecyclerView = comPenguinNavUiStationsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiStationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiStationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_station_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiStationViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed.
      id = R.id.com_penguin_nav_ui_dots_recyclerView;
      RecyclerView comPenguinNavUiDotsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDotsRecyclerView == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast and reused, which throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout comPenguinNavUiStationsMainContainerRecyclerView = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_stations_recyclerView;
      RecyclerView comPenguinNavUiStationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationsRecyclerView == null) {
        break missingId;
      }

      return new ComPenguinNavUiStationViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiDotsRecyclerView, comPenguinNavUiStationsMainContainerRecyclerView,
          comPenguinNavUiStationsRecyclerView);
    }
    // This is reached only through a break. getResourceName turns the failed numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
