/*
 * Holds the views of the filter item layout, a LinearLayout root with one LocalizedTextView, and
 * builds that holder from an inflater or from an existing root view. Both inflate methods end in
 * bind. bind looks the text view up by id and throws a NullPointerException naming the id if it is
 * absent.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.utils.LocalizedTextView;

public final class ComPenguinNavUiFilterItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalizedTextView tagNameTextView;

  private ComPenguinNavUiFilterItemsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LocalizedTextView tagNameTextView) {
    this.rootView = rootView;
    this.tagNameTextView = tagNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiFilterItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiFilterItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false returns the layout's own root, which bind needs.
    // The view is then added to the parent only when asked.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_filter_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiFilterItemsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.tagNameTextView;
      LocalizedTextView tagNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagNameTextView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast fails.
      return new ComPenguinNavUiFilterItemsLayoutBinding((LinearLayout) rootView, tagNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
