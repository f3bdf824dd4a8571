/*
 * Gives typed access to the views of a venue gate distance layout: gate name and distance text,
 * two icons, a divider and the containers around them. inflate creates the layout and hands its
 * root to bind, which also accepts a root inflated elsewhere. bind looks up six children by ID in
 * a fixed order and throws, naming the first one that is absent. The gate container field is the
 * root itself rather than a looked-up child.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.R;

/**
 * <p>
 * The ComPenguinNavUiVenueGateDistanceBinding class is a view binding class that binds the UI elements of the venue gate distance layout.
 * It gives direct access to the views of the layout.
 */
public final class ComPenguinNavUiVenueGateDistanceBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind casts the given view to ConstraintLayout, so another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavGateNameContainer;

  @NonNull
  public final ImageView comPenguinNavUiGateIcon;

  @NonNull
  public final ImageView comPenguinNavUiSelectedVenueChecked;

  /**
   * When built by bind, this is always the same object as rootView, since bind casts the root into
   * this field instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiVenueGateContainer;

  @NonNull
  public final MaterialDivider lineSeparator;

  @NonNull
  public final TextView txtGateDistance;

  @NonNull
  public final TextView txtGateName;

  /**
   * Private, so every instance comes from bind with all views resolved under one root.
   */
  private ComPenguinNavUiVenueGateDistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavGateNameContainer,
      @NonNull ImageView comPenguinNavUiGateIcon,
      @NonNull ImageView comPenguinNavUiSelectedVenueChecked,
      @NonNull ConstraintLayout comPenguinNavUiVenueGateContainer, @NonNull MaterialDivider lineSeparator,
      @NonNull TextView txtGateDistance, @NonNull TextView txtGateName) {
    this.rootView = rootView;
    this.comPenguinNavGateNameContainer = comPenguinNavGateNameContainer;
    this.comPenguinNavUiGateIcon = comPenguinNavUiGateIcon;
    this.comPenguinNavUiSelectedVenueChecked = comPenguinNavUiSelectedVenueChecked;
    this.comPenguinNavUiVenueGateContainer = comPenguinNavUiVenueGateContainer;
    this.lineSeparator = lineSeparator;
    this.txtGateDistance = txtGateDistance;
    this.txtGateName = txtGateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiVenueGateDistanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent gives the root no container layout parameters at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiVenueGateDistanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the new layout rather than the parent. The
    // optional attach is then done by hand with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_venue_gate_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiVenueGateDistanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID is assigned before each lookup so that, after a break, id names the first view not
    // found. For example, if the gate icon is present but the selected-venue check is not, the
    // exception names com_penguin_nav_ui_selected_venue_checked.
    missingId: {
      id = R.id.com_penguin_nav_Gate_name_container;
      ConstraintLayout comPenguinNavGateNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavGateNameContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_gate_icon;
      ImageView comPenguinNavUiGateIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiGateIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_selected_venue_checked;
      ImageView comPenguinNavUiSelectedVenueChecked = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSelectedVenueChecked == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, because the child lookup searches
      // below the root. No id is set, since this step cannot break out of the block.
      ConstraintLayout comPenguinNavUiVenueGateContainer = (ConstraintLayout) rootView;

      id = R.id.lineSeparator;
      MaterialDivider lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.txtGateDistance;
      TextView txtGateDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtGateDistance == null) {
        break missingId;
      }

      id = R.id.txtGateName;
      TextView txtGateName = ViewBindings.findChildViewById(rootView, id);
      if (txtGateName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root appears twice in the arguments, once
      // as rootView and once as the gate container.
      return new ComPenguinNavUiVenueGateDistanceBinding((ConstraintLayout) rootView,
          comPenguinNavGateNameContainer, comPenguinNavUiGateIcon,
          comPenguinNavUiSelectedVenueChecked, comPenguinNavUiVenueGateContainer, lineSeparator,
          txtGateDistance, txtGateName);
    }
    // The numeric ID of the missing view becomes its full resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
