/*
 * Holds the five child views of the filter text option item under a LinearLayout root: two
 * ImageViews, two nested LinearLayoutCompat containers and a TextView. inflate creates the layout
 * without attaching it, adds it to the parent on request and hands it to bind. bind looks up each
 * child by id in a fixed order and builds the holder only when all of them are found.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiFilterTextOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowBtn;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiContainer;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiRootContainer;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final ImageView filtericon;

  private ComPenguinNavUiFilterTextOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowBtn, @NonNull LinearLayoutCompat comPenguinNavUiContainer,
      @NonNull LinearLayoutCompat comPenguinNavUiRootContainer, @NonNull TextView filterText,
      @NonNull ImageView filtericon) {
    this.rootView = rootView;
    this.arrowBtn = arrowBtn;
    this.comPenguinNavUiContainer = comPenguinNavUiContainer;
    this.comPenguinNavUiRootContainer = comPenguinNavUiRootContainer;
    this.filterText = filterText;
    this.filtericon = filtericon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiFilterTextOptionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiFilterTextOptionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false returns the layout's own root, which bind needs.
    // The view is then added to the parent only when asked.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_filter_text_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiFilterTextOptionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the first id that was not
    // found. For example, if arrowBtn and both containers exist but filterText does not, the
    // message names the filterText resource and filtericon is never searched.
    missingId: {
      id = R.id.arrowBtn;
      ImageView arrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (arrowBtn == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_container;
      LinearLayoutCompat comPenguinNavUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_root_container;
      LinearLayoutCompat comPenguinNavUiRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRootContainer == null) {
        break missingId;
      }

      id = R.id.filterText;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.filtericon;
      ImageView filtericon = ViewBindings.findChildViewById(rootView, id);
      if (filtericon == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The root must itself be a
      // LinearLayout, or the cast fails.
      return new ComPenguinNavUiFilterTextOptionItemBinding((LinearLayout) rootView, arrowBtn,
          comPenguinNavUiContainer, comPenguinNavUiRootContainer, filterText, filtericon);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
