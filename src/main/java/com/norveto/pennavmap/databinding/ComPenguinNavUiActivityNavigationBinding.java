/*
 * Collects the navigation screen's views into one object: several frame layouts, a progress bar, a
 * relative layout, and four sub-layouts that are wrapped in their own binding objects rather than
 * stored as plain views. bind walks the ids in a fixed order. For each sub-layout it first checks
 * that the view exists and then calls that sub-layout's own bind at once, so the nested bindings
 * are built as the walk goes. A missing top-level view ends the walk with a NullPointerException
 * naming its id, while anything a nested bind throws propagates from that call unchanged. The
 * inflate overloads only produce the root view and defer to bind.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the nested binding built from the view with id com_penguin_nav_ui_error_view, not that
   * view itself. The same holds for the three other binding-typed fields below.
   */
  @NonNull
  public final ComPenguinNavUiErrorTriggerNotificationBinding comPenguinNavUiErrorView;

  @NonNull
  public final FrameLayout comPenguinNavUiNavBottomSheetFrameLayout;

  @NonNull
  public final ProgressBar comPenguinNavUiNavigationGateProgressBar;

  @NonNull
  public final FrameLayout comPenguinNavUiPathOverviewFrameLayout;

  @NonNull
  public final FrameLayout comPenguinNavUiRelativelayout;

  @NonNull
  public final ComPenguinNavUiTopInstructionsBinding comPenguinNavUiTopInstructionsView;

  @NonNull
  public final ComPenguinNavUiTopPathOverViewBinding comPenguinNavUiTopPathOverView;

  @NonNull
  public final RelativeLayout errorTriggerNotification;

  @NonNull
  public final FrameLayout fragmentAdsContainer;

  @NonNull
  public final FrameLayout navContainer;

  @NonNull
  public final ComPenguinNavUiPoiNavigationBottomSheetBinding navigationBottomSheet;

  /**
   * The same ConstraintLayout as the private root, exposed publicly.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ComPenguinNavUiActivityNavigationBinding(@NonNull ConstraintLayout root,
      @NonNull ComPenguinNavUiErrorTriggerNotificationBinding comPenguinNavUiErrorView,
      @NonNull FrameLayout comPenguinNavUiNavBottomSheetFrameLayout,
      @NonNull ProgressBar comPenguinNavUiNavigationGateProgressBar,
      @NonNull FrameLayout comPenguinNavUiPathOverviewFrameLayout,
      @NonNull FrameLayout comPenguinNavUiRelativelayout,
      @NonNull ComPenguinNavUiTopInstructionsBinding comPenguinNavUiTopInstructionsView,
      @NonNull ComPenguinNavUiTopPathOverViewBinding comPenguinNavUiTopPathOverView,
      @NonNull RelativeLayout errorTriggerNotification,
      @NonNull FrameLayout fragmentAdsContainer, @NonNull FrameLayout navContainer,
      @NonNull ComPenguinNavUiPoiNavigationBottomSheetBinding navigationBottomSheet,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.comPenguinNavUiErrorView = comPenguinNavUiErrorView;
    this.comPenguinNavUiNavBottomSheetFrameLayout = comPenguinNavUiNavBottomSheetFrameLayout;
    this.comPenguinNavUiNavigationGateProgressBar = comPenguinNavUiNavigationGateProgressBar;
    this.comPenguinNavUiPathOverviewFrameLayout = comPenguinNavUiPathOverviewFrameLayout;
    this.comPenguinNavUiRelativelayout = comPenguinNavUiRelativelayout;
    this.comPenguinNavUiTopInstructionsView = comPenguinNavUiTopInstructionsView;
    this.comPenguinNavUiTopPathOverView = comPenguinNavUiTopPathOverView;
    this.errorTriggerNotification = errorTriggerNotification;
    this.fragmentAdsContainer = fragmentAdsContainer;
    this.navContainer = navContainer;
    this.navigationBottomSheet = navigationBottomSheet;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComPenguinNavUiActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind gets the layout's root rather than the parent.
    // addView below handles attachToParent and throws if parent is null.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiActivityNavigationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_error_view;
      View comPenguinNavUiErrorView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiErrorView == null) {
        break missingId;
      }
      // This is bound right after the existence check, before any later id is looked up. Whatever
      // this nested bind throws therefore surfaces ahead of any check on later ids such as
      // nav_container.
      ComPenguinNavUiErrorTriggerNotificationBinding binding_comPenguinNavUiErrorView = ComPenguinNavUiErrorTriggerNotificationBinding.bind(comPenguinNavUiErrorView);

      id = R.id.com_penguin_nav_ui_nav_bottom_sheet_frame_layout;
      FrameLayout comPenguinNavUiNavBottomSheetFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNavBottomSheetFrameLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_navigation_gate_progressBar;
      ProgressBar comPenguinNavUiNavigationGateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiNavigationGateProgressBar == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_path_overview_frame_layout;
      FrameLayout comPenguinNavUiPathOverviewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPathOverviewFrameLayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiRelativelayout;
      FrameLayout comPenguinNavUiRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRelativelayout == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_top_instructions_view;
      View comPenguinNavUiTopInstructionsView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTopInstructionsView == null) {
        break missingId;
      }
      // The same pattern applies: the top-instructions sub-layout is wrapped as soon as it is
      // found, so the later checks run only if this nested bind returns.
      ComPenguinNavUiTopInstructionsBinding binding_comPenguinNavUiTopInstructionsView = ComPenguinNavUiTopInstructionsBinding.bind(comPenguinNavUiTopInstructionsView);

      id = R.id.com_penguin_nav_ui_top_path_over_view;
      View comPenguinNavUiTopPathOverView = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTopPathOverView == null) {
        break missingId;
      }
      ComPenguinNavUiTopPathOverViewBinding binding_comPenguinNavUiTopPathOverView = ComPenguinNavUiTopPathOverViewBinding.bind(comPenguinNavUiTopPathOverView);

      id = R.id.errorTriggerNotification;
      RelativeLayout errorTriggerNotification = ViewBindings.findChildViewById(rootView, id);
      if (errorTriggerNotification == null) {
        break missingId;
      }

      id = R.id.fragment_ads_container;
      FrameLayout fragmentAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdsContainer == null) {
        break missingId;
      }

      id = R.id.nav_container;
      FrameLayout navContainer = ViewBindings.findChildViewById(rootView, id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bottom_sheet;
      View navigationBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottomSheet == null) {
        break missingId;
      }
      // This is the last nested binding. Once it is built, every child lookup has succeeded and
      // only the root cast remains.
      ComPenguinNavUiPoiNavigationBottomSheetBinding binding_navigationBottomSheet = ComPenguinNavUiPoiNavigationBottomSheetBinding.bind(navigationBottomSheet);

      // A root that is not a ConstraintLayout throws a ClassCastException here, after all lookups,
      // so a missing child is always reported before a wrong root type.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The first and last arguments are the same object, passed once for getRoot and once for the
      // public rootView field.
      return new ComPenguinNavUiActivityNavigationBinding((ConstraintLayout) rootView,
          binding_comPenguinNavUiErrorView, comPenguinNavUiNavBottomSheetFrameLayout,
          comPenguinNavUiNavigationGateProgressBar, comPenguinNavUiPathOverviewFrameLayout,
          comPenguinNavUiRelativelayout, binding_comPenguinNavUiTopInstructionsView,
          binding_comPenguinNavUiTopPathOverView, errorTriggerNotification, fragmentAdsContainer,
          navContainer, binding_navigationBottomSheet, rootView_);
    }
    // Only top-level misses reach this line, because the nested binds sit outside any break path.
    // id holds the id just tried; for example, it is navigation_bottom_sheet when that view alone
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
