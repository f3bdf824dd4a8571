/*
 * Binds the venue gates navigation layout: a RelativeLayout root with a gate RecyclerView, a
 * header line, a progress bar and cancel, choose-gate and confirm texts. inflate creates the
 * layout and passes its root to bind, which also accepts a root inflated elsewhere. bind looks up
 * six children by ID in a fixed order and throws, naming the first one missing. The root is then
 * stored twice, as a private field for getRoot and as a public rootView field.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.CustomizedProgressBar;

/**
 * <p>
 * The ComPenguinNavUiVenueGatesNavigationBinding class is a view binding class that binds the UI elements of the venue gates navigation layout.
 * It gives direct access to the views of the layout.
 */
public final class ComPenguinNavUiVenueGatesNavigationBinding implements ViewBinding {
  /**
   * The root returned by getRoot. The trailing underscore keeps it apart from the public rootView
   * field, and bind passes the same view to both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RecyclerView gatesRecycler;

  /**
   * Typed as a plain View, so any view type found at this ID is accepted.
   */
  @NonNull
  public final View lineHeader;

  /**
   * The assignment from the generic lookup checks the type, so a view at this ID that is not a
   * CustomizedProgressBar fails with a ClassCastException.
   */
  @NonNull
  public final CustomizedProgressBar mProgress;

  /**
   * When built by bind, this is the same object as rootView_, so either field reaches the layout
   * root.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtChooseGate;

  @NonNull
  public final TextView txtConfirm;

  /**
   * Private, so every instance comes from bind with all views resolved under one root.
   */
  private ComPenguinNavUiVenueGatesNavigationBinding(@NonNull RelativeLayout rootView_,
      @NonNull RecyclerView gatesRecycler, @NonNull View lineHeader,
      @NonNull CustomizedProgressBar mProgress, @NonNull RelativeLayout rootView,
      @NonNull TextView txtCancel, @NonNull TextView txtChooseGate, @NonNull TextView txtConfirm) {
    this.rootView_ = rootView_;
    this.gatesRecycler = gatesRecycler;
    this.lineHeader = lineHeader;
    this.mProgress = mProgress;
    this.rootView = rootView;
    this.txtCancel = txtCancel;
    this.txtChooseGate = txtChooseGate;
    this.txtConfirm = txtConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ComPenguinNavUiVenueGatesNavigationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiVenueGatesNavigationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the inflater return the new layout rather than the parent.
    // Attaching afterwards with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_venue_gates_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiVenueGatesNavigationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID, so a break leaves id naming the first view not found. For
    // example, a missing lineHeader stops the search before mProgress is tried.
    missingId: {
      id = R.id.gatesRecycler;
      RecyclerView gatesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gatesRecycler == null) {
        break missingId;
      }

      id = R.id.lineHeader;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.mProgress;
      CustomizedProgressBar mProgress = ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      // Taken directly because lookups search below the root. This cast fails with a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtChooseGate;
      TextView txtChooseGate = ViewBindings.findChildViewById(rootView, id);
      if (txtChooseGate == null) {
        break missingId;
      }

      id = R.id.txtConfirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      // The first argument, the cast root, fills rootView_, and the local rootView_ fills the
      // public rootView. Both therefore refer to the same view.
      return new ComPenguinNavUiVenueGatesNavigationBinding((RelativeLayout) rootView, gatesRecycler,
          lineHeader, mProgress, rootView_, txtCancel, txtChooseGate, txtConfirm);
    }
    // The stored numeric ID is converted to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
