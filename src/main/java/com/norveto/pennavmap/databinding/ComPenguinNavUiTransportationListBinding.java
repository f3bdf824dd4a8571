/*
 * Binds one row of the transportation list: an icon, a text, a check-mark image and a divider
 * under a ConstraintLayout root, which is also exposed as comPenguinNavUiTansitItems. inflate
 * creates the row and bind resolves the four children by id. If any is absent, bind throws with
 * that id's resource name, so an instance always has every field set.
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

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiTransportationListBinding implements ViewBinding {
  /**
   * This is the same object as comPenguinNavUiTansitItems; both come from casting the view passed
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the row container itself, not a child. It is not looked up, so it never triggers the
   * missing-id error.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiTansitItems;

  @NonNull
  public final ImageView comPenguinNavUiTransitChecked;

  @NonNull
  public final View comPenguinNavUiTransitDivider;

  @NonNull
  public final ImageView comPenguinNavUiTransitImg;

  @NonNull
  public final TextView comPenguinNavUiTransitTxt;

  /**
   * Private; instances come only from bind, after every view has been checked.
   */
  private ComPenguinNavUiTransportationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiTansitItems,
      @NonNull ImageView comPenguinNavUiTransitChecked, @NonNull View comPenguinNavUiTransitDivider,
      @NonNull ImageView comPenguinNavUiTransitImg, @NonNull TextView comPenguinNavUiTransitTxt) {
    this.rootView = rootView;
    this.comPenguinNavUiTansitItems = comPenguinNavUiTansitItems;
    this.comPenguinNavUiTransitChecked = comPenguinNavUiTransitChecked;
    this.comPenguinNavUiTransitDivider = comPenguinNavUiTransitDivider;
    this.comPenguinNavUiTransitImg = comPenguinNavUiTransitImg;
    this.comPenguinNavUiTransitTxt = comPenguinNavUiTransitTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiTransportationListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTransportationListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below, so bind receives
    // the row rather than the parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_transportation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTransportationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This runs before any id is set; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of reaching the missing-id path.
      ConstraintLayout comPenguinNavUiTansitItems = (ConstraintLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the view that was not found.
      id = R.id.com_penguin_nav_ui_transit_checked;
      ImageView comPenguinNavUiTransitChecked = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitChecked == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_transit_divider;
      View comPenguinNavUiTransitDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_transit_img;
      ImageView comPenguinNavUiTransitImg = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitImg == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_transit_txt;
      TextView comPenguinNavUiTransitTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiTransitTxt == null) {
        break missingId;
      }

      return new ComPenguinNavUiTransportationListBinding((ConstraintLayout) rootView,
          comPenguinNavUiTansitItems, comPenguinNavUiTransitChecked, comPenguinNavUiTransitDivider,
          comPenguinNavUiTransitImg, comPenguinNavUiTransitTxt);
    }
    // Example: if the checked image is present but com_penguin_nav_ui_transit_divider is not, this
    // reports the divider's resource name, and the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
