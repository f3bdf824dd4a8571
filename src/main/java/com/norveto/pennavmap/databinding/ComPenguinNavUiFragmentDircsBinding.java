/*
 * Inflates or binds the com_penguin_nav_ui_fragment_dircs layout and exposes its FrameLayout root
 * and its single required RecyclerView as final fields; both inflate overloads end in bind, which
 * is the only place a binding is built.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiFragmentDircsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView placesRecycler;

  private ComPenguinNavUiFragmentDircsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView placesRecycler) {
    this.rootView = rootView;
    this.placesRecycler = placesRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiFragmentDircsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so layout params can be resolved against it;
   * attaching is done separately by addView, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ComPenguinNavUiFragmentDircsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_dircs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiFragmentDircsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placesRecycler;
      RecyclerView placesRecycler = ViewBindings.findChildViewById(rootView, id);
      // A missing child leaves the block with id still set, so the exception below names
      // placesRecycler rather than failing later on a null field.
      if (placesRecycler == null) {
        break missingId;
      }

      return new ComPenguinNavUiFragmentDircsBinding((FrameLayout) rootView, placesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
