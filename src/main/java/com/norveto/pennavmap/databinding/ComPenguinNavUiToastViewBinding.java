/*
 * Gives typed access to the toast view layout: a ConstraintLayout root with nested containers, a
 * loader frame, an icon and a message text. The inflate overloads build the tree from the layout
 * resource and hand its root to bind. bind resolves six children by id in a fixed order. It
 * returns a binding holding all seven public views, or throws naming the first id it failed to
 * find. The main toast message container field is the root itself, so it and getRoot are one
 * object.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiToastViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainToastContainer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiMainToastMsgContainer;

  @NonNull
  public final FrameLayout comPenguinNavUiReconnectLoader;

  @NonNull
  public final ImageView comPenguinNavUiToastIcon;

  @NonNull
  public final ConstraintLayout comPenguinNavUiToastIconContainer;

  @NonNull
  public final ConstraintLayout comPenguinNavUiToastMsgContainer;

  @NonNull
  public final TextView comPenguinNavUiToastText;

  /**
   * Arguments are positional, and four share the type ConstraintLayout. Swapping two container
   * arguments would still compile and would bind the wrong views.
   */
  private ComPenguinNavUiToastViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiMainToastContainer,
      @NonNull ConstraintLayout comPenguinNavUiMainToastMsgContainer,
      @NonNull FrameLayout comPenguinNavUiReconnectLoader,
      @NonNull ImageView comPenguinNavUiToastIcon,
      @NonNull ConstraintLayout comPenguinNavUiToastIconContainer,
      @NonNull ConstraintLayout comPenguinNavUiToastMsgContainer,
      @NonNull TextView comPenguinNavUiToastText) {
    this.rootView = rootView;
    this.comPenguinNavUiMainToastContainer = comPenguinNavUiMainToastContainer;
    this.comPenguinNavUiMainToastMsgContainer = comPenguinNavUiMainToastMsgContainer;
    this.comPenguinNavUiReconnectLoader = comPenguinNavUiReconnectLoader;
    this.comPenguinNavUiToastIcon = comPenguinNavUiToastIcon;
    this.comPenguinNavUiToastIconContainer = comPenguinNavUiToastIconContainer;
    this.comPenguinNavUiToastMsgContainer = comPenguinNavUiToastMsgContainer;
    this.comPenguinNavUiToastText = comPenguinNavUiToastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so bind always receives the same root whether or not
    // it is then added to parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiToastViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If both the main container and the
      // text were missing, only the main container's id would be reported.
      id = R.id.com_penguin_nav_ui_main_toast_container;
      ConstraintLayout comPenguinNavUiMainToastContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainToastContainer == null) {
        break missingId;
      }

      // This reuses the root by cast. With no id lookup, it can only fail with ClassCastException.
      ConstraintLayout comPenguinNavUiMainToastMsgContainer = (ConstraintLayout) rootView;

      // The loader is typed as FrameLayout. A view with this id but an unrelated type fails with
      // ClassCastException on assignment instead of being reported as missing.
      id = R.id.com_penguin_nav_ui_reconnect_loader;
      FrameLayout comPenguinNavUiReconnectLoader = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiReconnectLoader == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_toast_icon;
      ImageView comPenguinNavUiToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiToastIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_toast_icon_container;
      ConstraintLayout comPenguinNavUiToastIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiToastIconContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_toast_msg_container;
      ConstraintLayout comPenguinNavUiToastMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiToastMsgContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_toast_text;
      TextView comPenguinNavUiToastText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiToastText == null) {
        break missingId;
      }

      return new ComPenguinNavUiToastViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiMainToastContainer, comPenguinNavUiMainToastMsgContainer,
          comPenguinNavUiReconnectLoader, comPenguinNavUiToastIcon,
          comPenguinNavUiToastIconContainer, comPenguinNavUiToastMsgContainer,
          comPenguinNavUiToastText);
    }
    // id is the last one assigned, meaning the lookup that returned null. getResourceName gives
    // its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
