/*
 * Wraps the gate list layout, whose LinearLayoutCompat root must contain one PIGateRecycleView,
 * and exposes that view as a final field. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and pass the root to bind. bind returns the binding or throws
 * naming the missing id.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.PIGateRecycleView;

public final class ComPenguinNavUiGateListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final PIGateRecycleView comPenguinNavUiGateRecycleView;

  private ComPenguinNavUiGateListViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PIGateRecycleView comPenguinNavUiGateRecycleView) {
    this.rootView = rootView;
    this.comPenguinNavUiGateRecycleView = comPenguinNavUiGateRecycleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiGateListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiGateListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_gate_list_view, parent, false);
    // Passing false above and adding here keeps the root, not the parent, as the view handed to
    // bind; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiGateListViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_gate_RecycleView;
      // This is the only required child, so the error below can only ever name this id.
      PIGateRecycleView comPenguinNavUiGateRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiGateRecycleView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayoutCompat; a view of another type passed to bind
      // throws ClassCastException here, after the child was found.
      return new ComPenguinNavUiGateListViewBinding((LinearLayoutCompat) rootView,
          comPenguinNavUiGateRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
