/*
 * Binds a bottom-sheet confirmation layout and keeps final references to seven child views: a
 * constraint layout, two buttons, a title and a description text, a linear layout and an icon
 * image. inflate creates the view tree from its layout resource and calls bind on the new root.
 * bind finds each child by id under that root. Every field comes from a lookup; none of them is
 * the root. bind either returns a binding with all seven fields set or throws for the first id it
 * cannot find.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

public final class ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot. bind casts the incoming view to CoordinatorLayout only
     * after all lookups succeed.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout comPenguinNavUiBottomSheetLayout;

    @NonNull
    public final AppCompatButton comPenguinNavUiButtonContinue;

    @NonNull
    public final AppCompatButton comPenguinNavUiButtonEndTrip;

    @NonNull
    public final TextView comPenguinNavUiClosedDescription;

    @NonNull
    public final TextView comPenguinNavUiClosedTitle;

    @NonNull
    public final LinearLayoutCompat comPenguinNavUiLinearlayout7;

    @NonNull
    public final ImageView comPenguinNavUiStationIcon;

    private ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout comPenguinNavUiBottomSheetLayout,
            @NonNull AppCompatButton comPenguinNavUiButtonContinue,
            @NonNull AppCompatButton comPenguinNavUiButtonEndTrip,
            @NonNull TextView comPenguinNavUiClosedDescription, @NonNull TextView comPenguinNavUiClosedTitle,
            @NonNull LinearLayoutCompat comPenguinNavUiLinearlayout7,
            @NonNull ImageView comPenguinNavUiStationIcon) {
        this.rootView = rootView;
        this.comPenguinNavUiBottomSheetLayout = comPenguinNavUiBottomSheetLayout;
        this.comPenguinNavUiButtonContinue = comPenguinNavUiButtonContinue;
        this.comPenguinNavUiButtonEndTrip = comPenguinNavUiButtonEndTrip;
        this.comPenguinNavUiClosedDescription = comPenguinNavUiClosedDescription;
        this.comPenguinNavUiClosedTitle = comPenguinNavUiClosedTitle;
        this.comPenguinNavUiLinearlayout7 = comPenguinNavUiLinearlayout7;
        this.comPenguinNavUiStationIcon = comPenguinNavUiStationIcon;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can derive layout params, while attachment is left
        // to the explicit addView below.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_closed_poi_venue_confirmation_sheet, parent, false);
        // With attachToParent set to true, parent must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the id being searched,
        // and the code after the block reports it. The lookups run in a fixed order, so when
        // several views are missing, only the first one checked is named.
        missingId: {
            // These resource ids also appear in the station confirmation binding. Each bind
            // searches only under its own root, so the shared ids do not clash.
            id = R.id.com_penguin_nav_ui_bottomSheetLayout;
            ConstraintLayout comPenguinNavUiBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiBottomSheetLayout == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_buttonContinue;
            AppCompatButton comPenguinNavUiButtonContinue = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiButtonContinue == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_buttonEndTrip;
            AppCompatButton comPenguinNavUiButtonEndTrip = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiButtonEndTrip == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_closed_description;
            TextView comPenguinNavUiClosedDescription = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiClosedDescription == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_closed_title;
            TextView comPenguinNavUiClosedTitle = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiClosedTitle == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_uiLinearlayout7;
            LinearLayoutCompat comPenguinNavUiLinearlayout7 = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiLinearlayout7 == null) {
                break missingId;
            }

            id = R.id.com_penguin_nav_ui_station_icon;
            ImageView comPenguinNavUiStationIcon = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiStationIcon == null) {
                break missingId;
            }

            // The cast runs last, so a root that is not a CoordinatorLayout fails with
            // ClassCastException only after every child was found.
            return new ComPenguinNavUiFragmentClosedPoiVenueConfirmationSheetBinding((CoordinatorLayout) rootView,
                    comPenguinNavUiBottomSheetLayout, comPenguinNavUiButtonContinue, comPenguinNavUiButtonEndTrip,
                    comPenguinNavUiClosedDescription, comPenguinNavUiClosedTitle, comPenguinNavUiLinearlayout7,
                    comPenguinNavUiStationIcon);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full package,
        // type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
