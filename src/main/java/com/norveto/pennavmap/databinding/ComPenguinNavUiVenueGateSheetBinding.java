/*
 * Binds the venue gate sheet layout, whose LinearLayoutCompat root holds a venue name, a close
 * image, a close container and a RecyclerView for gates. Both inflate overloads create the layout
 * and pass its root to bind, which can also be called on a root inflated elsewhere. bind resolves
 * four children by ID in order and throws, naming the first one missing. The sheet field is the
 * root itself, cast rather than searched for.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * <p>
 * The ComPenguinNavUiVenueGateSheetBinding class is a view binding class that binds the UI elements of the venue gate sheet layout.
 * It gives direct access to the views of the layout.
 */
public final class ComPenguinNavUiVenueGateSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayoutCompat, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView comPenguinNavUiCloseVenueImage;

  @NonNull
  public final FrameLayout comPenguinNavUiCloseVenueSheet;

  @NonNull
  public final RecyclerView comPenguinNavUiVenueGateRecyclerView;

  /**
   * When built by bind, this is the same object as rootView, because bind assigns the cast root to
   * it.
   */
  @NonNull
  public final LinearLayoutCompat comPenguinNavUiVenueGateSheet;

  @NonNull
  public final TextView comPenguinNavUiVenueName;

  /**
   * Private, so instances exist only through bind, with every view found under one root.
   */
  private ComPenguinNavUiVenueGateSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView comPenguinNavUiCloseVenueImage,
      @NonNull FrameLayout comPenguinNavUiCloseVenueSheet,
      @NonNull RecyclerView comPenguinNavUiVenueGateRecyclerView,
      @NonNull LinearLayoutCompat comPenguinNavUiVenueGateSheet,
      @NonNull TextView comPenguinNavUiVenueName) {
    this.rootView = rootView;
    this.comPenguinNavUiCloseVenueImage = comPenguinNavUiCloseVenueImage;
    this.comPenguinNavUiCloseVenueSheet = comPenguinNavUiCloseVenueSheet;
    this.comPenguinNavUiVenueGateRecyclerView = comPenguinNavUiVenueGateRecyclerView;
    this.comPenguinNavUiVenueGateSheet = comPenguinNavUiVenueGateSheet;
    this.comPenguinNavUiVenueName = comPenguinNavUiVenueName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiVenueGateSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters when inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiVenueGateSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the sheet layout itself, not the parent.
    // Attaching afterwards through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_venue_gate_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiVenueGateSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that a break leaves it naming the absent view. If, say, the
    // close image is found but the close sheet is not, the exception names
    // com_penguin_nav_ui_close_venue_sheet.
    missingId: {
      id = R.id.com_penguin_nav_ui_close_venue_image;
      ImageView comPenguinNavUiCloseVenueImage = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCloseVenueImage == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_close_venue_sheet;
      FrameLayout comPenguinNavUiCloseVenueSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCloseVenueSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_venue_gate_recyclerView;
      RecyclerView comPenguinNavUiVenueGateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiVenueGateRecyclerView == null) {
        break missingId;
      }

      // Lookups search below the root, so the root is taken directly. No id is set, since nothing
      // here can break out of the block.
      LinearLayoutCompat comPenguinNavUiVenueGateSheet = (LinearLayoutCompat) rootView;

      id = R.id.com_penguin_nav_ui_venue_name;
      TextView comPenguinNavUiVenueName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiVenueName == null) {
        break missingId;
      }

      return new ComPenguinNavUiVenueGateSheetBinding((LinearLayoutCompat) rootView,
          comPenguinNavUiCloseVenueImage, comPenguinNavUiCloseVenueSheet,
          comPenguinNavUiVenueGateRecyclerView, comPenguinNavUiVenueGateSheet,
          comPenguinNavUiVenueName);
    }
    // Resolves the stored numeric ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
