/*
 * Binds the home layout's session-id row, its text view and a frame layout to typed fields. The
 * inflate overloads produce the root view, and bind resolves each child by id. A missing child
 * stops bind with a NullPointerException that names that id, and a root that is not a
 * ConstraintLayout fails its cast.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RelativeLayout layoutSessionId;

  @NonNull
  public final FrameLayout mFrame;

  /**
   * A public alias of the private root field: bind passes the same ConstraintLayout for both, so
   * rootView and getRoot() refer to one object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView txtSessionId;

  private ComPenguinNavUiActivityHomeBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout layoutSessionId, @NonNull FrameLayout mFrame,
      @NonNull ConstraintLayout rootView, @NonNull TextView txtSessionId) {
    this.root = root;
    this.layoutSessionId = layoutSessionId;
    this.mFrame = mFrame;
    this.rootView = rootView;
    this.txtSessionId = txtSessionId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComPenguinNavUiActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so that bind gets the layout's own root, while parent
    // still shapes its layout params. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layoutSessionId;
      RelativeLayout layoutSessionId = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionId == null) {
        break missingId;
      }

      id = R.id.mFrame;
      FrameLayout mFrame = ViewBindings.findChildViewById(rootView, id);
      if (mFrame == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      // It runs before txtSessionId is checked, so a wrong root type surfaces ahead of a missing
      // text view.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.txtSessionId;
      TextView txtSessionId = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionId == null) {
        break missingId;
      }

      return new ComPenguinNavUiActivityHomeBinding((ConstraintLayout) rootView, layoutSessionId,
          mFrame, rootView_, txtSessionId);
    }
    // This line is reached only through break. id names the first child not found, checked in the
    // order layoutSessionId, mFrame, then txtSessionId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
