/*
 * Gives direct, typed access to the views of the POI navigation bottom sheet layout, whose root is
 * a CoordinatorLayout. Both inflate methods end in bind. bind looks up every required child by id,
 * in a fixed order, and passes the results to the private constructor. The included sheetMain part
 * is wrapped in its own ComPenguinNavUiPoiNavigationBinding, so its inner views are reached
 * through that object rather than through fields here. Every field is final and set exactly once,
 * so a binding keeps pointing at the views it was built from.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiPoiNavigationBottomSheetBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same CoordinatorLayout object that
   * mainNavigationBottomSheet holds.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetPoiNavigation;

  @NonNull
  public final ImageView comPenguinNavHead;

  @NonNull
  public final LinearLayout comPenguinNavNavigationHeaderBottomSheet;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainNavigationSheet;

  @NonNull
  public final ConstraintLayout comPenguinNavUiRecenterCardView;

  @NonNull
  public final ConstraintLayout comPenguinNavigationSheet;

  @NonNull
  public final CoordinatorLayout mainNavigationBottomSheet;

  /**
   * Binding object for the included layout found under the sheetMain id, not the raw view itself.
   */
  @NonNull
  public final ComPenguinNavUiPoiNavigationBinding sheetMain;

  private ComPenguinNavUiPoiNavigationBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetPoiNavigation, @NonNull ImageView comPenguinNavHead,
      @NonNull LinearLayout comPenguinNavNavigationHeaderBottomSheet,
      @NonNull ConstraintLayout comPenguinNavUiMainNavigationSheet,
      @NonNull ConstraintLayout comPenguinNavUiRecenterCardView,
      @NonNull ConstraintLayout comPenguinNavigationSheet,
      @NonNull CoordinatorLayout mainNavigationBottomSheet,
      @NonNull ComPenguinNavUiPoiNavigationBinding sheetMain) {
    this.rootView = rootView;
    this.bottomSheetPoiNavigation = bottomSheetPoiNavigation;
    this.comPenguinNavHead = comPenguinNavHead;
    this.comPenguinNavNavigationHeaderBottomSheet = comPenguinNavNavigationHeaderBottomSheet;
    this.comPenguinNavUiMainNavigationSheet = comPenguinNavUiMainNavigationSheet;
    this.comPenguinNavUiRecenterCardView = comPenguinNavUiRecenterCardView;
    this.comPenguinNavigationSheet = comPenguinNavigationSheet;
    this.mainNavigationBottomSheet = mainNavigationBottomSheet;
    this.sheetMain = sheetMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPoiNavigationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container;
    // the caller must add it somewhere before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPoiNavigationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but false
    // is always given so that inflate returns the layout root itself; bind needs that root, not
    // the parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_navigation_bottom_sheet, parent, false);
    // Attaching happens here instead of in the inflater; a true flag needs a non-null parent
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPoiNavigationBottomSheetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it still holds the id of
    // the view that was not found.
    int id;
    // Any missing view breaks to the throw after this block, and the return inside runs only when
    // every lookup succeeds. With two ids absent, only the one checked first is reported.
    missingId: {
      id = R.id.bottom_sheet_poi_navigation;
      ConstraintLayout bottomSheetPoiNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPoiNavigation == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_head;
      ImageView comPenguinNavHead = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavHead == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_navigation_header_bottom_sheet;
      LinearLayout comPenguinNavNavigationHeaderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavNavigationHeaderBottomSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_navigation_sheet;
      ConstraintLayout comPenguinNavUiMainNavigationSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainNavigationSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_recenter_card_view;
      ConstraintLayout comPenguinNavUiRecenterCardView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRecenterCardView == null) {
        break missingId;
      }

      id = R.id.com_penguin_navigation_sheet;
      ConstraintLayout comPenguinNavigationSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavigationSheet == null) {
        break missingId;
      }

      // Not looked up: this field is the root cast to CoordinatorLayout, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      CoordinatorLayout mainNavigationBottomSheet = (CoordinatorLayout) rootView;

      id = R.id.sheetMain;
      View sheetMain = ViewBindings.findChildViewById(rootView, id);
      if (sheetMain == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, so any requirements on sheetMain's
      // own children are checked there, not in this method.
      ComPenguinNavUiPoiNavigationBinding binding_sheetMain = ComPenguinNavUiPoiNavigationBinding.bind(sheetMain);

      return new ComPenguinNavUiPoiNavigationBottomSheetBinding((CoordinatorLayout) rootView,
          bottomSheetPoiNavigation, comPenguinNavHead, comPenguinNavNavigationHeaderBottomSheet,
          comPenguinNavUiMainNavigationSheet, comPenguinNavUiRecenterCardView,
          comPenguinNavigationSheet, mainNavigationBottomSheet, binding_sheetMain);
    }
    // Converts the stored id into its resource name so the exception message says which view the
    // inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
