/*
 * Holds typed references to the views of the search-filters layout so that callers can reach them
 * without repeated lookups. An instance comes from one of two paths. inflate builds
 * R.layout.com_penguin_nav_ui_search_filters and hands the new root to bind. bind can also be
 * called directly on a view that is already inflated. bind resolves each required child by ID in a
 * fixed order and passes them all to the private constructor, so every field of a constructed
 * instance is set. If any child is missing, bind throws instead of returning.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.norveto.pennavmap.R;

/**
 * Each required view is a public final field, so the references are fixed to the view objects that
 * were in the tree when bind ran.
 */
public final class ComPenguinNavUiSearchFiltersBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as layoutDirectionsList, because both come from
   * the one cast of the bound view.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Space amiitesConstSpace;

  @NonNull
  public final ConstraintLayout amiitesFilterContainerView;

  @NonNull
  public final TextView amiitesFilterTitle;

  @NonNull
  public final ConstraintLayout categoriesFilterContainerView;

  @NonNull
  public final Space categoryConstSpace;

  @NonNull
  public final TextView categoryFilterTitle;

  /**
   * This is a nested binding rather than a view. Its own fields are resolved by that binding's
   * bind, run against the view found under this ID.
   */
  @NonNull
  public final ComPenguinNavUiButtonHeaderSizeBBinding comPenguinNavUiAvoidButtonHeader;

  @NonNull
  public final ChipGroup comPenguinNavUiFiltersAmenityChipGroup;

  @NonNull
  public final ChipGroup comPenguinNavUiFiltersCategoryChipGroup;

  @NonNull
  public final LinearLayoutCompat layoutDirectionsList;

  @NonNull
  public final ScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout openNowFilterContainerView;

  @NonNull
  public final MaterialSwitch toggleSwitch;

  @NonNull
  public final TextView tvToggleLabel;

  /**
   * The constructor is private, so bind is the only way to build an instance. By the time bind
   * calls it, every argument has already passed its null check.
   */
  private ComPenguinNavUiSearchFiltersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Space amiitesConstSpace, @NonNull ConstraintLayout amiitesFilterContainerView,
      @NonNull TextView amiitesFilterTitle,
      @NonNull ConstraintLayout categoriesFilterContainerView, @NonNull Space categoryConstSpace,
      @NonNull TextView categoryFilterTitle,
      @NonNull ComPenguinNavUiButtonHeaderSizeBBinding comPenguinNavUiAvoidButtonHeader,
      @NonNull ChipGroup comPenguinNavUiFiltersAmenityChipGroup,
      @NonNull ChipGroup comPenguinNavUiFiltersCategoryChipGroup,
      @NonNull LinearLayoutCompat layoutDirectionsList, @NonNull ScrollView nestedScrollView,
      @NonNull RelativeLayout openNowFilterContainerView, @NonNull MaterialSwitch toggleSwitch,
      @NonNull TextView tvToggleLabel) {
    this.rootView = rootView;
    this.amiitesConstSpace = amiitesConstSpace;
    this.amiitesFilterContainerView = amiitesFilterContainerView;
    this.amiitesFilterTitle = amiitesFilterTitle;
    this.categoriesFilterContainerView = categoriesFilterContainerView;
    this.categoryConstSpace = categoryConstSpace;
    this.categoryFilterTitle = categoryFilterTitle;
    this.comPenguinNavUiAvoidButtonHeader = comPenguinNavUiAvoidButtonHeader;
    this.comPenguinNavUiFiltersAmenityChipGroup = comPenguinNavUiFiltersAmenityChipGroup;
    this.comPenguinNavUiFiltersCategoryChipGroup = comPenguinNavUiFiltersCategoryChipGroup;
    this.layoutDirectionsList = layoutDirectionsList;
    this.nestedScrollView = nestedScrollView;
    this.openNowFilterContainerView = openNowFilterContainerView;
    this.toggleSwitch = toggleSwitch;
    this.tvToggleLabel = tvToggleLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the returned root belongs to no ViewGroup and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static ComPenguinNavUiSearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to true, the inflater would return parent instead of the new layout,
    // and bind would then search the wrong view. Passing false keeps root pointing at the inflated
    // layout, while parent can still supply layout parameters.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_search_filters, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiSearchFiltersBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup. When a lookup fails and the block is left, id still
    // holds the missing ID for the error message.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the constructor and falls through
    // to the throw. Reaching the return means every view was found. Lookups run in this fixed
    // order, so if several IDs are missing, only the first one is reported.
    missingId: {
      id = R.id.amiites_const_space;
      Space amiitesConstSpace = ViewBindings.findChildViewById(rootView, id);
      if (amiitesConstSpace == null) {
        break missingId;
      }

      id = R.id.amiites_filter_container_view;
      ConstraintLayout amiitesFilterContainerView = ViewBindings.findChildViewById(rootView, id);
      if (amiitesFilterContainerView == null) {
        break missingId;
      }

      id = R.id.amiites_filter_title;
      TextView amiitesFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (amiitesFilterTitle == null) {
        break missingId;
      }

      id = R.id.categories_filter_container_view;
      ConstraintLayout categoriesFilterContainerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesFilterContainerView == null) {
        break missingId;
      }

      id = R.id.category_const_space;
      Space categoryConstSpace = ViewBindings.findChildViewById(rootView, id);
      if (categoryConstSpace == null) {
        break missingId;
      }

      id = R.id.category_filter_title;
      TextView categoryFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterTitle == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_button_header;
      // The header is found as a plain View and then wrapped by its own binding. An exception
      // thrown inside that nested bind leaves this method before the later lookups run.
      View comPenguinNavUiAvoidButtonHeader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidButtonHeader == null) {
        break missingId;
      }
      ComPenguinNavUiButtonHeaderSizeBBinding comPenguinNavUiAvoidButtonHeaderBinding = ComPenguinNavUiButtonHeaderSizeBBinding.bind(comPenguinNavUiAvoidButtonHeader);

      id = R.id.com_penguin_nav_ui_filters_amenity_chipGroup;
      ChipGroup comPenguinNavUiFiltersAmenityChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFiltersAmenityChipGroup == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_filters_category_chipGroup;
      ChipGroup comPenguinNavUiFiltersCategoryChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFiltersCategoryChipGroup == null) {
        break missingId;
      }

      // This field gets no lookup, because findChildViewById searches only the descendants of
      // rootView and never rootView itself. The root is therefore taken by a cast, and a root of
      // any other type throws a ClassCastException.
      LinearLayoutCompat layoutDirectionsList = (LinearLayoutCompat) rootView;

      id = R.id.nestedScrollView;
      ScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.open_now_filter_container_view;
      RelativeLayout openNowFilterContainerView = ViewBindings.findChildViewById(rootView, id);
      if (openNowFilterContainerView == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.tvToggleLabel;
      TextView tvToggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleLabel == null) {
        break missingId;
      }

      return new ComPenguinNavUiSearchFiltersBinding((LinearLayoutCompat) rootView, amiitesConstSpace,
          amiitesFilterContainerView, amiitesFilterTitle, categoriesFilterContainerView,
          categoryConstSpace, categoryFilterTitle, comPenguinNavUiAvoidButtonHeaderBinding,
          comPenguinNavUiFiltersAmenityChipGroup, comPenguinNavUiFiltersCategoryChipGroup,
          layoutDirectionsList, nestedScrollView, openNowFilterContainerView, toggleSwitch,
          tvToggleLabel);
    }
    // getResourceName returns the full package:type/entry form, for example one ending in
    // id/category_filter_title, so the exception names the exact layout ID that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
