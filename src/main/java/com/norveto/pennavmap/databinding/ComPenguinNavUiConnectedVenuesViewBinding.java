/*
 * Wraps the com_penguin_nav_ui_connected_venues_view layout in an object with typed references to
 * its root, a header text view and a list. inflate builds the tree and passes the root to bind.
 * bind resolves both children by id and then builds the instance, or throws NullPointerException
 * naming the first missing id.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiConnectedVenuesViewBinding implements ViewBinding {
  /**
   * Unlike the other layouts here, no public field aliases this root; it is reachable only through
   * getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiConnectedVenuesHeaderTxt;

  @NonNull
  public final RecyclerView comPenguinNavUiConnectedVenuesRecyclerview;

  private ComPenguinNavUiConnectedVenuesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiConnectedVenuesHeaderTxt,
      @NonNull RecyclerView comPenguinNavUiConnectedVenuesRecyclerview) {
    this.rootView = rootView;
    this.comPenguinNavUiConnectedVenuesHeaderTxt = comPenguinNavUiConnectedVenuesHeaderTxt;
    this.comPenguinNavUiConnectedVenuesRecyclerview = comPenguinNavUiConnectedVenuesRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiConnectedVenuesViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes get no LayoutParams and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiConnectedVenuesViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout root; the optional addView
    // below throws if parent is null.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_connected_venues_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiConnectedVenuesViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_connected_venues_header_txt;
      // The header is looked up first, so if both children are missing, the header's id is the one
      // reported.
      TextView comPenguinNavUiConnectedVenuesHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectedVenuesHeaderTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_connected_venues_recyclerview;
      RecyclerView comPenguinNavUiConnectedVenuesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectedVenuesRecyclerview == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would throw ClassCastException.
      return new ComPenguinNavUiConnectedVenuesViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiConnectedVenuesHeaderTxt, comPenguinNavUiConnectedVenuesRecyclerview);
    }
    // id holds whichever lookup failed last, and getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
