/*
 * Binds one amenity entry, an icon and a name, with both an inflate path and a bind path. inflate
 * creates the entry from its layout and hands the root to bind, which looks up the two children
 * and builds the instance. If either child is missing, bind throws and no instance is returned.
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

/**
 * One amenity: its icon and name.
 */
public final class ComPenguinNavUiAmenityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView comPenguinNavUiAmenityContainerIcon;

  @NonNull
  public final TextView comPenguinNavUiAmenityName;

  private ComPenguinNavUiAmenityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView comPenguinNavUiAmenityContainerIcon,
      @NonNull TextView comPenguinNavUiAmenityName) {
    this.rootView = rootView;
    this.comPenguinNavUiAmenityContainerIcon = comPenguinNavUiAmenityContainerIcon;
    this.comPenguinNavUiAmenityName = comPenguinNavUiAmenityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. A non-null
   * parent with false supplies layout params without attaching the view.
   */
  @NonNull
  public static ComPenguinNavUiAmenityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and bound before it is added, so a failed bind leaves parent unchanged.
    View root = inflater.inflate(R.layout.com_penguin_nav_ui_amenity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the icon first and then the name. If both are missing, the error names
   * com_penguin_nav_ui_amenity_container_icon.
   */
  @NonNull
  public static ComPenguinNavUiAmenityListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.com_penguin_nav_ui_amenity_container_icon;
      ImageView comPenguinNavUiAmenityContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAmenityContainerIcon == null) {
        break missingId;
      }

      id = R.id.com_penguin_nav_ui_amenity_name;
      TextView comPenguinNavUiAmenityName = ViewBindings.findChildViewById(rootView, id);
      if (comPenguinNavUiAmenityName == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout. Both children are known
      // non-null by this point.
      return new ComPenguinNavUiAmenityListBinding((ConstraintLayout) rootView,
          comPenguinNavUiAmenityContainerIcon, comPenguinNavUiAmenityName);
    }
    // Only reached when a break leaves the block; id then holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view, such as package:id/com_penguin_nav_ui_amenity_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
