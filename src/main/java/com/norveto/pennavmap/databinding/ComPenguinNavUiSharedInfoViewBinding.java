/*
 * Binds the info-view layout: it inflates the layout or takes a root that already exists, finds
 * its icon, its divider and two text views by ID, and holds them in final fields of one holder.
 * Both inflate overloads end in bind. bind checks each required view in a fixed order and fails
 * with the resource name of the first one that is missing, so a holder it returns never has a null
 * view.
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

public final class ComPenguinNavUiSharedInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiSharedIcon;

  /**
   * Same object as rootView: bind fills it by casting the root, so it is not a separate child of
   * the layout.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiSharedInfoContainer;

  @NonNull
  public final MaterialDivider comPenguinNavUiSharedInfoDivider;

  @NonNull
  public final TextView comPenguinNavUiSharedInfoTxt;

  @NonNull
  public final TextView comPenguinNavUiSharedTxt;

  private ComPenguinNavUiSharedInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiSharedIcon,
      @NonNull ConstraintLayout comPenguinNavUiSharedInfoContainer,
      @NonNull MaterialDivider comPenguinNavUiSharedInfoDivider,
      @NonNull TextView comPenguinNavUiSharedInfoTxt, @NonNull TextView comPenguinNavUiSharedTxt) {
    this.rootView = rootView;
    this.comPenguinNavUiSharedIcon = comPenguinNavUiSharedIcon;
    this.comPenguinNavUiSharedInfoContainer = comPenguinNavUiSharedInfoContainer;
    this.comPenguinNavUiSharedInfoDivider = comPenguinNavUiSharedInfoDivider;
    this.comPenguinNavUiSharedInfoTxt = comPenguinNavUiSharedInfoTxt;
    this.comPenguinNavUiSharedTxt = comPenguinNavUiSharedTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ComPenguinNavUiSharedInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiSharedInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; attaching is done just below instead. attachToParent true with a null parent fails
    // with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_shared_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiSharedInfoViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first and leaves the block on null, so reaching the return means all
    // four children were found. Example: if the icon is absent, the break happens with id still
    // holding the icon's ID, before the root cast is attempted.
    missingId: {
      id = R.id.com_penguin_nav_ui_shared_icon;
      ImageView comPenguinNavUiSharedIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; that check comes
      // only after the icon was found.
      ConstraintLayout comPenguinNavUiSharedInfoContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_shared_info_divider;
      MaterialDivider comPenguinNavUiSharedInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedInfoDivider == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_info_txt;
      TextView comPenguinNavUiSharedInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedInfoTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_shared_txt;
      TextView comPenguinNavUiSharedTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiSharedTxt == null) {
        break missingId;
      }

      return new ComPenguinNavUiSharedInfoViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiSharedIcon, comPenguinNavUiSharedInfoContainer,
          comPenguinNavUiSharedInfoDivider, comPenguinNavUiSharedInfoTxt, comPenguinNavUiSharedTxt);
    }
    // getResourceName turns the numeric ID from the failed lookup into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
