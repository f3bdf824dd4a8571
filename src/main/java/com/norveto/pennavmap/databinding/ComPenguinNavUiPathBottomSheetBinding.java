/*
 * Binds the path bottom sheet layout into one object that exposes its containers, scroll view,
 * progress bar, gate list and four included sub-layouts. inflate creates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind walks the required views in a fixed
 * order. For each included sub-layout, it finds that sub-layout's root and hands it to the
 * matching nested binding's bind, storing the nested binding rather than the raw view. The first
 * view not found stops the walk, and its resource name is reported in a NullPointerException. The
 * outer root doubles as the comPenguinNavUiMaindirectionSheet field.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates.GateListView;

public final class ComPenguinNavUiPathBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and three others hold nested binding objects for included layouts, not views. Reach
   * the included layout's own children through these objects.
   */
  @NonNull
  public final ComPenguinNavUiTransportationAndAvoidButtonsBinding comPenguinNavButtons;

  @NonNull
  public final ComPenguinNavUiTripInfoBinding comPenguinNavInfoTrip;

  @NonNull
  public final ConstraintLayout comPenguinNavMainButtons;

  @NonNull
  public final ConstraintLayout comPenguinNavMainInfoTrip;

  @NonNull
  public final ComPenguinNavUiBottomSheetIndicatorBinding comPenguinNavUiBottomSheetIndicatorOverView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiDirectionContainer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiDirectionScrollContainer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiDirectionSheet;

  @NonNull
  public final GateListView comPenguinNavUiGateListView;

  @NonNull
  public final ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeader;

  /**
   * This is a CoordinatorLayout found among the root's children. Its name differs only in letter
   * case from the next field, which is the root itself, so the two are easy to mix up.
   */
  @NonNull
  public final CoordinatorLayout comPenguinNavUiMainDirectionSheet;

  /**
   * bind fills this field with the root view itself, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiMaindirectionSheet;

  @NonNull
  public final NestedScrollView comPenguinNavUiNestedScrollView;

  @NonNull
  public final ProgressBar mainProgressBar;

  private ComPenguinNavUiPathBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComPenguinNavUiTransportationAndAvoidButtonsBinding comPenguinNavButtons,
      @NonNull ComPenguinNavUiTripInfoBinding comPenguinNavInfoTrip,
      @NonNull ConstraintLayout comPenguinNavMainButtons,
      @NonNull ConstraintLayout comPenguinNavMainInfoTrip,
      @NonNull ComPenguinNavUiBottomSheetIndicatorBinding comPenguinNavUiBottomSheetIndicatorOverView,
      @NonNull ConstraintLayout comPenguinNavUiDirectionContainer,
      @NonNull ConstraintLayout comPenguinNavUiDirectionScrollContainer,
      @NonNull ConstraintLayout comPenguinNavUiDirectionSheet,
      @NonNull GateListView comPenguinNavUiGateListView,
      @NonNull ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeader,
      @NonNull CoordinatorLayout comPenguinNavUiMainDirectionSheet,
      @NonNull ConstraintLayout comPenguinNavUiMaindirectionSheet,
      @NonNull NestedScrollView comPenguinNavUiNestedScrollView, @NonNull ProgressBar mainProgressBar) {
    this.rootView = rootView;
    this.comPenguinNavButtons = comPenguinNavButtons;
    this.comPenguinNavInfoTrip = comPenguinNavInfoTrip;
    this.comPenguinNavMainButtons = comPenguinNavMainButtons;
    this.comPenguinNavMainInfoTrip = comPenguinNavMainInfoTrip;
    this.comPenguinNavUiBottomSheetIndicatorOverView = comPenguinNavUiBottomSheetIndicatorOverView;
    this.comPenguinNavUiDirectionContainer = comPenguinNavUiDirectionContainer;
    this.comPenguinNavUiDirectionScrollContainer = comPenguinNavUiDirectionScrollContainer;
    this.comPenguinNavUiDirectionSheet = comPenguinNavUiDirectionSheet;
    this.comPenguinNavUiGateListView = comPenguinNavUiGateListView;
    this.comPenguinNavUiHeader = comPenguinNavUiHeader;
    this.comPenguinNavUiMainDirectionSheet = comPenguinNavUiMainDirectionSheet;
    this.comPenguinNavUiMaindirectionSheet = comPenguinNavUiMaindirectionSheet;
    this.comPenguinNavUiNestedScrollView = comPenguinNavUiNestedScrollView;
    this.mainProgressBar = mainProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPathBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root in a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPathBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand after inflation, so bind receives the layout's root rather
    // than the parent. The parent is still passed for layout params. A null parent combined with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_path_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPathBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so when a break leaves this block, id names the
    // first view not found. For example, if the buttons include and the trip info include are both
    // present but com_penguin_nav_main_buttons is absent, the message names
    // com_penguin_nav_main_buttons.
    missingId: {
      id = R.id.com_penguin_nav_buttons;
      // An included layout is first located as a plain View under its include ID. A missing
      // include therefore takes the break path with this layout's ID, and only after that is the
      // found view handed to the nested binding.
      View comPenguinNavButtons = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavButtons == null) {
        break missingId;
      }
      // The nested bind runs immediately, before later views are checked. Any failure inside it
      // surfaces from that class before the remaining lookups in this block run.
      ComPenguinNavUiTransportationAndAvoidButtonsBinding binding_comPenguinNavButtons = ComPenguinNavUiTransportationAndAvoidButtonsBinding.bind(comPenguinNavButtons);

      id = R.id.com_penguin_nav_info_trip;
      View comPenguinNavInfoTrip = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavInfoTrip == null) {
        break missingId;
      }
      ComPenguinNavUiTripInfoBinding binding_comPenguinNavInfoTrip = ComPenguinNavUiTripInfoBinding.bind(comPenguinNavInfoTrip);

      id = R.id.com_penguin_nav_main_buttons;
      ConstraintLayout comPenguinNavMainButtons = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavMainButtons == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_main_info_trip;
      ConstraintLayout comPenguinNavMainInfoTrip = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavMainInfoTrip == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_bottom_sheet_indicator_over_view;
      View comPenguinNavUiBottomSheetIndicatorOverView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBottomSheetIndicatorOverView == null) {
        break missingId;
      }
      ComPenguinNavUiBottomSheetIndicatorBinding binding_comPenguinNavUiBottomSheetIndicatorOverView = ComPenguinNavUiBottomSheetIndicatorBinding.bind(comPenguinNavUiBottomSheetIndicatorOverView);

      id = R.id.com_penguin_nav_ui_direction_container;
      ConstraintLayout comPenguinNavUiDirectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectionContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_direction_scroll_container;
      ConstraintLayout comPenguinNavUiDirectionScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectionScrollContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_direction_sheet;
      ConstraintLayout comPenguinNavUiDirectionSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiDirectionSheet == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_gate_list_view;
      // The found view is assigned to GateListView through the generic return of
      // findChildViewById. A view of another class under this ID raises ClassCastException rather
      // than taking the missing-view path.
      GateListView comPenguinNavUiGateListView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiGateListView == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_header;
      View comPenguinNavUiHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHeader == null) {
        break missingId;
      }
      ComPenguinNavUiBottomSheetHeaderBinding binding_comPenguinNavUiHeader = ComPenguinNavUiBottomSheetHeaderBinding.bind(comPenguinNavUiHeader);

      id = R.id.com_penguin_nav_ui_main_direction_sheet;
      CoordinatorLayout comPenguinNavUiMainDirectionSheet = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainDirectionSheet == null) {
        break missingId;
      }

      // findChildViewById does not search the root itself, so the root is cast directly. This line
      // throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout comPenguinNavUiMaindirectionSheet = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_nested_scroll_view;
      NestedScrollView comPenguinNavUiNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNestedScrollView == null) {
        break missingId;
      }

      // This is the last check in the order. When several views are absent, the message names an
      // earlier one, not this progress bar.
      id = R.id.mainProgressBar;
      ProgressBar mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      return new ComPenguinNavUiPathBottomSheetBinding((ConstraintLayout) rootView,
          binding_comPenguinNavButtons, binding_comPenguinNavInfoTrip, comPenguinNavMainButtons,
          comPenguinNavMainInfoTrip, binding_comPenguinNavUiBottomSheetIndicatorOverView,
          comPenguinNavUiDirectionContainer, comPenguinNavUiDirectionScrollContainer,
          comPenguinNavUiDirectionSheet, comPenguinNavUiGateListView, binding_comPenguinNavUiHeader,
          comPenguinNavUiMainDirectionSheet, comPenguinNavUiMaindirectionSheet,
          comPenguinNavUiNestedScrollView, mainProgressBar);
    }
    // This point is reached only through a break. It converts the stored ID into its resource name
    // for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
