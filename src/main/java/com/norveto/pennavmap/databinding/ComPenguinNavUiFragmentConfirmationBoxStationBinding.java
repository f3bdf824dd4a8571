/*
 * Binds a station confirmation bottom-sheet layout and keeps final references to six children: a
 * constraint layout, two buttons, a linear layout, an icon and a title text. inflate creates the
 * view tree from its layout resource and passes the root to bind. bind finds each child by id and
 * fails on the first one that is absent. Every field except the root comes from a lookup, so a
 * successful bind leaves all of them non-null.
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

public final class ComPenguinNavUiFragmentConfirmationBoxStationBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout comPenguinNavUiBottomSheetLayout;

    @NonNull
    public final AppCompatButton comPenguinNavUiButtonContinue;

    @NonNull
    public final AppCompatButton comPenguinNavUiButtonEndTrip;

    @NonNull
    public final LinearLayoutCompat comPenguinNavUiLinearlayout7;

    @NonNull
    public final ImageView comPenguinNavUiStationIcon;

    @NonNull
    public final TextView comPenguinNavUiStationTitle;

    private ComPenguinNavUiFragmentConfirmationBoxStationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout comPenguinNavUiBottomSheetLayout,
            @NonNull AppCompatButton comPenguinNavUiButtonContinue,
            @NonNull AppCompatButton comPenguinNavUiButtonEndTrip,
            @NonNull LinearLayoutCompat comPenguinNavUiLinearlayout7,
            @NonNull ImageView comPenguinNavUiStationIcon, @NonNull TextView comPenguinNavUiStationTitle) {
        this.rootView = rootView;
        this.comPenguinNavUiBottomSheetLayout = comPenguinNavUiBottomSheetLayout;
        this.comPenguinNavUiButtonContinue = comPenguinNavUiButtonContinue;
        this.comPenguinNavUiButtonEndTrip = comPenguinNavUiButtonEndTrip;
        this.comPenguinNavUiLinearlayout7 = comPenguinNavUiLinearlayout7;
        this.comPenguinNavUiStationIcon = comPenguinNavUiStationIcon;
        this.comPenguinNavUiStationTitle = comPenguinNavUiStationTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiFragmentConfirmationBoxStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiFragmentConfirmationBoxStationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. It is added to only when attachToParent
        // is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_fragment_confirmation_box_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComPenguinNavUiFragmentConfirmationBoxStationBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id set to the missing view.
        // Falling through to the return requires all six lookups to succeed.
        missingId: {
            // findChildViewById searches the descendants of rootView, not the root itself, so each
            // of these ids must sit on a child of the root.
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

            id = R.id.com_penguin_nav_ui_station_title;
            TextView comPenguinNavUiStationTitle = ViewBindings.findChildViewById(rootView, id);
            if (comPenguinNavUiStationTitle == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups. A root that is not a
            // CoordinatorLayout throws ClassCastException instead of the missing-view error.
            return new ComPenguinNavUiFragmentConfirmationBoxStationBinding((CoordinatorLayout) rootView,
                    comPenguinNavUiBottomSheetLayout, comPenguinNavUiButtonContinue, comPenguinNavUiButtonEndTrip,
                    comPenguinNavUiLinearlayout7, comPenguinNavUiStationIcon, comPenguinNavUiStationTitle);
        }
        // Reached only through a break. For example, if the title view is absent, id holds the
        // title id and the message gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
