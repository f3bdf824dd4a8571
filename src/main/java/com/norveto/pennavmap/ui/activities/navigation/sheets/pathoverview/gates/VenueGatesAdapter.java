/*
 * Feeds a RecyclerView of venue-gate trip rows, each showing gate name, time estimate, arrival
 * time, distance and a go or preview button. The caller hands over a list with setGateData, and
 * the adapter reorders that same list object in place. Selecting a gate, through
 * updateSelectedGate or a tap on a row, swaps it to index 0 and sorts the rest by time estimate,
 * then distance. currentPosition is shared by the adapter and every ViewHolder and decides which
 * row gets the highlight tint. Row taps and go taps go to the VenueGateClickListener unless the
 * toast state from ToastsMsgStatus or ToastManager sends them to a dialog instead.
 */
package com.norveto.pennavmap.ui.activities.navigation.sheets.pathoverview.gates;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.interfaces.VenueGateClickListener;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.VenueGateTripInfoModel;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.PiPostEventSource;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VenueGatesAdapter extends RecyclerView.Adapter<VenueGatesAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so the swaps and sorts below also reorder the caller's list,
     * which must support set for Collections.swap. Null until setGateData is called; getItemCount
     * and the id lookups treat null as empty.
     */
    private List<VenueGateTripInfoModel> mList;
    /**
     * Index of the row drawn with the highlight tint in updateThemeColors; written by
     * updateSelectedGate and by both click handlers in ViewHolder.
     */
    private int currentPosition = 0;
    /**
     * May stay null; each callback checks it before use.
     */
    private VenueGateClickListener venueGateClickListener;
    public VenueGatesAdapter(Context context) {
        mContext = context;

    }

    /**
     * Issues no notify call, so the caller must refresh the view after replacing the list.
     */
    public void setGateData(List<VenueGateTripInfoModel> list) {
        mList = list;
    }

    /**
     * Linear scan that returns the index of the first gate whose id matches, or -1 when the list
     * is null or has no match.
     */
    public int getVenueGateIndex(int venueGateId) {
        if (mList != null) {
            for (int index = 0; index < mList.size(); index++) {
                if (mList.get(index).getId() == venueGateId)
                    return index;
            }
        }
        return -1;
    }

    /**
     * Same scan as getVenueGateIndex, but returns the gate together with its index; on a miss the
     * pair is (null, -1), so callers must check the first element before using it.
     */
    public Pair<VenueGateTripInfoModel, Integer> getVenueGate(int venueGateId) {
        if (mList != null) {
            for (int index = 0; index < mList.size(); index++) {
                if (mList.get(index).getId() == venueGateId)
                    return new Pair<>(mList.get(index), index);
            }
        }
        return new Pair<>(null, -1);
    }

    /**
     * Moves the gate at position to the top, then sorts the rest by ascending time estimate, with
     * distance breaking ties. Example: [X(2 min,100), Y(7,50), Z(4,900)] with position 2 swaps to
     * [Z, Y, X], and the tail sorts to [Z, X, Y]. The row tap handler repeats these same steps.
     */
    public void updateSelectedGate(int position) {
        currentPosition = position;

        Collections.swap(mList, 0, currentPosition);
        // After the swap the chosen gate sits at index 0, so index 0 is the highlighted row.
        currentPosition = 0;

        // Sort the list from after the first item
        Collections.sort(mList.subList(1, mList.size()), new Comparator<VenueGateTripInfoModel>() {
            @Override
            public int compare(VenueGateTripInfoModel trip1, VenueGateTripInfoModel trip2) {
                // Time decides first; only equal estimates fall through to distance, so a nearer
                // gate never outranks a faster one.
                int time = Integer.compare(trip1.getTimeEstimateInMinute(), trip2.getTimeEstimateInMinute());
                if (time != 0) {
                    return time;
                } else {
                    return Integer.compare(trip1.getDistance(), trip2.getDistance());
                }
            }
        });
        // A full refresh is needed because every row's index and highlight may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.com_penguin_nav_ui_venue_trip_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the holder's current adapter position instead of the position argument, and passes
        // it on so the row can compare it with currentPosition.
        holder.bind(mList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
    }

    public void setVenueGateClickListener(VenueGateClickListener listener) {
        venueGateClickListener = listener;
    }

    /**
     * Returns the live list, as reordered by any selection so far.
     */
    public List<VenueGateTripInfoModel> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }


    /**
     * An inner (non-static) class, so its handlers can read and write the adapter's mList,
     * currentPosition and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView com_penguin_nav_ui_gate_name;
        TextView com_penguin_nav_ui_est_time;
        TextView com_penguin_nav_ui_est_min;
        TextView com_penguin_nav_ui_over_view_distance;
        TextView com_penguin_nav_ui_dot;
        TextView com_penguin_nav_ui_time;
        TextView com_penguin_nav_ui_venue_go_text;
        ConstraintLayout com_penguin_nav_ui_start_trip;
        ConstraintLayout mainLayout;
        ConstraintLayout tripInfo;

        /**
         * Views are looked up once per holder, and the fixed fonts are set once here, because the
         * holder is reused across items.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            com_penguin_nav_ui_gate_name = itemView.findViewById(R.id.com_penguin_nav_ui_gate_name);
            com_penguin_nav_ui_est_time = itemView.findViewById(R.id.com_penguin_nav_ui_est_time);
            com_penguin_nav_ui_est_min = itemView.findViewById(R.id.com_penguin_nav_ui_est_min);
            com_penguin_nav_ui_over_view_distance = itemView.findViewById(R.id.com_penguin_nav_ui_over_view_distance);
            com_penguin_nav_ui_dot = itemView.findViewById(R.id.com_penguin_nav_ui_dot);
            com_penguin_nav_ui_time = itemView.findViewById(R.id.com_penguin_nav_ui_time);
            com_penguin_nav_ui_start_trip = itemView.findViewById(R.id.com_penguin_nav_ui_start_trip);
            com_penguin_nav_ui_venue_go_text = itemView.findViewById(R.id.com_penguin_nav_ui_venue_go_text);
            mainLayout = itemView.findViewById(R.id.com_penguin_nav_ui_trip_info_main);
            tripInfo = itemView.findViewById(R.id.com_penguin_nav_ui_trip_info);
            applyFont();
        }

        /**
         * Rebinds the views and replaces both click handlers for the recycled row; the handlers
         * capture item, so they must be set again on each bind.
         */
        public void bind(VenueGateTripInfoModel item, int position) {
            // A distance of exactly -100 makes the main layout INVISIBLE, which keeps its space in
            // layout, and skips the rest of the bind.
            if(item.getDistance() ==  -100){
                mainLayout.setVisibility(View.INVISIBLE);
            }else{
                mainLayout.setVisibility(View.VISIBLE);
                com_penguin_nav_ui_gate_name.setText(item.getGateName());
                com_penguin_nav_ui_est_min.setVisibility(View.VISIBLE);
                // A zero estimate shows the nearby-station string instead of a number, and the
                // next line hides the minutes unit in that case.
                com_penguin_nav_ui_est_time.setText(item.getTimeEstimateInMinute() != 0 ? String.valueOf(item.getTimeEstimateInMinute()) : mContext.getString(R.string.com_penguin_nav_ui_nearby_station));
                com_penguin_nav_ui_est_min.setVisibility(item.getTimeEstimateInMinute() != 0 ? View.VISIBLE : View.GONE);
                com_penguin_nav_ui_time.setText(item.getArrivalTime());

                // Read once and used both for the distance visibility and for the button label.
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();


                // While the toast status check holds, the distance and its separator dot are
                // hidden.
                if ((currentShownToast != null && currentShownToast.checkToastStatus())) {
                    com_penguin_nav_ui_over_view_distance.setVisibility(View.GONE);
                    com_penguin_nav_ui_dot.setVisibility(View.GONE);


                } else {
                    com_penguin_nav_ui_over_view_distance.setVisibility(View.VISIBLE);
                    com_penguin_nav_ui_dot.setVisibility(View.VISIBLE);
                    com_penguin_nav_ui_over_view_distance.setText(item.getDistance() + mContext.getResources().getString(R.string.com_penguin_nav_uiM));

                }


                // Shows preview when an active toast is not a connection error, or whenever the
                // first station is not the user's location; otherwise it shows go. Because &&
                // binds tighter than ||, the station check alone is enough to give preview.
                com_penguin_nav_ui_venue_go_text.setText(currentShownToast != null && currentShownToast.checkToastStatus() && !currentShownToast.isCurrentToastConnectionError() || !StationManager.getInstance().isFirstStationUserLocation() ? mContext.getString(R.string.com_penguin_nav_ui_preview) : mContext.getString(R.string.com_penguin_nav_ui_go));
                // Runs after the estimate text is set, because updateThemeColors styles that text.
                updateThemeColors(position, item);

                mainLayout.setOnClickListener(v -> {

                    // While a connection message is pending, a tap only shows the dialog and
                    // leaves the order and the selection unchanged.
                    if (ToastManager.getInstance().isConnectionMsgAdded()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        StationModel stationModel = StationManager.getInstance().getLastDestinationStationModel();
                        // Reorders only when the last destination is a venue or campus gate
                        // different from this row's gate, so tapping the gate already chosen does
                        // nothing.
                        if ((stationModel.getNavigationType().equals(NavigationType.VenueGate) || stationModel.getNavigationType().equals(NavigationType.CampusGate)) && stationModel.getLocation().getVenueGateId() != (item.getId())) {
                            // Read from the holder at tap time, not from bind's position, because
                            // rows may have moved since binding.
                            currentPosition = getAdapterPosition();

                            Collections.swap(mList, 0, currentPosition);
                            currentPosition = 0;

                            // Sort the list after swapping
                            Collections.sort(mList.subList(1, mList.size()), new Comparator<VenueGateTripInfoModel>() {
                                @Override
                                public int compare(VenueGateTripInfoModel trip1, VenueGateTripInfoModel trip2) {
                                    int time = Integer.compare(trip1.getTimeEstimateInMinute(), trip2.getTimeEstimateInMinute());
                                    if (time != 0) {
                                        return time;
                                    } else {
                                        return Integer.compare(trip1.getDistance(), trip2.getDistance());
                                    }
                                }
                            });

                            notifyDataSetChanged();
                            if (venueGateClickListener != null) {
                                // currentPosition is 0 here, so the listener gets index 0 for the
                                // newly selected gate, with true as the third argument.
                                venueGateClickListener.onGateSelected(currentPosition, item.getId(), true);
                            }
                        }
                    }
                });


                com_penguin_nav_ui_venue_go_text.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                        // Navigation goes ahead when there is no toast, the toast status is off,
                        // or the toast is a location-lost case or a connection error whose first
                        // station is not the user location; any other toast opens the dialog
                        // instead.
                        if (currentShownToast == null || !currentShownToast.toastStatus() || (currentShownToast.isCurrentToastLocationLost() || currentShownToast.isConnectionErrorAndFirstStationNotLocation())) {
                            if (venueGateClickListener != null) {
                                venueGateClickListener.onGateGoButtonClicked(getAdapterPosition(), item.getId(), false);
                            }
                            // Set after the callback and with no notify, so the highlight moves
                            // only when these rows are next bound.
                            currentPosition = ViewHolder.this.getAdapterPosition();
                        } else {
                            ToastManager.getInstance().setClickEventListener(PiPostEventSource.START_NAVIGATION);
                            ToastManager.getInstance().showDialogMsg();

                        }
                    }
                });
            }
        }

        /**
         * The dot and button fonts do not depend on the item, so they are set once per holder
         * instead of on every bind.
         */
        public void applyFont() {
            FontUI.setFontStyle(FontUI.CAPTION1.get(), com_penguin_nav_ui_dot);
            FontUI.setFontStyle(FontUI.BUTTON1.get(), com_penguin_nav_ui_venue_go_text);
        }

        /**
         * Updates the theme colors for UI components based on the current position and trip estimate.
         * This method sets text colors and font styles for various UI elements and adjusts background colors
         * depending on whether the current position matches the selected item.
         *
         * @param position The index of the current item in the list.
         * @param item The {@link VenueGateTripInfoModel} containing trip details.
         */

        private void updateThemeColors(int position, VenueGateTripInfoModel item) {
            // Colors are read from Theme on every bind rather than cached in the holder.
            com_penguin_nav_ui_gate_name.setTextColor(Theme.mainTextColor.getvalue());
            com_penguin_nav_ui_est_time.setTextColor(Theme.mainTextColor.getvalue());
            com_penguin_nav_ui_est_min.setTextColor(Theme.mainTextColor.getvalue());
            com_penguin_nav_ui_over_view_distance.setTextColor(Theme.borderWhiteBackgroundColor.getvalue());
            com_penguin_nav_ui_time.setTextColor(Theme.borderWhiteBackgroundColor.getvalue());

            // Apply styles based on position and trip estimate
            if (position != 0 && item.getTimeEstimateInMinute() != 0) {
                FontUI.setFontStyle(FontUI.SUBHEAD1.get(), com_penguin_nav_ui_est_time);
                FontUI.setFontStyle(FontUI.SUBHEAD3.get(), com_penguin_nav_ui_gate_name);
                FontUI.setFontStyle(FontUI.CAPTION1.get(), com_penguin_nav_ui_over_view_distance);
                FontUI.setFontStyle(FontUI.CAPTION1.get(), com_penguin_nav_ui_time);
            } else {
                FontUI.setFontStyle(FontUI.SUBHEAD1.get(), com_penguin_nav_ui_est_time);
                FontUI.setFontStyle(FontUI.SUBHEAD3.get(), com_penguin_nav_ui_gate_name);
                FontUI.setFontStyle(FontUI.CAPTION1.get(), com_penguin_nav_ui_over_view_distance);
                FontUI.setFontStyle(FontUI.CAPTION1.get(), com_penguin_nav_ui_time);
                // The spans work on the text bind has already put in the estimate view, checked
                // against the localized hours and minutes labels.
                String hour = com_penguin_nav_ui_est_time.getText().toString();
                String hrsText = mContext.getString(R.string.com_penguin_nav_ui_hours_notformat);
                String minText = mContext.getString(R.string.com_penguin_nav_ui_minutes_notformat);
                SpannableString spannableString = new SpannableString(hour);
                if (hour.contains(hrsText)) {
                    int start = 0;
                    // The bold span runs from the start of the text up to where the hours label
                    // begins.
                    int end = hour.indexOf(hrsText);
                    StyleSpan boldSpan = new StyleSpan(FontUI.H2.get().getFont().getStyle()); // Use the H2 font style for the hours value
                    spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    com_penguin_nav_ui_est_time.setText(spannableString);
                }
                if (hour.contains(minText)) {
                    int start;
                    // When both labels are present, the minutes span starts three characters
                    // before the minutes label; with only minutes, it starts at 0.
                    if (hour.contains(hrsText)) {
                        start = hour.indexOf(minText) - 3;
                    } else
                        start = 0;
                    int end = hour.indexOf(minText);
                    StyleSpan boldSpan = new StyleSpan(FontUI.H2.get().getFont().getStyle()); // Use the H2 font style for the minutes value
                    // Set on the same SpannableString, so an hours span added above is kept when
                    // the text is set again.
                    spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    com_penguin_nav_ui_est_time.setText(spannableString);
                }
            }

            // Update background color based on current position
            if (position == currentPosition) {
                mainLayout.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
            } else {
                mainLayout.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            }

            // Set background colors for trip info and start trip layouts
            tripInfo.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            com_penguin_nav_ui_start_trip.setBackgroundTintList(ColorStateList.valueOf(Theme.secondaryColor.getvalue()));
        }
    }

}
