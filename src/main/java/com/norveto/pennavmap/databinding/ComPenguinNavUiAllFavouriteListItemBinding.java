/*
 * Holds typed references to the views of one row in the all-favourites list, so callers need not
 * look them up by id. Both inflate and bind end in a single private constructor call, and only
 * after every child has been found. Because of that, an instance always has all seven child fields
 * set. A layout that lacks a child makes bind throw NullPointerException naming the first id that
 * was not found, and no instance is returned.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * A row of the all-favourites list: icon, label, address, the info button and a separator line.
 */
public final class ComPenguinNavUiAllFavouriteListItemBinding implements ViewBinding {
  /**
   * The view handed to bind, which getRoot returns. It must be a ConstraintLayout, because bind
   * casts it to one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate child under the root, not the root itself: findChildViewById searches only the
   * root's descendants, so the root's own id is never matched.
   */
  @NonNull
  public final ConstraintLayout comPenguinNavUiAllFavouriteItemContainer;

  @NonNull
  public final View comPenguinNavUiAllFavouriteItemSeparatorLine;

  @NonNull
  public final TextView comPenguinNavUiFavouriteAddress;

  @NonNull
  public final ImageView comPenguinNavUiFavouriteContainerIcon;

  @NonNull
  public final ImageView comPenguinNavUiFavouriteContainerInfoIcon;

  @NonNull
  public final LinearLayoutCompat comPenguinNavUiFavouriteContainerInfoIconContainer;

  @NonNull
  public final TextView comPenguinNavUiFavouriteName;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only once every
   * argument is known to be non-null.
   */
  private ComPenguinNavUiAllFavouriteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout comPenguinNavUiAllFavouriteItemContainer,
      @NonNull View comPenguinNavUiAllFavouriteItemSeparatorLine,
      @NonNull TextView comPenguinNavUiFavouriteAddress,
      @NonNull ImageView comPenguinNavUiFavouriteContainerIcon,
      @NonNull ImageView comPenguinNavUiFavouriteContainerInfoIcon,
      @NonNull LinearLayoutCompat comPenguinNavUiFavouriteContainerInfoIconContainer,
      @NonNull TextView comPenguinNavUiFavouriteName) {
    this.rootView = rootView;
    this.comPenguinNavUiAllFavouriteItemContainer = comPenguinNavUiAllFavouriteItemContainer;
    this.comPenguinNavUiAllFavouriteItemSeparatorLine = comPenguinNavUiAllFavouriteItemSeparatorLine;
    this.comPenguinNavUiFavouriteAddress = comPenguinNavUiFavouriteAddress;
    this.comPenguinNavUiFavouriteContainerIcon = comPenguinNavUiFavouriteContainerIcon;
    this.comPenguinNavUiFavouriteContainerInfoIcon = comPenguinNavUiFavouriteContainerInfoIcon;
    this.comPenguinNavUiFavouriteContainerInfoIconContainer = comPenguinNavUiFavouriteContainerInfoIconContainer;
    this.comPenguinNavUiFavouriteName = comPenguinNavUiFavouriteName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise. Passing a non-null parent with false still lets the inflater build layout params
   * from it without attaching the row.
   */
  @NonNull
  public static ComPenguinNavUiAllFavouriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and bound before it is added, so a failed bind leaves parent unchanged.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_all_favourite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in a fixed order and stops at the first missing one. For example, if both
   * the address and the name are absent, the error names com_penguin_nav_ui_favourite_address,
   * since the address is checked third and the name last.
   */
  @NonNull
  public static ComPenguinNavUiAllFavouriteListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_all_favourite_item_container;
      // findChildViewById casts its result to the declared type. A view with this id but of
      // another class therefore fails here with ClassCastException rather than returning null.
      ConstraintLayout comPenguinNavUiAllFavouriteItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllFavouriteItemContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_all_favourite_item_separator_line;
      View comPenguinNavUiAllFavouriteItemSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAllFavouriteItemSeparatorLine == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_address;
      TextView comPenguinNavUiFavouriteAddress = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteAddress == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_container_icon;
      ImageView comPenguinNavUiFavouriteContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteContainerIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_container_info_icon;
      ImageView comPenguinNavUiFavouriteContainerInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteContainerInfoIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_container_info_icon_container;
      LinearLayoutCompat comPenguinNavUiFavouriteContainerInfoIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteContainerInfoIconContainer == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_favourite_name;
      TextView comPenguinNavUiFavouriteName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiFavouriteName == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException, not with the missing-view error.
      return new ComPenguinNavUiAllFavouriteListItemBinding((ConstraintLayout) rootView,
          comPenguinNavUiAllFavouriteItemContainer, comPenguinNavUiAllFavouriteItemSeparatorLine,
          comPenguinNavUiFavouriteAddress, comPenguinNavUiFavouriteContainerIcon,
          comPenguinNavUiFavouriteContainerInfoIcon,
          comPenguinNavUiFavouriteContainerInfoIconContainer, comPenguinNavUiFavouriteName);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in the full resource name, in the form
    // package:id/com_penguin_nav_ui_favourite_name. If these resources do not know the id,
    // getResourceName throws Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
