/*
 * Wraps an inflated floor-selector sheet layout and keeps final references to its required child
 * views, so callers read fields instead of repeating lookups. inflate builds the view tree from
 * the layout resource and hands the new root to bind; a view that was inflated elsewhere can go to
 * bind directly. bind resolves the children by id in a fixed order. It either returns a fully
 * populated binding or throws with the resource name of the first id it could not find. The header
 * row is exposed as a nested binding made from the header view found under the root.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiFloorSheetSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout comPenguinNavUiConnectedVenuesContainer;

    /**
     * Holds a nested binding rather than a plain view, built by
     * ComPenguinNavUiButtonHeaderBinding.bind from the header view found under this root. Reach
     * the header's children through it.
     */
    @NonNull
    public final ComPenguinNavUiButtonHeaderBinding comPenguinNavUiFloorButtonsHeader;

    @NonNull
    public final TextView comPenguinNavUiFloorHeaderTxt;

    /**
     * Refers to the same object as rootView, because bind takes it from the root instead of
     * looking it up among the children.
     */
    @NonNull
    public final LinearLayoutCompat comPenguinNavUiFloorInfoContainer;

    @NonNull
    public final RecyclerView comPenguinNavUiFloorRecyclerView;

    @NonNull
    public final TextView comPenguinNavUiFloorSubTxt;

    @NonNull
    public final TextView comPenguinNavUiVenueNameTxt;

    private ComPenguinNavUiFloorSheetSelectorBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout comPenguinNavUiConnectedVenuesContainer,
            @NonNull ComPenguinNavUiButtonHeaderBinding comPenguinNavUiFloorButtonsHeader,
            @NonNull TextView comPenguinNavUiFloorHeaderTxt,
            @NonNull LinearLayoutCompat comPenguinNavUiFloorInfoContainer,
            @NonNull RecyclerView comPenguinNavUiFloorRecyclerView,
            @NonNull TextView comPenguinNavUiFloorSubTxt,
            @NonNull TextView comPenguinNavUiVenueNameTxt) {
        this.rootView = rootView;
        this.comPenguinNavUiConnectedVenuesContainer = comPenguinNavUiConnectedVenuesContainer;
        this.comPenguinNavUiFloorButtonsHeader = comPenguinNavUiFloorButtonsHeader;
        this.comPenguinNavUiFloorHeaderTxt = comPenguinNavUiFloorHeaderTxt;
        this.comPenguinNavUiFloorInfoContainer = comPenguinNavUiFloorInfoContainer;
        this.comPenguinNavUiFloorRecyclerView = comPenguinNavUiFloorRecyclerView;
        this.comPenguinNavUiFloorSubTxt = comPenguinNavUiFloorSubTxt;
        this.comPenguinNavUiVenueNameTxt = comPenguinNavUiVenueNameTxt;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiFloorSheetSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiFloorSheetSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent, and leaves attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_floor_sheet_selector, parent, false);
        // attachToParent set to true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComPenguinNavUiFloorSheetSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id being
        // searched. The code after the block turns that id into the error, so reaching the return
        // means every lookup found its view.
        missingId: {
            id = R.id.com_penguin_nav_ui_connected_venues_Container;
            // findChildViewById searches only the views below rootView, so it never matches the
            // root itself.
            ConstraintLayout comPenguinNavUiConnectedVenuesContainer = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiConnectedVenuesContainer == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_floor_buttons_header;
            View comPenguinNavUiFloorButtonsHeader = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorButtonsHeader == null) {
                break missingId;
            }
            ComPenguinNavUiButtonHeaderBinding comPenguinNavUiFloorButtonsHeaderBinding = ComPenguinNavUiButtonHeaderBinding.bind(comPenguinNavUiFloorButtonsHeader);

            id = R.id.com_penguin_nav_ui_floor_header_txt;
            TextView comPenguinNavUiFloorHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorHeaderTxt == null) {
                break missingId;
            }

            // The info container is the root itself, so it is cast rather than looked up. A root
            // that is not a LinearLayoutCompat throws ClassCastException here, before any later
            // lookup runs.
            LinearLayoutCompat comPenguinNavUiFloorInfoContainer = (LinearLayoutCompat) rootView;

            id = R.id.com_penguin_nav_ui_floor_recycler_view;
            RecyclerView comPenguinNavUiFloorRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorRecyclerView == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_floor_sub_txt;
            TextView comPenguinNavUiFloorSubTxt = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiFloorSubTxt == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_venue_name_txt;
            TextView comPenguinNavUiVenueNameTxt = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiVenueNameTxt == null) {
                break missingId;
            }

            return new ComPenguinNavUiFloorSheetSelectorBinding((LinearLayoutCompat) rootView,
                    comPenguinNavUiConnectedVenuesContainer, comPenguinNavUiFloorButtonsHeaderBinding,
                    comPenguinNavUiFloorHeaderTxt, comPenguinNavUiFloorInfoContainer,
                    comPenguinNavUiFloorRecyclerView, comPenguinNavUiFloorSubTxt, comPenguinNavUiVenueNameTxt);
        }
        // This line is reached only through a break. For example, if the recycler view is absent,
        // id holds the recycler view id and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
