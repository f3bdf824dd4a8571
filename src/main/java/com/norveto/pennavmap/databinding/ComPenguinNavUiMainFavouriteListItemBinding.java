/*
 * Binds one favourite list item layout by holding an ImageView, a CoordinatorLayout, a TextView
 * and the ConstraintLayout root. Both inflate overloads inflate the root and pass it to bind. bind
 * looks up each required child by id and then calls the private constructor. A missing child ends
 * bind with a NullPointerException naming its id, and a root of another type fails at the cast.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiMainFavouriteListItemBinding implements ViewBinding {
  /**
   * The item's root; getRoot returns it, and comPenguinNavUiFavouriteItemContainer holds the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiFavouriteContainerIcon;

  @NonNull
  public final CoordinatorLayout comPenguinNavUiFavouriteContainerIcons;

  /**
   * Set from the root in bind, not by a lookup, so it is always identical to rootView.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiFavouriteItemContainer;

  @NonNull
  public final TextView comPenguinNavUiFavouriteName;

  /**
   * Private and called only from bind; it stores the four children and the root as given, with no
   * run-time null checks.
   */
  private ComPenguinNavUiMainFavouriteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiFavouriteContainerIcon,
      @NonNull CoordinatorLayout comPenguinNavUiFavouriteContainerIcons,
      @NonNull ConstraintLayout comPenguinNavUiFavouriteItemContainer,
      @NonNull TextView comPenguinNavUiFavouriteName) {
    this.rootView = rootView;
    this.comPenguinNavUiFavouriteContainerIcon = comPenguinNavUiFavouriteContainerIcon;
    this.comPenguinNavUiFavouriteContainerIcons = comPenguinNavUiFavouriteContainerIcons;
    this.comPenguinNavUiFavouriteItemContainer = comPenguinNavUiFavouriteItemContainer;
    this.comPenguinNavUiFavouriteName = comPenguinNavUiFavouriteName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards a null parent and false, so the item comes back unattached and without layout params
   * built from a parent.
   */
  @NonNull
  public static ComPenguinNavUiMainFavouriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater gets the parent only for layout params, with attaching off; addView performs
   * the attach, so attachToParent true requires a non-null parent or parent.addView throws.
   */
  @NonNull
  public static ComPenguinNavUiMainFavouriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_main_favourite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The icon, icon container and name are searched in that order, and the first null breaks out.
   * If only the name is missing, id holds the name id at the break, and the message reports it.
   */
  @NonNull
  public static ComPenguinNavUiMainFavouriteListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_favourite_container_icon;
      ImageView comPenguinNavUiFavouriteContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteContainerIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_container_icons;
      CoordinatorLayout comPenguinNavUiFavouriteContainerIcons = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteContainerIcons == null) {
        break missingId;
      }

      // Taking the root between lookups leaves id unchanged, so a missing name still reports the
      // name's own id.
      ConstraintLayout comPenguinNavUiFavouriteItemContainer = (ConstraintLayout) rootView;

      id = R.id.com_penguin_nav_ui_favourite_name;
      TextView comPenguinNavUiFavouriteName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; the root is
      // passed both as rootView and as the item container.
      return new ComPenguinNavUiMainFavouriteListItemBinding((ConstraintLayout) rootView,
          comPenguinNavUiFavouriteContainerIcon, comPenguinNavUiFavouriteContainerIcons,
          comPenguinNavUiFavouriteItemContainer, comPenguinNavUiFavouriteName);
    }
    // Reached only after a break. The int id becomes its resource name for the message, and the
    // method throws rather than returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
