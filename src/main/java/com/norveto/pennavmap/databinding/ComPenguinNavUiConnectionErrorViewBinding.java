/*
 * Wraps the com_penguin_nav_ui_connection_error_view layout in an object holding typed references
 * to its ConstraintLayout root, two text views, an image and a LinearLayout container. The inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, and then pass
 * the root to bind. bind reuses the root as the error-container field, looks up the four children
 * by id in order, and either constructs the instance or throws NullPointerException naming the
 * first id not found.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiConnectionErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comPenguinNavUiConnectionBtnTxt;

  /**
   * This is the same object as rootView: bind stores the cast root here rather than finding a
   * child with this id.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiConnectionErrorContainer;

  @NonNull
  public final TextView comPenguinNavUiConnectionHeaderTxt;

  @NonNull
  public final ImageView comPenguinNavUiConnectionImg;

  /**
   * If a view with this id is found but is not a LinearLayout, bind throws ClassCastException at
   * its assignment rather than reporting a missing view.
   */
  @NonNull
  public final LinearLayout comPenguinNavUiConnectionTxtContainer;

  private ComPenguinNavUiConnectionErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comPenguinNavUiConnectionBtnTxt,
      @NonNull ConstraintLayout comPenguinNavUiConnectionErrorContainer,
      @NonNull TextView comPenguinNavUiConnectionHeaderTxt,
      @NonNull ImageView comPenguinNavUiConnectionImg,
      @NonNull LinearLayout comPenguinNavUiConnectionTxtContainer) {
    this.rootView = rootView;
    this.comPenguinNavUiConnectionBtnTxt = comPenguinNavUiConnectionBtnTxt;
    this.comPenguinNavUiConnectionErrorContainer = comPenguinNavUiConnectionErrorContainer;
    this.comPenguinNavUiConnectionHeaderTxt = comPenguinNavUiConnectionHeaderTxt;
    this.comPenguinNavUiConnectionImg = comPenguinNavUiConnectionImg;
    this.comPenguinNavUiConnectionTxtContainer = comPenguinNavUiConnectionTxtContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiConnectionErrorViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its layout_ attributes and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiConnectionErrorViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects, while parent still supplies layout params. Attaching happens next, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_connection_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiConnectionErrorViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_connection_btn_txt;
      TextView comPenguinNavUiConnectionBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectionBtnTxt == null) {
        break missingId;
      }

      // This cast runs after the button text lookup but before the other three, so a
      // non-ConstraintLayout root only throws ClassCastException once the button text has been
      // found.
      ConstraintLayout comPenguinNavUiConnectionErrorContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_connection_header_txt;
      TextView comPenguinNavUiConnectionHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectionHeaderTxt == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_connection_img;
      ImageView comPenguinNavUiConnectionImg = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectionImg == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_connection_txt_container;
      // This is the last required child; reaching the constructor means all four lookups returned
      // non-null views.
      LinearLayout comPenguinNavUiConnectionTxtContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiConnectionTxtContainer == null) {
        break missingId;
      }

      return new ComPenguinNavUiConnectionErrorViewBinding((ConstraintLayout) rootView,
          comPenguinNavUiConnectionBtnTxt, comPenguinNavUiConnectionErrorContainer,
          comPenguinNavUiConnectionHeaderTxt, comPenguinNavUiConnectionImg,
          comPenguinNavUiConnectionTxtContainer);
    }
    // id names the lookup that failed. For example, if the image is missing, the header was
    // already found, and the message reports the image's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
