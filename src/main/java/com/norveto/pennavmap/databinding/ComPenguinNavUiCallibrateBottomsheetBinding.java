/*
 * Gives typed access to the com_penguin_nav_ui_callibrate_bottomsheet layout: a video view, a
 * FilledMaterialButton and two text views under a ConstraintLayout root. Both inflate overloads
 * delegate to bind, which checks the four ids in turn. bind either returns a binding whose fields
 * are all non-null or throws NullPointerException naming the first missing id.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.FilledMaterialButton;

public final class ComPenguinNavUiCallibrateBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView calibrateVideo;

  /**
   * Typed as the app's FilledMaterialButton, so the view under doneCalibrate must be that class or
   * its lookup throws ClassCastException.
   */
  @NonNull
  public final FilledMaterialButton doneCalibrate;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private ComPenguinNavUiCallibrateBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView calibrateVideo, @NonNull FilledMaterialButton doneCalibrate,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.calibrateVideo = calibrateVideo;
    this.doneCalibrate = doneCalibrate;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiCallibrateBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is returned unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiCallibrateBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here, and addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_callibrate_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiCallibrateBottomsheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.calibrateVideo;
      VideoView calibrateVideo = ViewBindings.findChildViewById(rootView, id);
      if (calibrateVideo == null) {
        break missingId;
      }

      id = R.id.doneCalibrate;
      FilledMaterialButton doneCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (doneCalibrate == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new ComPenguinNavUiCallibrateBottomsheetBinding((ConstraintLayout) rootView,
          calibrateVideo, doneCalibrate, textView, textView2);
    }
    // Reached only through a break, with id holding the one that failed; a missing textView2, for
    // example, gives a message ending in id/textView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
