/*
 * Binds one avoid option as shown in a list: the included item, which carries the icon, text and
 * switch, plus a divider view. bind finds the included view, wraps it through
 * ComPenguinNavUiAvoidItemBinding.bind, then finds the divider. The instance is created only if
 * every step succeeds.
 */
package com.norveto.pennavmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * One avoid option: the included icon, text and switch, and the divider under it.
 */
public final class ComPenguinNavUiAvoidListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view. Its root is the included view, and the icon, text and switch are
   * reached through its fields.
   */
  @NonNull
  public final ComPenguinNavUiAvoidItemBinding comPenguinNavUiAvoidContanierList;

  @NonNull
  public final View comPenguinNavUiAvoidDivider;

  private ComPenguinNavUiAvoidListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComPenguinNavUiAvoidItemBinding comPenguinNavUiAvoidContanierList,
      @NonNull View comPenguinNavUiAvoidDivider) {
    this.rootView = rootView;
    this.comPenguinNavUiAvoidContanierList = comPenguinNavUiAvoidContanierList;
    this.comPenguinNavUiAvoidDivider = comPenguinNavUiAvoidDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComPenguinNavUiAvoidListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Found as a plain View. ComPenguinNavUiAvoidItemBinding.bind then casts it to
      // ConstraintLayout and looks up its three children.
      id = R.id.com_penguin_nav_ui_avoid_contanier_list;
      View comPenguinNavUiAvoidContanierList = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidContanierList == null) {
        break missingId;
      }
      // An exception from the nested bind, such as a missing switch, leaves this method before the
      // divider is checked.
      ComPenguinNavUiAvoidItemBinding binding_comPenguinNavUiAvoidContanierList = ComPenguinNavUiAvoidItemBinding.bind(comPenguinNavUiAvoidContanierList);

      id = R.id.com_penguin_nav_ui_avoid_divider;
      View comPenguinNavUiAvoidDivider = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAvoidDivider == null) {
        break missingId;
      }

      // The outer root must also be a ConstraintLayout for this cast.
      return new ComPenguinNavUiAvoidListBinding((ConstraintLayout) rootView,
          binding_comPenguinNavUiAvoidContanierList, comPenguinNavUiAvoidDivider);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when the included item or the divider was not found under the root. The message
    // names whichever of the two was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
