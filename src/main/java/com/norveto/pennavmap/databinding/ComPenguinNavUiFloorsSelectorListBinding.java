/*
 * Binds the single-floor row layout used by the floor selector list and keeps final references to
 * its label, check image, divider and name views. inflate creates the row from its layout resource
 * and passes the root to bind, which looks up each required child in turn. bind either returns a
 * complete binding or throws for the first missing id. The outer selector container is not
 * searched for, because it is the row's root view.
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

public final class ComPenguinNavUiFloorsSelectorListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView comPenguinNavUiFloorChecked;

    @NonNull
    public final TextView comPenguinNavUiFloorLabel;

    @NonNull
    public final ConstraintLayout comPenguinNavUiFloorLabelContainer;

    /**
     * Refers to the same object as rootView, since bind assigns it from the cast root.
     */
    @NonNull
    public final ConstraintLayout comPenguinNavUiFloorSelectorContainer;

    @NonNull
    public final View comPenguinNavUiFloorSelectorDivider;

    @NonNull
    public final TextView comPenguinNavUiFloorSelectorName;

    private ComPenguinNavUiFloorsSelectorListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView comPenguinNavUiFloorChecked, @NonNull TextView comPenguinNavUiFloorLabel,
            @NonNull ConstraintLayout comPenguinNavUiFloorLabelContainer,
            @NonNull ConstraintLayout comPenguinNavUiFloorSelectorContainer,
            @NonNull View comPenguinNavUiFloorSelectorDivider,
            @NonNull TextView comPenguinNavUiFloorSelectorName) {
        this.rootView = rootView;
        this.comPenguinNavUiFloorChecked = comPenguinNavUiFloorChecked;
        this.comPenguinNavUiFloorLabel = comPenguinNavUiFloorLabel;
        this.comPenguinNavUiFloorLabelContainer = comPenguinNavUiFloorLabelContainer;
        this.comPenguinNavUiFloorSelectorContainer = comPenguinNavUiFloorSelectorContainer;
        this.comPenguinNavUiFloorSelectorDivider = comPenguinNavUiFloorSelectorDivider;
        this.comPenguinNavUiFloorSelectorName = comPenguinNavUiFloorSelectorName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiFloorsSelectorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiFloorsSelectorListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even when the row is not attached. Whether it is
        // attached is decided only by the flag below, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_floors_selector_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComPenguinNavUiFloorsSelectorListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block that a failed lookup exits with id left at the missing view's id. Only
        // when all five lookups succeed does control reach the constructor call.
        missingId: {
            id = R.id.com_penguin_nav_ui_floor_checked;
            ImageView comPenguinNavUiFloorChecked = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorChecked == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_floor_label;
            TextView comPenguinNavUiFloorLabel = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorLabel == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_floor_label_Container;
            ConstraintLayout comPenguinNavUiFloorLabelContainer = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorLabelContainer == null) {
                break missingId;
            }

            // The selector container is the root, and the child search does not return the root,
            // so the view is cast here instead of looked up. A root of another type throws
            // ClassCastException here.
            ConstraintLayout comPenguinNavUiFloorSelectorContainer = (ConstraintLayout) rootView;

            id = R.id.com_penguin_nav_ui_floor_selector_divider;
            // The divider is typed as a plain View, so any view class with this id is accepted.
            View comPenguinNavUiFloorSelectorDivider = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorSelectorDivider == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_floor_selector_name;
            TextView comPenguinNavUiFloorSelectorName = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorSelectorName == null) {
                break missingId;
            }

            return new ComPenguinNavUiFloorsSelectorListBinding((ConstraintLayout) rootView,
                    comPenguinNavUiFloorChecked, comPenguinNavUiFloorLabel, comPenguinNavUiFloorLabelContainer,
                    comPenguinNavUiFloorSelectorContainer, comPenguinNavUiFloorSelectorDivider,
                    comPenguinNavUiFloorSelectorName);
        }
        // Turns the numeric id left by the break into its full resource name, so the exception
        // names the view that is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
