/*
 * Gives typed access to the trip information panel: seven text views, including ones named for
 * estimated time, distance and gate, plus four containers for start trip, trip info and gate info.
 * inflate reads the layout and hands the tree to bind, which checks eleven child ids in a fixed
 * order and throws on the first one that is absent, so a returned binding holds no null field. The
 * root is stored only in rootView and is reached through getRoot.
 */
package com.norveto.pennavmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norveto.pennavmap.R;

/**
 * This class helps instantiate views from the com_penguin_nav_ui_venue_trip_info.xml file.
 * This handles the xml file - com_penguin_nav_ui_venue_trip_info.xml
 */
public final class ComPenguinNavUiVenueTripInfoBinding implements ViewBinding {
    /**
     * Set only after all eleven lookups succeed; the cast to ConstraintLayout happens at
     * construction time in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView comPenguinNavUiDot;

    @NonNull
    public final AppCompatTextView comPenguinNavUiEstMin;

    @NonNull
    public final AppCompatTextView comPenguinNavUiEstTime;

    @NonNull
    public final AppCompatTextView comPenguinNavUiGateName;

    @NonNull
    public final AppCompatTextView comPenguinNavUiOverViewDistance;

    @NonNull
    public final ConstraintLayout comPenguinNavUiStartTrip;

    @NonNull
    public final AppCompatTextView comPenguinNavUiTime;

    @NonNull
    public final ConstraintLayout comPenguinNavUiTripInfo;

    @NonNull
    public final ConstraintLayout comPenguinNavUiTripInfoMain;

    @NonNull
    public final LinearLayout comPenguinNavUiVenueGateInfo;

    @NonNull
    public final AppCompatTextView comPenguinNavUiVenueGoText;

    /**
     * Seven parameters share the AppCompatTextView type, so the compiler cannot catch two of them
     * being swapped. The argument order in bind must match this list exactly.
     */
    private ComPenguinNavUiVenueTripInfoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView comPenguinNavUiDot,
            @NonNull AppCompatTextView comPenguinNavUiEstMin,
            @NonNull AppCompatTextView comPenguinNavUiEstTime,
            @NonNull AppCompatTextView comPenguinNavUiGateName,
            @NonNull AppCompatTextView comPenguinNavUiOverViewDistance,
            @NonNull ConstraintLayout comPenguinNavUiStartTrip,
            @NonNull AppCompatTextView comPenguinNavUiTime,
            @NonNull ConstraintLayout comPenguinNavUiTripInfo,
            @NonNull ConstraintLayout comPenguinNavUiTripInfoMain,
            @NonNull LinearLayout comPenguinNavUiVenueGateInfo,
            @NonNull AppCompatTextView comPenguinNavUiVenueGoText
    ) {
        this.rootView = rootView;
        this.comPenguinNavUiDot = comPenguinNavUiDot;
        this.comPenguinNavUiEstMin = comPenguinNavUiEstMin;
        this.comPenguinNavUiEstTime = comPenguinNavUiEstTime;
        this.comPenguinNavUiGateName = comPenguinNavUiGateName;
        this.comPenguinNavUiOverViewDistance = comPenguinNavUiOverViewDistance;
        this.comPenguinNavUiStartTrip = comPenguinNavUiStartTrip;
        this.comPenguinNavUiTime = comPenguinNavUiTime;
        this.comPenguinNavUiTripInfo = comPenguinNavUiTripInfo;
        this.comPenguinNavUiTripInfoMain = comPenguinNavUiTripInfoMain;
        this.comPenguinNavUiVenueGateInfo = comPenguinNavUiVenueGateInfo;
        this.comPenguinNavUiVenueGoText = comPenguinNavUiVenueGoText;
    }

    /**
     * Returns the view passed to bind; every public field is a view found below it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComPenguinNavUiVenueTripInfoBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Same as passing no parent and false, so nothing is attached and the root's layout
        // attributes have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComPenguinNavUiVenueTripInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params only. Attaching happens below when
        // attachToParent is true, and in that case the parent must not be null.
        View root = inflater.inflate(R.layout.com_penguin_nav_ui_venue_trip_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ComPenguinNavUiVenueTripInfoBinding bind(@NonNull View rootView) {
        int viewId;
        // Lookups run in alphabetical id order, and each one sets viewId first. If both est_time
        // and time are absent, the block breaks at est_time, the earlier check, and only that id
        // is reported.
        missingId: {
            viewId = R.id.com_penguin_nav_ui_dot;
            // Cast to AppCompatTextView on assignment, so a view with this id but another class
            // throws ClassCastException instead of producing the missing-view message.
            AppCompatTextView comPenguinNavUiDot = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiDot == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_est_min;
            AppCompatTextView comPenguinNavUiEstMin = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiEstMin == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_est_time;
            AppCompatTextView comPenguinNavUiEstTime = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiEstTime == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_gate_name;
            AppCompatTextView comPenguinNavUiGateName = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiGateName == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_over_view_distance;
            AppCompatTextView comPenguinNavUiOverViewDistance = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiOverViewDistance == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_start_trip;
            ConstraintLayout comPenguinNavUiStartTrip = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiStartTrip == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_time;
            AppCompatTextView comPenguinNavUiTime = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiTime == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_trip_info;
            ConstraintLayout comPenguinNavUiTripInfo = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiTripInfo == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_trip_info_main;
            ConstraintLayout comPenguinNavUiTripInfoMain = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiTripInfoMain == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venue_gate_info;
            // The only LinearLayout lookup; a view of another class under this id fails its cast.
            LinearLayout comPenguinNavUiVenueGateInfo = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueGateInfo == null) {
                break missingId;
            }

            viewId = R.id.com_penguin_nav_ui_venue_go_text;
            AppCompatTextView comPenguinNavUiVenueGoText = ViewBindings.findChildViewById(rootView, viewId);
            if (comPenguinNavUiVenueGoText == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found. A wrong root type therefore
            // shows up as ClassCastException only when all eleven ids are present; a missing child
            // throws first.
            return new ComPenguinNavUiVenueTripInfoBinding((ConstraintLayout) rootView, comPenguinNavUiDot, comPenguinNavUiEstMin, comPenguinNavUiEstTime, comPenguinNavUiGateName, comPenguinNavUiOverViewDistance, comPenguinNavUiStartTrip, comPenguinNavUiTime, comPenguinNavUiTripInfo, comPenguinNavUiTripInfoMain, comPenguinNavUiVenueGateInfo, comPenguinNavUiVenueGoText);
        }
        // Reached only by a break, with viewId on the first absent id; getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
