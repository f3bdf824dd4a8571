/*
 * Gives typed access to the views of one venue list entry: a card, an image, a name text and the
 * container around the name. Both inflate methods build the view tree from the layout and pass it
 * to bind, which can also be called on its own for a tree inflated elsewhere. bind either fills
 * every field or throws, so a returned binding never holds a null view. The root view also serves
 * as the main venue container field, so both fields refer to one object.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.norveto.pennavmap.R;

/**
 * This class helps instantiate views from the com_penguin_nav_ui_venue_list.xml file.
 * This handles the xml file - com_penguin_nav_ui_venue_list.xml
 */
public final class ComPenguinNavUiVenueListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout comPenguinNavUiMainVenueContainer;

    @NonNull
    public final MaterialCardView comPenguinNavUiVenueCard;

    @NonNull
    public final AppCompatImageView comPenguinNavUiVenueImg;

    @NonNull
    public final TextView comPenguinNavUiVenueName;

    @NonNull
    public final ConstraintLayout comPenguinNavUiVenueNameContainer;

    private ComPenguinNavUiVenueListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout comPenguinNavUiMainVenueContainer,
            @NonNull MaterialCardView comPenguinNavUiVenueCard,
            @NonNull AppCompatImageView comPenguinNavUiVenueImg,
            @NonNull TextView comPenguinNavUiVenueName,
            @NonNull ConstraintLayout comPenguinNavUiVenueNameContainer
    ) {
        this.rootView = rootView;
        this.comPenguinNavUiMainVenueContainer = comPenguinNavUiMainVenueContainer;
        this.comPenguinNavUiVenueCard = comPenguinNavUiVenueCard;
        this.comPenguinNavUiVenueImg = comPenguinNavUiVenueImg;
        this.comPenguinNavUiVenueName = comPenguinNavUiVenueName;
        this.comPenguinNavUiVenueNameContainer = comPenguinNavUiVenueNameContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiVenueListBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiVenueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root layout params that suit it, while attaching is left to
        // the next lines. With attachToParent true the parent must not be null, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_venue_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ComPenguinNavUiVenueListBinding bind(@NonNull View rootView) {
        int viewId;
        // Each failed lookup breaks out of this block with viewId still holding the id that was
        // not found. The return at the end of the block is the only way to leave it normally.
        missingId: {
            // Throws ClassCastException if the layout root is not a ConstraintLayout, before any
            // child lookup runs.
            ConstraintLayout comPenguinNavUiMainVenueContainer = (ConstraintLayout) rootView;

            viewId = R.id.com_penguin_nav_ui_venue_card;
            // The generic result is cast to the assigned type, so a view that has this id but
            // another class throws ClassCastException instead of being reported as missing.
            MaterialCardView comPenguinNavUiVenueCard = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueCard == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venue_img;
            AppCompatImageView comPenguinNavUiVenueImg = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueImg == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venue_name;
            TextView comPenguinNavUiVenueName = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueName == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venue_name_container;
            ConstraintLayout comPenguinNavUiVenueNameContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueNameContainer == null) {
                break missingId;
            }

            return new ComPenguinNavUiVenueListBinding((ConstraintLayout) rootView, comPenguinNavUiMainVenueContainer, comPenguinNavUiVenueCard, comPenguinNavUiVenueImg, comPenguinNavUiVenueName, comPenguinNavUiVenueNameContainer);
        }
        // Reached only by a break. For example, if the image is absent, viewId is
        // com_penguin_nav_ui_venue_img and the message ends with id/com_penguin_nav_ui_venue_img.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
