/*
 * Binds the point-of-interest bottom sheet layout to typed fields, including a nested binding for
 * an included sub-layout. The inflate methods produce a root view and hand it to bind, which looks
 * up each required child by id and throws on the first one that is absent. The included part is
 * found as a plain View and then bound through ComPenguinNavUiPoiInfoBinding.bind, so its own
 * children are bound by that class rather than here.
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

public final class ComPenguinNavUiBottomSheetPoiInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetPoi;

  @NonNull
  public final ImageView comPenguinNavPoiHead;

  @NonNull
  public final LinearLayout comPenguinNavPoiHeaderBottomSheet;

  /**
   * Exposes the included sub-layout as its own binding object rather than as a raw view, so its
   * children are reached through this field.
   */
  @NonNull
  public final ComPenguinNavUiPoiInfoBinding comPenguinNavUiPoiInfo;

  /**
   * Same object as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final ConstraintLayout mainPoiBottomSheet;

  @NonNull
  public final CoordinatorLayout mainPoiBottomSheetCoordinator;

  private ComPenguinNavUiBottomSheetPoiInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetPoi, @NonNull ImageView comPenguinNavPoiHead,
      @NonNull LinearLayout comPenguinNavPoiHeaderBottomSheet,
      @NonNull ComPenguinNavUiPoiInfoBinding comPenguinNavUiPoiInfo,
      @NonNull ConstraintLayout mainPoiBottomSheet,
      @NonNull CoordinatorLayout mainPoiBottomSheetCoordinator) {
    this.rootView = rootView;
    this.bottomSheetPoi = bottomSheetPoi;
    this.comPenguinNavPoiHead = comPenguinNavPoiHead;
    this.comPenguinNavPoiHeaderBottomSheet = comPenguinNavPoiHeaderBottomSheet;
    this.comPenguinNavUiPoiInfo = comPenguinNavUiPoiInfo;
    this.mainPoiBottomSheet = mainPoiBottomSheet;
    this.mainPoiBottomSheetCoordinator = mainPoiBottomSheetCoordinator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetPoiInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetPoiInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root; when requested, it is added to parent
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_poi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetPoiInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sheet_poi;
      ConstraintLayout bottomSheetPoi = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPoi == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_poi_head;
      ImageView comPenguinNavPoiHead = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavPoiHead == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_poi_header_bottom_sheet;
      LinearLayout comPenguinNavPoiHeaderBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavPoiHeaderBottomSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_poi_info;
      // Looked up as a plain View because only the nested binding's bind needs it, and that call
      // works from the view it is given.
      View comPenguinNavUiPoiInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiInfo == null) {
        break missingId;
      }
      // Binds the included layout through its own binding class; whatever that call does with
      // absent children happens outside this method's missingId path.
      ComPenguinNavUiPoiInfoBinding binding_comPenguinNavUiPoiInfo = ComPenguinNavUiPoiInfoBinding.bind(comPenguinNavUiPoiInfo);

      // The root itself becomes mainPoiBottomSheet with no lookup, and a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainPoiBottomSheet = (ConstraintLayout) rootView;

      // Checked after the nested bind, so a missing coordinator is reported only once the included
      // layout has been bound.
      id = R.id.main_poi_bottomSheet_Coordinator;
      CoordinatorLayout mainPoiBottomSheetCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (mainPoiBottomSheetCoordinator == null) {
        break missingId;
      }

      return new ComPenguinNavUiBottomSheetPoiInfoBinding((ConstraintLayout) rootView,
          bottomSheetPoi, comPenguinNavPoiHead, comPenguinNavPoiHeaderBottomSheet,
          binding_comPenguinNavUiPoiInfo, mainPoiBottomSheet, mainPoiBottomSheetCoordinator);
    }
    // id still holds the id of the failed lookup, which is turned into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
