/*
 * Maps the send-files screen's five AppCompatButtons and its LinearLayout root onto typed fields.
 * Callers either inflate through one of the overloads or bind a view that is already inflated.
 * bind resolves each button by id in declaration order and throws a NullPointerException that
 * names the first id it cannot find. The binding only stores references and attaches no listeners;
 * click handling is left to whoever holds it.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiActivitySendFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatButton btnRemoveRendererLogFiles;

  @NonNull
  public final AppCompatButton btnRemoveSDKLogFiles;

  @NonNull
  public final AppCompatButton btnSendGeoJsonFilesViaEmail;

  @NonNull
  public final AppCompatButton btnSendRendererFilesViaEmail;

  @NonNull
  public final AppCompatButton btnSendSDKFilesViaEmail;

  /**
   * A public alias of root; bind passes the same LinearLayout for both.
   */
  @NonNull
  public final LinearLayout rootView;

  private ComPenguinNavUiActivitySendFilesBinding(@NonNull LinearLayout root,
      @NonNull AppCompatButton btnRemoveRendererLogFiles,
      @NonNull AppCompatButton btnRemoveSDKLogFiles,
      @NonNull AppCompatButton btnSendGeoJsonFilesViaEmail,
      @NonNull AppCompatButton btnSendRendererFilesViaEmail,
      @NonNull AppCompatButton btnSendSDKFilesViaEmail, @NonNull LinearLayout rootView) {
    this.root = root;
    this.btnRemoveRendererLogFiles = btnRemoveRendererLogFiles;
    this.btnRemoveSDKLogFiles = btnRemoveSDKLogFiles;
    this.btnSendGeoJsonFilesViaEmail = btnSendGeoJsonFilesViaEmail;
    this.btnSendRendererFilesViaEmail = btnSendRendererFilesViaEmail;
    this.btnSendSDKFilesViaEmail = btnSendSDKFilesViaEmail;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComPenguinNavUiActivitySendFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiActivitySendFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind receives the
    // layout's own root. attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_activity_send_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiActivitySendFilesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The buttons are checked in this order, so if both btnRemoveSDKLogFiles and
      // btnSendSDKFilesViaEmail are missing, only btnRemoveSDKLogFiles appears in the error.
      id = R.id.btnRemoveRendererLogFiles;
      AppCompatButton btnRemoveRendererLogFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRendererLogFiles == null) {
        break missingId;
      }

      id = R.id.btnRemoveSDKLogFiles;
      AppCompatButton btnRemoveSDKLogFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSDKLogFiles == null) {
        break missingId;
      }

      id = R.id.btnSendGeoJsonFilesViaEmail;
      AppCompatButton btnSendGeoJsonFilesViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGeoJsonFilesViaEmail == null) {
        break missingId;
      }

      id = R.id.btnSendRendererFilesViaEmail;
      AppCompatButton btnSendRendererFilesViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRendererFilesViaEmail == null) {
        break missingId;
      }

      id = R.id.btnSendSDKFilesViaEmail;
      AppCompatButton btnSendSDKFilesViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSDKFilesViaEmail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, after every button has
      // been found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new ComPenguinNavUiActivitySendFilesBinding((LinearLayout) rootView,
          btnRemoveRendererLogFiles, btnRemoveSDKLogFiles, btnSendGeoJsonFilesViaEmail,
          btnSendRendererFilesViaEmail, btnSendSDKFilesViaEmail, rootView_);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message, so the
    // failing view can be identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
