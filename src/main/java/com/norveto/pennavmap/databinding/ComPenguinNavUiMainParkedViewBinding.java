/*
 * Gives typed access to the parking block: a title, an inner container, and the included parking
 * row as a nested binding. bind resolves the row first and wraps it in
 * ComPenguinNavUiParkingViewHolderBinding. It then finds the container and title, and returns an
 * instance or throws NullPointerException naming the first absent id.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The parking block of the main sheet: a title and the included parking row.
 */
public final class ComPenguinNavUiMainParkedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included row, so the row's own views are reachable through this
   * field, and they too must exist for bind to succeed.
   */
  @NonNull
  public final ComPenguinNavUiParkingViewHolderBinding comPenguinNavUiMainParkInfo;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainParkingInfoContainer;

  @NonNull
  public final TextView comPenguinNavUiParkingTitleTxt;

  private ComPenguinNavUiMainParkedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComPenguinNavUiParkingViewHolderBinding comPenguinNavUiMainParkInfo,
      @NonNull ConstraintLayout comPenguinNavUiMainParkingInfoContainer,
      @NonNull TextView comPenguinNavUiParkingTitleTxt) {
    this.rootView = rootView;
    this.comPenguinNavUiMainParkInfo = comPenguinNavUiMainParkInfo;
    this.comPenguinNavUiMainParkingInfoContainer = comPenguinNavUiMainParkingInfoContainer;
    this.comPenguinNavUiParkingTitleTxt = comPenguinNavUiParkingTitleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiMainParkedViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_main_park_info;
      View comPenguinNavUiMainParkInfo = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainParkInfo == null) {
        break missingId;
      }
      // The nested bind runs before the container and title are checked, so a view missing inside
      // the row throws from that call first.
      ComPenguinNavUiParkingViewHolderBinding binding_comPenguinNavUiMainParkInfo = ComPenguinNavUiParkingViewHolderBinding.bind(comPenguinNavUiMainParkInfo);

      id = R.id.com_penguin_nav_ui_main_parking_info_container;
      ConstraintLayout comPenguinNavUiMainParkingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainParkingInfoContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_parking_title_txt;
      TextView comPenguinNavUiParkingTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiParkingTitleTxt == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ComPenguinNavUiMainParkedViewBinding((ConstraintLayout) rootView,
          binding_comPenguinNavUiMainParkInfo, comPenguinNavUiMainParkingInfoContainer,
          comPenguinNavUiParkingTitleTxt);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named; each later lookup is skipped once a break leaves the
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
