/*
 * Wraps one row of the point-of-interest category list, exposing its name, info, distance and
 * floor texts, its image, its placeholder card and icon, and its divider. inflate builds the row
 * layout and passes the root to bind. bind checks each required child in order. It either returns
 * a complete holder or throws a NullPointerException naming the first child it could not find. The
 * root ConstraintLayout is stored twice, once as the root and once as the container-list field.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiPoiCategoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this field with the root view itself, so it is the same ConstraintLayout that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiCategoryContainerList;

  @NonNull
  public final CardView comPenguinNavUiCategoryPlaceHolderContainer;

  @NonNull
  public final ImageView comPenguinNavUiCategoryPlaceHolderIcon;

  @NonNull
  public final TextView comPenguinNavUiCategoryPoiDistanceList;

  @NonNull
  public final TextView comPenguinNavUiCategoryPoiFloorName;

  @NonNull
  public final ImageView comPenguinNavUiCategoryPoiImageList;

  @NonNull
  public final TextView comPenguinNavUiCategoryPoiInfoList;

  /**
   * This field is typed as a plain View, so whatever widget the layout uses under this ID is
   * accepted without a cast.
   */
  @NonNull
  public final View comPenguinNavUiCategoryPoiListDivider;

  @NonNull
  public final TextView comPenguinNavUiCategoryPoiNameList;

  private ComPenguinNavUiPoiCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiCategoryContainerList,
      @NonNull CardView comPenguinNavUiCategoryPlaceHolderContainer,
      @NonNull ImageView comPenguinNavUiCategoryPlaceHolderIcon,
      @NonNull TextView comPenguinNavUiCategoryPoiDistanceList,
      @NonNull TextView comPenguinNavUiCategoryPoiFloorName,
      @NonNull ImageView comPenguinNavUiCategoryPoiImageList,
      @NonNull TextView comPenguinNavUiCategoryPoiInfoList,
      @NonNull View comPenguinNavUiCategoryPoiListDivider,
      @NonNull TextView comPenguinNavUiCategoryPoiNameList) {
    this.rootView = rootView;
    this.comPenguinNavUiCategoryContainerList = comPenguinNavUiCategoryContainerList;
    this.comPenguinNavUiCategoryPlaceHolderContainer = comPenguinNavUiCategoryPlaceHolderContainer;
    this.comPenguinNavUiCategoryPlaceHolderIcon = comPenguinNavUiCategoryPlaceHolderIcon;
    this.comPenguinNavUiCategoryPoiDistanceList = comPenguinNavUiCategoryPoiDistanceList;
    this.comPenguinNavUiCategoryPoiFloorName = comPenguinNavUiCategoryPoiFloorName;
    this.comPenguinNavUiCategoryPoiImageList = comPenguinNavUiCategoryPoiImageList;
    this.comPenguinNavUiCategoryPoiInfoList = comPenguinNavUiCategoryPoiInfoList;
    this.comPenguinNavUiCategoryPoiListDivider = comPenguinNavUiCategoryPoiListDivider;
    this.comPenguinNavUiCategoryPoiNameList = comPenguinNavUiCategoryPoiNameList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPoiCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given container layout params. The
    // caller, such as a list adapter, must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPoiCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and adding happens by hand below, so bind gets
    // the row's own root. Passing parent still lets the inflater derive layout params. Setting
    // attachToParent to true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPoiCategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, because findChildViewById searches only children. A
      // root of the wrong type fails with ClassCastException before any missing-view check runs.
      ConstraintLayout comPenguinNavUiCategoryContainerList = (ConstraintLayout) rootView;

      // id is set before each search, so a break leaves it naming the first absent child in this
      // order. For example, if the placeholder card exists but the placeholder icon does not, the
      // exception names com_penguin_nav_ui_category_place_holder_icon.
      id = R.id.com_penguin_nav_ui_category_place_holder_container;
      CardView comPenguinNavUiCategoryPlaceHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPlaceHolderContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_place_holder_icon;
      ImageView comPenguinNavUiCategoryPlaceHolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPlaceHolderIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_poi_distance_list;
      TextView comPenguinNavUiCategoryPoiDistanceList = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPoiDistanceList == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_poi_floor_name;
      TextView comPenguinNavUiCategoryPoiFloorName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPoiFloorName == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_poi_image_list;
      ImageView comPenguinNavUiCategoryPoiImageList = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPoiImageList == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_poi_info_list;
      TextView comPenguinNavUiCategoryPoiInfoList = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPoiInfoList == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_category_poi_list_divider;
      View comPenguinNavUiCategoryPoiListDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPoiListDivider == null) {
        break missingId;
      }

      // This name text is checked last, so it is reported only when every earlier child was found.
      id = R.id.com_penguin_nav_ui_category_poi_name_list;
      TextView comPenguinNavUiCategoryPoiNameList = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCategoryPoiNameList == null) {
        break missingId;
      }

      return new ComPenguinNavUiPoiCategoryListBinding((ConstraintLayout) rootView,
          comPenguinNavUiCategoryContainerList, comPenguinNavUiCategoryPlaceHolderContainer,
          comPenguinNavUiCategoryPlaceHolderIcon, comPenguinNavUiCategoryPoiDistanceList,
          comPenguinNavUiCategoryPoiFloorName, comPenguinNavUiCategoryPoiImageList,
          comPenguinNavUiCategoryPoiInfoList, comPenguinNavUiCategoryPoiListDivider,
          comPenguinNavUiCategoryPoiNameList);
    }
    // This point is reached only after a break. It looks up the resource name of the ID that
    // failed and raises it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
