/*
 * Binds the icon, text and switch of one avoid option. ComPenguinNavUiAvoidListBinding.bind builds
 * this binding from the view it finds under com_penguin_nav_ui_avoid_contanier_list. bind fills
 * all three fields or throws, naming the first id it could not find.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * The content of one avoid option, included by the avoid list layout: icon, text and switch.
 */
public final class ComPenguinNavUiAvoidItemBinding implements ViewBinding {
  /**
   * When reached through ComPenguinNavUiAvoidListBinding, this is the included view found there.
   * That view must be a ConstraintLayout for the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiAvoidImg;

  @NonNull
  public final TextView comPenguinNavUiAvoidTxt;

  @NonNull
  public final SwitchCompat comPenguinNavUiSimpleSwitch;

  private ComPenguinNavUiAvoidItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiAvoidImg, @NonNull TextView comPenguinNavUiAvoidTxt,
      @NonNull SwitchCompat comPenguinNavUiSimpleSwitch) {
    this.rootView = rootView;
    this.comPenguinNavUiAvoidImg = comPenguinNavUiAvoidImg;
    this.comPenguinNavUiAvoidTxt = comPenguinNavUiAvoidTxt;
    this.comPenguinNavUiSimpleSwitch = comPenguinNavUiSimpleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups search only the descendants of rootView. The image, text and switch must therefore sit
   * inside the included view, not beside it. For example, with the switch missing, the error names
   * com_penguin_nav_ui_simpleSwitch, keeping its mixed-case entry name.
   */
  @NonNull
  public static ComPenguinNavUiAvoidItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_avoid_img;
      ImageView comPenguinNavUiAvoidImg = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidImg == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_avoid_txt;
      TextView comPenguinNavUiAvoidTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_simpleSwitch;
      // The typed lookup throws ClassCastException if the view under this id is not a SwitchCompat
      // or a subclass of it.
      SwitchCompat comPenguinNavUiSimpleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSimpleSwitch == null) {
        break missingId;
      }

      // Built only when the image, text and switch were all found.
      return new ComPenguinNavUiAvoidItemBinding((ConstraintLayout) rootView,
          comPenguinNavUiAvoidImg, comPenguinNavUiAvoidTxt, comPenguinNavUiSimpleSwitch);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Called from the avoid list's bind, this exception propagates through that method as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
