/*
 * Holds direct references to the views of one sheet layout, so callers avoid repeated lookups. A
 * binding comes either from inflate, which inflates the layout and passes the new root to bind, or
 * from calling bind on a root that is already inflated. bind looks up each required child by id
 * and throws if one is absent. The root view also serves as the welcome sheet field.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiTransitionFrgSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cityImage;

  @NonNull
  public final ProgressBar comPenguinNavUiProgressbar;

  @NonNull
  public final RelativeLayout comPenguinNavUiWelcomeSheet;

  @NonNull
  public final TextView welcomeText;

  private ComPenguinNavUiTransitionFrgSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cityImage, @NonNull ProgressBar comPenguinNavUiProgressbar,
      @NonNull RelativeLayout comPenguinNavUiWelcomeSheet, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.cityImage = cityImage;
    this.comPenguinNavUiProgressbar = comPenguinNavUiProgressbar;
    this.comPenguinNavUiWelcomeSheet = comPenguinNavUiWelcomeSheet;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiTransitionFrgSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiTransitionFrgSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. Passing true for
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_transition_frg_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiTransitionFrgSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labeled block with id still holding that view's
    // id, so the single error path below can report which view was missing.
    missingId: {
      id = R.id.cityImage;
      ImageView cityImage = ViewBindings.findChildViewById(rootView, id);
      if (cityImage == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiProgressbar;
      ProgressBar comPenguinNavUiProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiProgressbar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the welcome sheet is the root itself. A
      // root that is not a RelativeLayout fails with ClassCastException, not the missing-id error.
      RelativeLayout comPenguinNavUiWelcomeSheet = (RelativeLayout) rootView;

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      return new ComPenguinNavUiTransitionFrgSheetBinding((RelativeLayout) rootView, cityImage,
          comPenguinNavUiProgressbar, comPenguinNavUiWelcomeSheet, welcomeText);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
