/*
 * Keeps typed references to the header text layout's root ConstraintLayout and its single
 * TextView, so callers skip repeated lookups. Both inflate overloads end in bind, which looks up
 * the TextView and either builds the immutable holder or throws when the view is absent.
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

public final class ComPenguinNavUiRecyclerHeaderTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiRecyclerStationHeader;

  private ComPenguinNavUiRecyclerHeaderTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiRecyclerStationHeader) {
    this.rootView = rootView;
    this.comPenguinNavUiRecyclerStationHeader = comPenguinNavUiRecyclerStationHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiRecyclerHeaderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiRecyclerHeaderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive layout params for the root; attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_recycler_header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiRecyclerHeaderTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path below; only a
    // complete success returns from inside it.
    missingId: {
      id = R.id.com_penguin_nav_ui_recycler_station_header;
      TextView comPenguinNavUiRecyclerStationHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRecyclerStationHeader == null) {
        break missingId;
      }

      return new ComPenguinNavUiRecyclerHeaderTextBinding((ConstraintLayout) rootView,
          comPenguinNavUiRecyclerStationHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
