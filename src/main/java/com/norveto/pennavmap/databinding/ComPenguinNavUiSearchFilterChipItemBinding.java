/*
 * Binds a layout whose only view is a material Chip, so the root and the itemChip field refer to
 * the same object. bind performs no child lookup; it checks for null and casts.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.norveto.pennavmap.R;

public final class ComPenguinNavUiSearchFilterChipItemBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip itemChip;

  private ComPenguinNavUiSearchFilterChipItemBinding(@NonNull Chip rootView,
      @NonNull Chip itemChip) {
    this.rootView = rootView;
    this.itemChip = itemChip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiSearchFilterChipItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiSearchFilterChipItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; with attachToParent true, it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_search_filter_chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiSearchFilterChipItemBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException with the message rootView up front, instead
    // of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a Chip; there is no ID to search for.
    Chip itemChip = (Chip) rootView;

    return new ComPenguinNavUiSearchFilterChipItemBinding((Chip) rootView, itemChip);
  }
}
