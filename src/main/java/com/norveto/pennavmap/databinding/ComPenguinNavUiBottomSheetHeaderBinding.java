/*
 * Binds the bottom-sheet header layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up three views by id below the root, casts the root itself, and
 * only then constructs the binding. Since bind is the only path to the private constructor, every
 * public field is non-null in any instance; a lookup that finds nothing ends in an exception
 * instead.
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

public final class ComPenguinNavUiBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout comPenguinNavUiCloseDirection;

  @NonNull
  public final ImageView comPenguinNavUiCloseDirectionImage;

  /**
   * Holds the same object as rootView, because bind fills both from the root cast.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiHeaderContainer;

  @NonNull
  public final TextView comPenguinNavUiMainText;

  private ComPenguinNavUiBottomSheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiCloseDirection,
      @NonNull ImageView comPenguinNavUiCloseDirectionImage,
      @NonNull ConstraintLayout comPenguinNavUiHeaderContainer,
      @NonNull TextView comPenguinNavUiMainText) {
    this.rootView = rootView;
    this.comPenguinNavUiCloseDirection = comPenguinNavUiCloseDirection;
    this.comPenguinNavUiCloseDirectionImage = comPenguinNavUiCloseDirectionImage;
    this.comPenguinNavUiHeaderContainer = comPenguinNavUiHeaderContainer;
    this.comPenguinNavUiMainText = comPenguinNavUiMainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the result is the layout's own root, then attaches it by
   * hand; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ComPenguinNavUiBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_bottom_sheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComPenguinNavUiBottomSheetHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // break missingId skips the constructor call and jumps to the exception code below, with id
    // still holding the lookup that returned null; checks run in order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.com_penguin_nav_ui_close_direction;
      ConstraintLayout comPenguinNavUiCloseDirection = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCloseDirection == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_close_direction_image;
      ImageView comPenguinNavUiCloseDirectionImage = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCloseDirectionImage == null) {
        break missingId;
      }

      // No lookup here: the container is the root, so a root that is not a ConstraintLayout throws
      // ClassCastException before the main text is searched.
      ConstraintLayout comPenguinNavUiHeaderContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_main_text;
      TextView comPenguinNavUiMainText = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiMainText == null) {
        break missingId;
      }

      return new ComPenguinNavUiBottomSheetHeaderBinding((ConstraintLayout) rootView,
          comPenguinNavUiCloseDirection, comPenguinNavUiCloseDirectionImage,
          comPenguinNavUiHeaderContainer, comPenguinNavUiMainText);
    }
    // getResourceName gives package:type/name text, so a missing close image yields "Missing
    // required view with ID: <package>:id/com_penguin_nav_ui_close_direction_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
