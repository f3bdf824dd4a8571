/*
 * Inflates or binds the com_penguin_nav_ui_fragment_map layout and collects its views, including a
 * MapView and two nested bindings, into final fields. bind looks each required id up in a fixed
 * order and stops at the first one not found. The two container views found by id are wrapped by
 * their own binding classes' bind before the whole set is handed to the private constructor. The
 * root itself must be a CustomizedClickConstraintLayout, and it is stored twice, as rootView and
 * as fixed.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.CustomizedClickConstraintLayout;

public final class ComPenguinNavUiFragmentMapBinding implements ViewBinding {
  @NonNull
  private final CustomizedClickConstraintLayout rootView;

  @NonNull
  public final View comPenguinNavCompassDivider;

  /**
   * Holds the binding object made from the buttons container view rather than the raw view.
   */
  @NonNull
  public final ComPenguinNavUiButtonControlBinding comPenguinNavUiButtonsContainer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainBackBtnContainer;

  @NonNull
  public final ImageView comPenguinNavUiMainBackBtnIcon;

  @NonNull
  public final ComPenguinNavUiBottomSheetMainBinding comPenguinNavUiMainBottomSheet;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainButtonsContainer;

  /**
   * Same object as rootView: bind assigns it from the root rather than from a child lookup.
   */
  @NonNull
  public final CustomizedClickConstraintLayout fixed;

  @NonNull
  public final MapView mapView;

  private ComPenguinNavUiFragmentMapBinding(@NonNull CustomizedClickConstraintLayout rootView,
      @NonNull View comPenguinNavCompassDivider,
      @NonNull ComPenguinNavUiButtonControlBinding comPenguinNavUiButtonsContainer,
      @NonNull ConstraintLayout comPenguinNavUiMainBackBtnContainer,
      @NonNull ImageView comPenguinNavUiMainBackBtnIcon,
      @NonNull ComPenguinNavUiBottomSheetMainBinding comPenguinNavUiMainBottomSheet,
      @NonNull ConstraintLayout comPenguinNavUiMainButtonsContainer,
      @NonNull CustomizedClickConstraintLayout fixed, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.comPenguinNavCompassDivider = comPenguinNavCompassDivider;
    this.comPenguinNavUiButtonsContainer = comPenguinNavUiButtonsContainer;
    this.comPenguinNavUiMainBackBtnContainer = comPenguinNavUiMainBackBtnContainer;
    this.comPenguinNavUiMainBackBtnIcon = comPenguinNavUiMainBackBtnIcon;
    this.comPenguinNavUiMainBottomSheet = comPenguinNavUiMainBottomSheet;
    this.comPenguinNavUiMainButtonsContainer = comPenguinNavUiMainButtonsContainer;
    this.fixed = fixed;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CustomizedClickConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiFragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards gives bind the same root
    // whether or not the caller attached it; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiFragmentMapBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so when any lookup breaks out, id names exactly the view that
    // was absent. For example, if the back button icon is missing, the lookups for the divider,
    // the buttons container and the back button container have succeeded, and the thrown message
    // ends in id/com_penguin_nav_ui_main_back_btn_icon.
    missingId: {
      id = R.id.com_penguin_nav_compass_divider;
      View comPenguinNavCompassDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavCompassDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_buttons_container;
      View comPenguinNavUiButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiButtonsContainer == null) {
        break missingId;
      }
      // Any failure inside the nested bind surfaces from this call before the remaining ids are
      // checked.
      ComPenguinNavUiButtonControlBinding binding_comPenguinNavUiButtonsContainer = ComPenguinNavUiButtonControlBinding.bind(comPenguinNavUiButtonsContainer);

      id = R.id.com_penguin_nav_ui_main_back_btn_container;
      ConstraintLayout comPenguinNavUiMainBackBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainBackBtnContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_back_btn_icon;
      ImageView comPenguinNavUiMainBackBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainBackBtnIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_main_bottom_sheet;
      View comPenguinNavUiMainBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainBottomSheet == null) {
        break missingId;
      }
      ComPenguinNavUiBottomSheetMainBinding binding_comPenguinNavUiMainBottomSheet = ComPenguinNavUiBottomSheetMainBinding.bind(comPenguinNavUiMainBottomSheet);

      id = R.id.com_penguin_nav_ui_main_buttons_container;
      ConstraintLayout comPenguinNavUiMainButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainButtonsContainer == null) {
        break missingId;
      }

      // No lookup or null check is needed here, but the cast throws ClassCastException if the root
      // is some other type, and that happens before mapView is checked.
      CustomizedClickConstraintLayout fixed = (CustomizedClickConstraintLayout) rootView;

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ComPenguinNavUiFragmentMapBinding((CustomizedClickConstraintLayout) rootView,
          comPenguinNavCompassDivider, binding_comPenguinNavUiButtonsContainer,
          comPenguinNavUiMainBackBtnContainer, comPenguinNavUiMainBackBtnIcon,
          binding_comPenguinNavUiMainBottomSheet, comPenguinNavUiMainButtonsContainer, fixed,
          mapView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
