/*
 * Binds a filter item layout, a ConstraintLayout root with one required TextView, to typed fields.
 * inflate builds R.layout.com_penguin_nav_ui_search_filter_items and passes the view to bind. bind
 * casts the root, finds item_text among its descendants, and returns a binding or throws.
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

public final class ComPenguinNavUiSearchFilterItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than by ID.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiFilters;

  @NonNull
  public final TextView itemText;

  private ComPenguinNavUiSearchFilterItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiFilters, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.comPenguinNavUiFilters = comPenguinNavUiFilters;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiSearchFilterItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiSearchFilterItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_search_filter_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiSearchFilterItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The root cast comes before any lookup, so id is first set at item_text and the only break
    // always reports R.id.item_text.
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout comPenguinNavUiFilters = (ConstraintLayout) rootView;

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new ComPenguinNavUiSearchFilterItemsBinding((ConstraintLayout) rootView,
          comPenguinNavUiFilters, itemText);
    }
    // Reached only when item_text is missing; getResourceName makes the ID readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
