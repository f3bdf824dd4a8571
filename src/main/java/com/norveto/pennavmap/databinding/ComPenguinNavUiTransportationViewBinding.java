/*
 * Binds the transportation view layout: a ConstraintLayout root, also exposed as
 * comPenguinNavUiTransportationContainer, that holds one TransitSpinnerView. inflate creates the
 * layout and bind resolves the spinner by id, throwing a NullPointerException with its resource
 * name if it is missing.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.TransitSpinnerView;

public final class ComPenguinNavUiTransportationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, not a child; getRoot and this field return the same object.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiTransportationContainer;

  @NonNull
  public final TransitSpinnerView comPenguinNavUiTransportationSpinner;

  private ComPenguinNavUiTransportationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiTransportationContainer,
      @NonNull TransitSpinnerView comPenguinNavUiTransportationSpinner) {
    this.rootView = rootView;
    this.comPenguinNavUiTransportationContainer = comPenguinNavUiTransportationContainer;
    this.comPenguinNavUiTransportationSpinner = comPenguinNavUiTransportationSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiTransportationViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTransportationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_transportation_view, parent, false);
    // Attaching is done by hand after inflating with attachToRoot false, so bind receives the
    // layout root. parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTransportationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first; a root of another type throws ClassCastException here.
      ConstraintLayout comPenguinNavUiTransportationContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_transportation_spinner;
      // A view with this id but of another type fails at this assignment with ClassCastException
      // rather than the missing-id error.
      TransitSpinnerView comPenguinNavUiTransportationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransportationSpinner == null) {
        break missingId;
      }

      return new ComPenguinNavUiTransportationViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiTransportationContainer, comPenguinNavUiTransportationSpinner);
    }
    // The only break comes from the spinner lookup, so id here is always
    // R.id.com_penguin_nav_ui_transportation_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
