/*
 * Gives typed access to the venue selector sheet: its header, header container, coordinator
 * container, secondary header text, selector sheet and venue list. inflate reads the layout and
 * passes the tree to bind, which looks up six child ids in turn and throws on the first one that
 * is absent. The header is an included layout, so its view is wrapped in a nested
 * ComPenguinNavUiBottomSheetHeaderBinding that callers reach through this binding. The root view
 * is also stored as the all-venue container field.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * This class helps instantiate views from the com_penguin_nav_ui_venue_sheet.xml file.
 * This handles the xml file - com_penguin_nav_ui_venue_sheet.xml
 */
public final class ComPenguinNavUiVenueSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout comPenguinNavUiAllVenueXxxContainer;

    /**
     * A nested binding for the included header, built from the header view in bind, rather than a
     * single view.
     */
    @NonNull
    public final ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeader;

    @NonNull
    public final ConstraintLayout comPenguinNavUiHeaderContainer;

    @NonNull
    public final CoordinatorLayout comPenguinNavUiMainVenueContianer;

    @NonNull
    public final TextView comPenguinNavUiVenueSecondaryHeaderTxt;

    @NonNull
    public final LinearLayout comPenguinNavUiVenueSelectorSheet;

    @NonNull
    public final RecyclerView comPenguinNavUiVenuesList;

    private ComPenguinNavUiVenueSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout comPenguinNavUiAllVenueXxxContainer,
            @NonNull ComPenguinNavUiBottomSheetHeaderBinding comPenguinNavUiHeader,
            @NonNull ConstraintLayout comPenguinNavUiHeaderContainer,
            @NonNull CoordinatorLayout comPenguinNavUiMainVenueContianer,
            @NonNull TextView comPenguinNavUiVenueSecondaryHeaderTxt,
            @NonNull LinearLayout comPenguinNavUiVenueSelectorSheet,
            @NonNull RecyclerView comPenguinNavUiVenuesList
    ) {
        this.rootView = rootView;
        this.comPenguinNavUiAllVenueXxxContainer = comPenguinNavUiAllVenueXxxContainer;
        this.comPenguinNavUiHeader = comPenguinNavUiHeader;
        this.comPenguinNavUiHeaderContainer = comPenguinNavUiHeaderContainer;
        this.comPenguinNavUiMainVenueContianer = comPenguinNavUiMainVenueContianer;
        this.comPenguinNavUiVenueSecondaryHeaderTxt = comPenguinNavUiVenueSecondaryHeaderTxt;
        this.comPenguinNavUiVenueSelectorSheet = comPenguinNavUiVenueSelectorSheet;
        this.comPenguinNavUiVenuesList = comPenguinNavUiVenuesList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiVenueSheetBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiVenueSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and the inflater does not attach the root;
        // addView below does that when asked. If attachToParent is true, the parent must not be
        // null.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_venue_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ComPenguinNavUiVenueSheetBinding bind(@NonNull View rootView) {
        int viewId;
        // viewId is set before each lookup, so breaking out of this block leaves it on the id that
        // was not found, which the lines after the block report.
        missingId: {
            // A root that is not a ConstraintLayout throws ClassCastException here, before any
            // lookup runs.
            ConstraintLayout comPenguinNavUiAllVenueXxxContainer = (ConstraintLayout) rootView;

            viewId = R.id.com_penguin_nav_ui_header;
            // Looked up as a plain View, since only its presence is checked here; it is then
            // handed to the nested binding built from it.
            View comPenguinNavUiHeader = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiHeader == null) {
                break missingId;
            }
            // Runs before the remaining lookups. Anything it throws propagates unchanged and skips
            // the missing-view message below.
            ComPenguinNavUiBottomSheetHeaderBinding binding_comPenguinNavUiHeader = ComPenguinNavUiBottomSheetHeaderBinding.bind(comPenguinNavUiHeader);

            viewId = R.id.com_penguin_nav_ui_header_container;
            ConstraintLayout comPenguinNavUiHeaderContainer = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiHeaderContainer == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_main_venue_contianer;
            // Cast to CoordinatorLayout on assignment, so a view of another class under this id
            // throws ClassCastException.
            CoordinatorLayout comPenguinNavUiMainVenueContianer = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiMainVenueContianer == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venue_secondary_header_txt;
            TextView comPenguinNavUiVenueSecondaryHeaderTxt = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueSecondaryHeaderTxt == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venue_selector_sheet;
            LinearLayout comPenguinNavUiVenueSelectorSheet = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueSelectorSheet == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venues_list;
            RecyclerView comPenguinNavUiVenuesList = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenuesList == null) {
                break missingId;
            }

            return new ComPenguinNavUiVenueSheetBinding((ConstraintLayout) rootView, comPenguinNavUiAllVenueXxxContainer, binding_comPenguinNavUiHeader, comPenguinNavUiHeaderContainer, comPenguinNavUiMainVenueContianer, comPenguinNavUiVenueSecondaryHeaderTxt, comPenguinNavUiVenueSelectorSheet, comPenguinNavUiVenuesList);
        }
        // Reached only by a break. For example, if the venue list is absent, viewId holds
        // com_penguin_nav_ui_venues_list and that id's resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
