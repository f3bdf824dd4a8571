/*
 * Binds the amenities block: a container, a header text, a "more" text and a PIRecyclerView for
 * the amenity list. Only bind creates instances, and it fills all four fields or throws
 * NullPointerException naming the first missing id. Callers inflate the layout elsewhere and pass
 * its root.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.PIRecyclerView;

/**
 * The amenities block of the POI sheet: a header, the amenity list and the "more" text.
 */
public final class ComPenguinNavUiAmenitiesViewBinding implements ViewBinding {
  /**
   * The view given to bind. It is a different view from comPenguinNavUiAmenitiesContainer, because
   * lookups skip the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiAmenitiesContainer;

  @NonNull
  public final TextView comPenguinNavUiAmenitiesHeaderTextView;

  @NonNull
  public final TextView comPenguinNavUiAmenitiesMoreText;

  /**
   * The layout must declare PIRecyclerView or a subclass under this id, or the typed lookup throws
   * ClassCastException.
   */
  @NonNull
  public final PIRecyclerView comPenguinNavUiAmenitiesRecyclerView;

  private ComPenguinNavUiAmenitiesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiAmenitiesContainer,
      @NonNull TextView comPenguinNavUiAmenitiesHeaderTextView,
      @NonNull TextView comPenguinNavUiAmenitiesMoreText,
      @NonNull PIRecyclerView comPenguinNavUiAmenitiesRecyclerView) {
    this.rootView = rootView;
    this.comPenguinNavUiAmenitiesContainer = comPenguinNavUiAmenitiesContainer;
    this.comPenguinNavUiAmenitiesHeaderTextView = comPenguinNavUiAmenitiesHeaderTextView;
    this.comPenguinNavUiAmenitiesMoreText = comPenguinNavUiAmenitiesMoreText;
    this.comPenguinNavUiAmenitiesRecyclerView = comPenguinNavUiAmenitiesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the ids in this order: container, header text, "more" text, recycler view. If only the
   * recycler view is missing, the three earlier lookups still run before the error is raised.
   */
  @NonNull
  public static ComPenguinNavUiAmenitiesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_amenities_container;
      ConstraintLayout comPenguinNavUiAmenitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAmenitiesContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_amenities_header_text_view;
      TextView comPenguinNavUiAmenitiesHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAmenitiesHeaderTextView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_amenities_more_text;
      TextView comPenguinNavUiAmenitiesMoreText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAmenitiesMoreText == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_amenities_recycler_view;
      PIRecyclerView comPenguinNavUiAmenitiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAmenitiesRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. It is reached only after all
      // four lookups succeed.
      return new ComPenguinNavUiAmenitiesViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiAmenitiesContainer, comPenguinNavUiAmenitiesHeaderTextView,
          comPenguinNavUiAmenitiesMoreText, comPenguinNavUiAmenitiesRecyclerView);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in a name of the form package:id/com_penguin_nav_ui_amenities_more_text. An
    // unknown id makes getResourceName throw Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
