/*
 * Wraps one inflated loading-buttons layout and holds typed references to its ConstraintLayout
 * root, two LinearLayoutCompat rows and an AnimatedGradientView for each row. Both inflate
 * overloads produce a root view and pass it to bind. bind looks up each required child by id and
 * then calls the private constructor, which is the only place in this class that creates an
 * instance. A missing child makes bind throw a NullPointerException naming the id, and a root that
 * is not a ConstraintLayout fails at the cast. All fields are final and set once, so a binding
 * always refers to the tree it was built from.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.ui.activities.navigation.Utils.AnimatedGradientView;

public final class ComPenguinNavUiLoadingButtonsBinding implements ViewBinding {
  /**
   * The top view of the bound tree; getRoot returns this same object, and
   * comPenguinNavUiShimmerView holds it too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiCardviewShimmer1;

  @NonNull
  public final AnimatedGradientView comPenguinNavUiCardviewShimmer1child;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiCardviewShimmer2;

  @NonNull
  public final AnimatedGradientView comPenguinNavUiCardviewShimmer2child;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and rootView point to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiShimmerView;

  private ComPenguinNavUiLoadingButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat comPenguinNavUiCardviewShimmer1,
      @NonNull AnimatedGradientView comPenguinNavUiCardviewShimmer1child,
      @NonNull LinearLayoutCompat comPenguinNavUiCardviewShimmer2,
      @NonNull AnimatedGradientView comPenguinNavUiCardviewShimmer2child,
      @NonNull ConstraintLayout comPenguinNavUiShimmerView) {
    this.rootView = rootView;
    this.comPenguinNavUiCardviewShimmer1 = comPenguinNavUiCardviewShimmer1;
    this.comPenguinNavUiCardviewShimmer1child = comPenguinNavUiCardviewShimmer1child;
    this.comPenguinNavUiCardviewShimmer2 = comPenguinNavUiCardviewShimmer2;
    this.comPenguinNavUiCardviewShimmer2child = comPenguinNavUiCardviewShimmer2child;
    this.comPenguinNavUiShimmerView = comPenguinNavUiShimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is left detached, and with no parent it gets
   * no parent-built layout params.
   */
  @NonNull
  public static ComPenguinNavUiLoadingButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so it can build layout params, and attaching is
   * switched off there. addView attaches the root instead, so attachToParent set to true needs a
   * non-null parent, or parent.addView throws.
   */
  @NonNull
  public static ComPenguinNavUiLoadingButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_loading_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four lookups run in a fixed order and stop at the first null. For example, if shimmer1 is
   * found but shimmer1child is not, id still holds the shimmer1child id at the break, and that id
   * ends up in the message.
   */
  @NonNull
  public static ComPenguinNavUiLoadingButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_uiCardview_shimmer1;
      LinearLayoutCompat comPenguinNavUiCardviewShimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCardviewShimmer1 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiCardview_shimmer1child;
      AnimatedGradientView comPenguinNavUiCardviewShimmer1child = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCardviewShimmer1child == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiCardview_shimmer2;
      LinearLayoutCompat comPenguinNavUiCardviewShimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCardviewShimmer2 == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_uiCardview_shimmer2child;
      AnimatedGradientView comPenguinNavUiCardviewShimmer2child = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiCardviewShimmer2child == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; the same object
      // is then passed both as rootView and as comPenguinNavUiShimmerView.
      ConstraintLayout comPenguinNavUiShimmerView = (ConstraintLayout) rootView;

      return new ComPenguinNavUiLoadingButtonsBinding((ConstraintLayout) rootView,
          comPenguinNavUiCardviewShimmer1, comPenguinNavUiCardviewShimmer1child,
          comPenguinNavUiCardviewShimmer2, comPenguinNavUiCardviewShimmer2child,
          comPenguinNavUiShimmerView);
    }
    // This line is reached only through a break. getResourceName turns the stored int id into its
    // full resource name, and the method throws instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
