/*
 * Binds the station list item layout, whose root is a MaterialCardView holding fifteen required
 * views: five containers, four image views, four text views, a nested card and a frame layout. The
 * inflate overloads build the card from the layout resource and pass it to bind; bind can also
 * wrap a card inflated elsewhere. bind finds the fifteen children one after another in a fixed
 * order. It either returns a holder with every field set or throws a NullPointerException naming
 * the first missing ID. All view references are final, so a holder keeps the views it was built
 * with.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norveto.pennavmap.R;

public final class ComPenguinNavUiStationListBinding implements ViewBinding {
  /**
   * The card returned by getRoot(); it is set only from the cast in bind, so it is always the view
   * that bind was given.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiBigStationContainer;

  @NonNull
  public final ImageView comPenguinNavUiBigStationIcon;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiCircleStarContainer;

  @NonNull
  public final LinearLayout comPenguinNavUiLinearlayout6;

  @NonNull
  public final ImageView comPenguinNavUiRemoveStationIcon;

  /**
   * Found by a child lookup in bind rather than taken from the root, so it is a card nested inside
   * rootView and not the same object as getRoot().
   */
  @NonNull
  public final MaterialCardView comPenguinNavUiRootContainer;

  @NonNull
  public final ImageView comPenguinNavUiSmallStationIcon;

  @NonNull
  public final TextView comPenguinNavUiStationAlphabatic;

  @NonNull
  public final ConstraintLayout comPenguinNavUiStationAlphabaticContainer;

  @NonNull
  public final ImageView comPenguinNavUiStationDraggingImg;

  @NonNull
  public final ConstraintLayout comPenguinNavUiStationInfoContainer;

  @NonNull
  public final TextView comPenguinNavUiStationNameTxt;

  @NonNull
  public final TextView comPenguinNavUiStationParkingTxt;

  @NonNull
  public final TextView comPenguinNavUiStationVenueGateTxt;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Private: instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private ComPenguinNavUiStationListBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout comPenguinNavUiBigStationContainer,
      @NonNull ImageView comPenguinNavUiBigStationIcon,
      @NonNull LinearLayoutCompat comPenguinNavUiCircleStarContainer,
      @NonNull LinearLayout comPenguinNavUiLinearlayout6,
      @NonNull ImageView comPenguinNavUiRemoveStationIcon,
      @NonNull MaterialCardView comPenguinNavUiRootContainer,
      @NonNull ImageView comPenguinNavUiSmallStationIcon,
      @NonNull TextView comPenguinNavUiStationAlphabatic,
      @NonNull ConstraintLayout comPenguinNavUiStationAlphabaticContainer,
      @NonNull ImageView comPenguinNavUiStationDraggingImg,
      @NonNull ConstraintLayout comPenguinNavUiStationInfoContainer,
      @NonNull TextView comPenguinNavUiStationNameTxt,
      @NonNull TextView comPenguinNavUiStationParkingTxt,
      @NonNull TextView comPenguinNavUiStationVenueGateTxt, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.comPenguinNavUiBigStationContainer = comPenguinNavUiBigStationContainer;
    this.comPenguinNavUiBigStationIcon = comPenguinNavUiBigStationIcon;
    this.comPenguinNavUiCircleStarContainer = comPenguinNavUiCircleStarContainer;
    this.comPenguinNavUiLinearlayout6 = comPenguinNavUiLinearlayout6;
    this.comPenguinNavUiRemoveStationIcon = comPenguinNavUiRemoveStationIcon;
    this.comPenguinNavUiRootContainer = comPenguinNavUiRootContainer;
    this.comPenguinNavUiSmallStationIcon = comPenguinNavUiSmallStationIcon;
    this.comPenguinNavUiStationAlphabatic = comPenguinNavUiStationAlphabatic;
    this.comPenguinNavUiStationAlphabaticContainer = comPenguinNavUiStationAlphabaticContainer;
    this.comPenguinNavUiStationDraggingImg = comPenguinNavUiStationDraggingImg;
    this.comPenguinNavUiStationInfoContainer = comPenguinNavUiStationInfoContainer;
    this.comPenguinNavUiStationNameTxt = comPenguinNavUiStationNameTxt;
    this.comPenguinNavUiStationParkingTxt = comPenguinNavUiStationParkingTxt;
    this.comPenguinNavUiStationVenueGateTxt = comPenguinNavUiStationVenueGateTxt;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiStationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the card's XML layout params have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches; attaching happens below only
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated card whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiStationListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, so a missing view can be named in the exception.
    int id;
    // The block exits early on the first null lookup; falling out of it is the only way to reach
    // the throw below, and the return inside it is the only success path.
    missingId: {
      // Order matters for error reporting: with two views absent, the message names whichever
      // comes first in this sequence.
      id = R.id.com_penguin_nav_ui_big_station_container;
      ConstraintLayout comPenguinNavUiBigStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBigStationContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_big_station_icon;
      ImageView comPenguinNavUiBigStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiBigStationIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_circle_star_container;
      // The lookup is generic, so the assignment performs the cast; a view of another class under
      // this ID throws ClassCastException rather than returning null.
      LinearLayoutCompat comPenguinNavUiCircleStarContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCircleStarContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiLinearlayout6;
      LinearLayout comPenguinNavUiLinearlayout6 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiLinearlayout6 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_remove_station_icon;
      ImageView comPenguinNavUiRemoveStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRemoveStationIcon == null) {
        break missingId;
      }

      // This lookup searches beneath rootView, so an ID set only on the root card itself would not
      // be found here, and binding would fail.
      id = R.id.com_penguin_nav_ui_root_container;
      MaterialCardView comPenguinNavUiRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRootContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_small_station_icon;
      ImageView comPenguinNavUiSmallStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSmallStationIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_alphabatic;
      TextView comPenguinNavUiStationAlphabatic = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationAlphabatic == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_alphabatic_container;
      ConstraintLayout comPenguinNavUiStationAlphabaticContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationAlphabaticContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_dragging_img;
      ImageView comPenguinNavUiStationDraggingImg = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationDraggingImg == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_info_container;
      ConstraintLayout comPenguinNavUiStationInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationInfoContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_name_txt;
      TextView comPenguinNavUiStationNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationNameTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_parking_txt;
      TextView comPenguinNavUiStationParkingTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationParkingTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_station_venue_gate_txt;
      TextView comPenguinNavUiStationVenueGateTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiStationVenueGateTxt == null) {
        break missingId;
      }

      // Last lookup; once it passes, all fifteen children are present.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only here, after all lookups, so a root of another
      // type fails with ClassCastException only when every child was found.
      return new ComPenguinNavUiStationListBinding((MaterialCardView) rootView,
          comPenguinNavUiBigStationContainer, comPenguinNavUiBigStationIcon,
          comPenguinNavUiCircleStarContainer, comPenguinNavUiLinearlayout6,
          comPenguinNavUiRemoveStationIcon, comPenguinNavUiRootContainer,
          comPenguinNavUiSmallStationIcon, comPenguinNavUiStationAlphabatic,
          comPenguinNavUiStationAlphabaticContainer, comPenguinNavUiStationDraggingImg,
          comPenguinNavUiStationInfoContainer, comPenguinNavUiStationNameTxt,
          comPenguinNavUiStationParkingTxt, comPenguinNavUiStationVenueGateTxt, frameLayout);
    }
    // id still holds the ID from the failed lookup; getResourceName gives its package:type/name
    // form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
