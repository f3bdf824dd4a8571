/*
 * Binds the com_penguin_nav_ui_poi_menu layout, whose root must be a ConstraintLayout, to eight
 * typed, non-null child view fields. Both inflate overloads end in bind. bind looks up each child
 * by id and stops at the first missing one with a NullPointerException that names it; otherwise it
 * passes all eight to the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * Fields are final and assigned once in the constructor, so they keep pointing at the views found
 * during bind even if the view tree changes later.
 */
public final class ComPenguinNavUiPoiMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addToFavMoreImageView;

  @NonNull
  public final LinearLayout addToFavMoreLinearLayout;

  @NonNull
  public final TextView addToFavMoreTextView;

  @NonNull
  public final CardView comPenguinNavUiPoiMenu;

  @NonNull
  public final ImageView reportAnIssueMoreImageView;

  @NonNull
  public final LinearLayout reportAnIssueMoreLinearLayout;

  @NonNull
  public final TextView reportAnIssueMoreTextView;

  @NonNull
  public final View reportAnIssueSeperatorView;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private ComPenguinNavUiPoiMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addToFavMoreImageView,
      @NonNull LinearLayout addToFavMoreLinearLayout,
      @NonNull TextView addToFavMoreTextView, @NonNull CardView comPenguinNavUiPoiMenu,
      @NonNull ImageView reportAnIssueMoreImageView,
      @NonNull LinearLayout reportAnIssueMoreLinearLayout,
      @NonNull TextView reportAnIssueMoreTextView, @NonNull View reportAnIssueSeperatorView) {
    this.rootView = rootView;
    this.addToFavMoreImageView = addToFavMoreImageView;
    this.addToFavMoreLinearLayout = addToFavMoreLinearLayout;
    this.addToFavMoreTextView = addToFavMoreTextView;
    this.comPenguinNavUiPoiMenu = comPenguinNavUiPoiMenu;
    this.reportAnIssueMoreImageView = reportAnIssueMoreImageView;
    this.reportAnIssueMoreLinearLayout = reportAnIssueMoreLinearLayout;
    this.reportAnIssueMoreTextView = reportAnIssueMoreTextView;
    this.reportAnIssueSeperatorView = reportAnIssueSeperatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiPoiMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the caller must put the returned root into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComPenguinNavUiPoiMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but without attaching, leaving that decision
    // to the flag below.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_poi_menu, parent, false);
    // parent must be non-null when attachToParent is true, since addView on null throws before
    // bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiPoiMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check lands on the error path after the block, with id set to the id that
    // failed. The return inside is reached only when all eight views exist.
    missingId: {
      // Check order fixes which id is reported when several are missing. With addToFavMoreTextView
      // and reportAnIssueMoreTextView both absent, the message names addToFavMoreTextView.
      id = R.id.addToFavMoreImageView;
      ImageView addToFavMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (addToFavMoreImageView == null) {
        break missingId;
      }

      id = R.id.addToFavMoreLinearLayout;
      LinearLayout addToFavMoreLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToFavMoreLinearLayout == null) {
        break missingId;
      }

      id = R.id.addToFavMoreTextView;
      TextView addToFavMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (addToFavMoreTextView == null) {
        break missingId;
      }

      // The CardView is searched for beneath the root like the other views, not taken from the
      // root itself.
      id = R.id.com_penguin_nav_ui_poi_menu;
      CardView comPenguinNavUiPoiMenu = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiPoiMenu == null) {
        break missingId;
      }

      id = R.id.reportAnIssueMoreImageView;
      ImageView reportAnIssueMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueMoreImageView == null) {
        break missingId;
      }

      id = R.id.reportAnIssueMoreLinearLayout;
      LinearLayout reportAnIssueMoreLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueMoreLinearLayout == null) {
        break missingId;
      }

      id = R.id.reportAnIssueMoreTextView;
      TextView reportAnIssueMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueMoreTextView == null) {
        break missingId;
      }

      id = R.id.reportAnIssueSeperatorView;
      View reportAnIssueSeperatorView = ViewBindings.findChildViewById(rootView, id);
      if (reportAnIssueSeperatorView == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed. A root of another type throws
      // ClassCastException here instead of the missing-id error.
      return new ComPenguinNavUiPoiMenuBinding((ConstraintLayout) rootView, addToFavMoreImageView,
          addToFavMoreLinearLayout, addToFavMoreTextView, comPenguinNavUiPoiMenu,
          reportAnIssueMoreImageView, reportAnIssueMoreLinearLayout, reportAnIssueMoreTextView,
          reportAnIssueSeperatorView);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
