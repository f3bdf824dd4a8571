/*
 * Binds a card layout to typed fields: three text views, a RecyclerView with a divider view, and
 * an icon inside a ConstraintLayout container. inflate builds
 * R.layout.com_penguin_nav_ui_scheduler and passes the view to bind, or bind can be called on a
 * card view built elsewhere. bind looks up six required children in a fixed order and throws on
 * the first missing one. It uses the root CardView itself for comPenguinNavUiAvailableHoursCard,
 * so that field and getRoot return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiSchedulerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView OpeningHourRecyclerView;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final CardView comPenguinNavUiAvailableHoursCard;

  @NonNull
  public final TextView comPenguinNavUiHoursDetailsTxt;

  @NonNull
  public final TextView comPenguinNavUiPoiTxtAvailableHours;

  @NonNull
  public final TextView comPenguinNavUiPoiTxtStatus;

  @NonNull
  public final View comPenguinNavUiRecyclerViewDivider;

  @NonNull
  public final ImageView dropListIcon;

  @NonNull
  public final ConstraintLayout dropListIconContainer;

  private ComPenguinNavUiSchedulerBinding(@NonNull CardView rootView,
      @NonNull RecyclerView OpeningHourRecyclerView,
      @NonNull CardView comPenguinNavUiAvailableHoursCard,
      @NonNull TextView comPenguinNavUiHoursDetailsTxt,
      @NonNull TextView comPenguinNavUiPoiTxtAvailableHours,
      @NonNull TextView comPenguinNavUiPoiTxtStatus,
      @NonNull View comPenguinNavUiRecyclerViewDivider, @NonNull ImageView dropListIcon,
      @NonNull ConstraintLayout dropListIconContainer) {
    this.rootView = rootView;
    this.OpeningHourRecyclerView = OpeningHourRecyclerView;
    this.comPenguinNavUiAvailableHoursCard = comPenguinNavUiAvailableHoursCard;
    this.comPenguinNavUiHoursDetailsTxt = comPenguinNavUiHoursDetailsTxt;
    this.comPenguinNavUiPoiTxtAvailableHours = comPenguinNavUiPoiTxtAvailableHours;
    this.comPenguinNavUiPoiTxtStatus = comPenguinNavUiPoiTxtStatus;
    this.comPenguinNavUiRecyclerViewDivider = comPenguinNavUiRecyclerViewDivider;
    this.dropListIcon = dropListIcon;
    this.dropListIconContainer = dropListIconContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiSchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only supplies LayoutParams; with
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_scheduler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiSchedulerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the lookup in progress, so the message after the block names the view that caused
    // the break. Example: if OpeningHourRecyclerView and the hours details text are found but
    // com_penguin_nav_ui_poi_txtAvailableHours is not, the error names that ID and the later
    // lookups never run.
    missingId: {
      id = R.id.OpeningHourRecyclerView;
      RecyclerView OpeningHourRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (OpeningHourRecyclerView == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so no null check or change of id is needed between the
      // first and second lookups.
      CardView comPenguinNavUiAvailableHoursCard = (CardView) rootView;

      id = R.id.com_penguin_nav_ui_hours_details_txt;
      TextView comPenguinNavUiHoursDetailsTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiHoursDetailsTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_poi_txtAvailableHours;
      TextView comPenguinNavUiPoiTxtAvailableHours = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiTxtAvailableHours == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_poi_txtStatus;
      TextView comPenguinNavUiPoiTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiTxtStatus == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_recyclerView_divider;
      View comPenguinNavUiRecyclerViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiRecyclerViewDivider == null) {
        break missingId;
      }

      id = R.id.dropListIcon;
      ImageView dropListIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropListIcon == null) {
        break missingId;
      }

      id = R.id.dropListIconContainer;
      // Last required lookup; once it succeeds, all six children are non-null and the constructor
      // can run.
      ConstraintLayout dropListIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropListIconContainer == null) {
        break missingId;
      }

      return new ComPenguinNavUiSchedulerBinding((CardView) rootView, OpeningHourRecyclerView,
          comPenguinNavUiAvailableHoursCard, comPenguinNavUiHoursDetailsTxt,
          comPenguinNavUiPoiTxtAvailableHours, comPenguinNavUiPoiTxtStatus,
          comPenguinNavUiRecyclerViewDivider, dropListIcon, dropListIconContainer);
    }
    // Reached only through a break; getResourceName gives a readable package:type/entry name for
    // the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
