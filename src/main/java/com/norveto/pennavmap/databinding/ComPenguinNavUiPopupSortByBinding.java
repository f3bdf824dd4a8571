/*
 * Gives typed access to a sort-by popup whose root is a ConstraintLayout. It holds eight required
 * child views: three LinearLayouts, two ImageViews, two TextViews and one plain View. Creation
 * always flows through bind, either directly on an existing root or via inflate. bind checks each
 * id in turn and throws on the first one it cannot find, so a usable binding always has every
 * field non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiPopupSortByBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated or supplied root itself, cast to ConstraintLayout in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout comPenguinNavUiBestMatchBtn;

  @NonNull
  public final ImageView comPenguinNavUiBestMatchCheck;

  @NonNull
  public final TextView comPenguinNavUiBestMatchTxtView;

  /**
   * Declared as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View comPenguinNavUiDevider;

  @NonNull
  public final LinearLayout comPenguinNavUiDistanceBtn;

  @NonNull
  public final ImageView comPenguinNavUiDistanceCheck;

  @NonNull
  public final TextView comPenguinNavUiDistanceTxtView;

  @NonNull
  public final LinearLayout comPenguinNavUiSortingLayout;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found.
   */
  private ComPenguinNavUiPopupSortByBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout comPenguinNavUiBestMatchBtn,
      @NonNull ImageView comPenguinNavUiBestMatchCheck,
      @NonNull TextView comPenguinNavUiBestMatchTxtView, @NonNull View comPenguinNavUiDevider,
      @NonNull LinearLayout comPenguinNavUiDistanceBtn,
      @NonNull ImageView comPenguinNavUiDistanceCheck,
      @NonNull TextView comPenguinNavUiDistanceTxtView,
      @NonNull LinearLayout comPenguinNavUiSortingLayout) {
    this.rootView = rootView;
    this.comPenguinNavUiBestMatchBtn = comPenguinNavUiBestMatchBtn;
    this.comPenguinNavUiBestMatchCheck = comPenguinNavUiBestMatchCheck;
    this.comPenguinNavUiBestMatchTxtView = comPenguinNavUiBestMatchTxtView;
    this.comPenguinNavUiDevider = comPenguinNavUiDevider;
    this.comPenguinNavUiDistanceBtn = comPenguinNavUiDistanceBtn;
    this.comPenguinNavUiDistanceCheck = comPenguinNavUiDistanceCheck;
    this.comPenguinNavUiDistanceTxtView = comPenguinNavUiDistanceTxtView;
    this.comPenguinNavUiSortingLayout = comPenguinNavUiSortingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPopupSortByBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is used for layout params and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPopupSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always given here so the returned view is the popup's root; attaching, when asked
    // for, is done separately below.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_popup_sort_by, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPopupSortByBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path below knows which id was missing.
    int id;
    // Leaving this block by break skips the return and reaches the throw; falling through to the
    // return means all eight views were found. The lookups run best-match views first, then the
    // divider, then the distance views, then the sorting layout, and that order decides which id
    // appears in the error when several are missing.
    missingId: {
      id = R.id.com_penguin_nav_ui_best_match_btn;
      LinearLayout comPenguinNavUiBestMatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBestMatchBtn == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_best_match_check;
      ImageView comPenguinNavUiBestMatchCheck = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBestMatchCheck == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_best_match_txt_view;
      TextView comPenguinNavUiBestMatchTxtView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBestMatchTxtView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_devider;
      View comPenguinNavUiDevider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDevider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_distance_btn;
      LinearLayout comPenguinNavUiDistanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDistanceBtn == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_distance_check;
      ImageView comPenguinNavUiDistanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDistanceCheck == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_distance_txt_view;
      TextView comPenguinNavUiDistanceTxtView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDistanceTxtView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_sorting_layout;
      LinearLayout comPenguinNavUiSortingLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSortingLayout == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; any other root type fails here with
      // ClassCastException even if every child was found.
      return new ComPenguinNavUiPopupSortByBinding((ConstraintLayout) rootView,
          comPenguinNavUiBestMatchBtn, comPenguinNavUiBestMatchCheck, comPenguinNavUiBestMatchTxtView,
          comPenguinNavUiDevider, comPenguinNavUiDistanceBtn, comPenguinNavUiDistanceCheck,
          comPenguinNavUiDistanceTxtView, comPenguinNavUiSortingLayout);
    }
    // getResourceName turns the numeric id into its readable resource name for the message; the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
