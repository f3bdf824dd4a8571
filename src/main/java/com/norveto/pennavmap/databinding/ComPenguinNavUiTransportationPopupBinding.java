/*
 * Binds the transportation popup layout, whose ConstraintLayout root holds a PIRecyclerView. The
 * root is exposed both through getRoot and as comPenguinNavUiTransportationMainContainer. bind
 * needs only one lookup, for the recycler view, and throws a NullPointerException naming its id if
 * it is absent.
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
import com.norveto.pennavmap.customViews.PIRecyclerView;

public final class ComPenguinNavUiTransportationPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind assigns the same cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiTransportationMainContainer;

  @NonNull
  public final PIRecyclerView comPenguinNavUiTransportationRecyclerView;

  private ComPenguinNavUiTransportationPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiTransportationMainContainer,
      @NonNull PIRecyclerView comPenguinNavUiTransportationRecyclerView) {
    this.rootView = rootView;
    this.comPenguinNavUiTransportationMainContainer = comPenguinNavUiTransportationMainContainer;
    this.comPenguinNavUiTransportationRecyclerView = comPenguinNavUiTransportationRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiTransportationPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTransportationPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done by hand, so bind still gets the
    // popup root.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_transportation_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTransportationPopupBinding bind(@NonNull View rootView) {
    int id;
    // The cast inside this block cannot break out, so id is always assigned by the recycler lookup
    // before the error path reads it.
    missingId: {
      ConstraintLayout comPenguinNavUiTransportationMainContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_transportation_recycler_view;
      // The lookup's type is inferred from the variable, so a view with this id that is not a
      // PIRecyclerView fails with ClassCastException rather than the missing-id error.
      PIRecyclerView comPenguinNavUiTransportationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransportationRecyclerView == null) {
        break missingId;
      }

      return new ComPenguinNavUiTransportationPopupBinding((ConstraintLayout) rootView,
          comPenguinNavUiTransportationMainContainer, comPenguinNavUiTransportationRecyclerView);
    }
    // Reached only when the recycler view is absent, so the message always names
    // com_penguin_nav_ui_transportation_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
