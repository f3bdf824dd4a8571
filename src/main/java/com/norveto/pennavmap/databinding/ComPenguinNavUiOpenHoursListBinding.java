/*
 * Binds one row of the open-hours list, a ConstraintLayout root holding a day text and an hours
 * text, and exposes both as fields. inflate creates the row and passes it to bind, which finds
 * both views by id and throws if either is missing.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiOpenHoursListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtHours;

  private ComPenguinNavUiOpenHoursListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtDay, @NonNull TextView txtHours) {
    this.rootView = rootView;
    this.txtDay = txtDay;
    this.txtHours = txtHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiOpenHoursListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiOpenHoursListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false only to give the row layout params; attaching,
    // when requested, is done below.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_open_hours_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiOpenHoursListBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error can name it. txtDay is checked first, so
    // if both views are missing only txtDay is reported.
    int id;
    missingId: {
      id = R.id.txtDay;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtHours;
      TextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though both
      // children were found.
      return new ComPenguinNavUiOpenHoursListBinding((ConstraintLayout) rootView, txtDay, txtHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
