/*
 * Holds typed references to the views of the parking row layout so callers can reach them without
 * looking up IDs themselves. The two inflate methods create the layout and hand its root to bind.
 * bind finds each required child in a fixed order and builds the holder from them. If any child is
 * missing, no holder is returned and a NullPointerException naming that view's resource is thrown
 * instead. The root ConstraintLayout also serves as the info container, so that field and
 * getRoot() return the same object.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.R;

public final class ComPenguinNavUiParkingViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider comPenguinNavUiParkedInfoDivider;

  @NonNull
  public final TextView comPenguinNavUiParkedInfoTime;

  @NonNull
  public final TextView comPenguinNavUiParkedInfoTxt;

  @NonNull
  public final TextView comPenguinNavUiParkedTxt;

  @NonNull
  public final ImageView comPenguinNavUiParkingIcon;

  @NonNull
  public final ConstraintLayout comPenguinNavUiParkingIconContainer;

  /**
   * This is not a separate child view. bind stores the root view itself here, so this field and
   * getRoot() refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiParkingInfoContainer;

  private ComPenguinNavUiParkingViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider comPenguinNavUiParkedInfoDivider,
      @NonNull TextView comPenguinNavUiParkedInfoTime, @NonNull TextView comPenguinNavUiParkedInfoTxt,
      @NonNull TextView comPenguinNavUiParkedTxt, @NonNull ImageView comPenguinNavUiParkingIcon,
      @NonNull ConstraintLayout comPenguinNavUiParkingIconContainer,
      @NonNull ConstraintLayout comPenguinNavUiParkingInfoContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiParkedInfoDivider = comPenguinNavUiParkedInfoDivider;
    this.comPenguinNavUiParkedInfoTime = comPenguinNavUiParkedInfoTime;
    this.comPenguinNavUiParkedInfoTxt = comPenguinNavUiParkedInfoTxt;
    this.comPenguinNavUiParkedTxt = comPenguinNavUiParkedTxt;
    this.comPenguinNavUiParkingIcon = comPenguinNavUiParkingIcon;
    this.comPenguinNavUiParkingIconContainer = comPenguinNavUiParkingIconContainer;
    this.comPenguinNavUiParkingInfoContainer = comPenguinNavUiParkingInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiParkingViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // This version passes no parent. The inflated root therefore gets no layout params from a
    // container and is not attached anywhere, so the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiParkingViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by hand below, so bind always
    // receives the layout's own root rather than the parent. The parent is still passed so the
    // inflater can derive layout params from it. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_parking_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiParkingViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this block leaves id
    // naming the first missing view. For example, if the divider is found but the time TextView is
    // not, id holds R.id.com_penguin_nav_ui_parked_info_time when control reaches the throw.
    missingId: {
      id = R.id.com_penguin_nav_ui_parked_info_divider;
      MaterialDivider comPenguinNavUiParkedInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkedInfoDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parked_info_time;
      TextView comPenguinNavUiParkedInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkedInfoTime == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parked_info_txt;
      TextView comPenguinNavUiParkedInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkedInfoTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parked_txt;
      TextView comPenguinNavUiParkedTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkedTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_icon;
      ImageView comPenguinNavUiParkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_icon_container;
      ConstraintLayout comPenguinNavUiParkingIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingIconContainer == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children of rootView, not rootView
      // itself, so the root is taken by casting instead. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout comPenguinNavUiParkingInfoContainer = (ConstraintLayout) rootView;

      return new ComPenguinNavUiParkingViewHolderBinding((ConstraintLayout) rootView,
          comPenguinNavUiParkedInfoDivider, comPenguinNavUiParkedInfoTime,
          comPenguinNavUiParkedInfoTxt, comPenguinNavUiParkedTxt, comPenguinNavUiParkingIcon,
          comPenguinNavUiParkingIconContainer, comPenguinNavUiParkingInfoContainer);
    }
    // This point is reached only through a break. It turns the last stored ID into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
