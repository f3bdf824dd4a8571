/*
 * Binds a list of gate distances to rows that show the gate name, a rounded-up distance, a check
 * on the gate that is the current destination, and either a campus icon or the default icon. A tap
 * on a row sends that row's item to the callback. Distance visibility and check state read
 * ToastsMsgStatus and StationManager at bind time, so rows change only when they are rebound, for
 * example through notifyDataSetChanged.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.views.venuegates;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiVenueGateDistanceBinding;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.navigation.VenueGateDistance;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.List;

public class VenueGatesAdapter extends RecyclerView.Adapter<VenueGatesAdapter.ViewHolder> {
    Context mContext;
    List<VenueGateDistance> gatesList;
    /**
     * Starts at 0 and is not changed in this class, so getSelected returns the first item.
     */
    int selectedPosition = 0;
    private VenueGateCallBack venueGateCallBack;

    public VenueGatesAdapter(Context mContext, List<VenueGateDistance> gatesList, VenueGateCallBack venueGateCallBack) {
        this.mContext = mContext;
        // The list is stored as given; the sheet passes in its own copy.
        this.gatesList = gatesList;
        this.venueGateCallBack = venueGateCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiVenueGateDistanceBinding binding = ComPenguinNavUiVenueGateDistanceBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VenueGateDistance gateDistance = gatesList.get(position);
        holder.txtGateName.setText(gateDistance.gate.floorGateNode.description);
        // A new listener is set on every bind so that a recycled row reports its current item and
        // not an earlier one.
        holder.gateContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                venueGateCallBack.onGateSelected(gateDistance);
            }
        });
        // The divider is hidden only under the last row.
        holder.separator.setVisibility((position == gatesList.size() - 1) ? View.GONE : View.VISIBLE);
        holder.setDistance(gateDistance);
        holder.handleShowingCheckIcon(gateDistance);

        // Colours are applied again on every bind, so a theme change shows once rows are rebound.
        holder.gateIcon.setColorFilter(Theme.mainTextColor.getvalue());
        holder.checkIcon.setColorFilter(Theme.mainTextColor.getvalue());
        holder.txtGateName.setTextColor(Theme.mainTextColor.getvalue());
        holder.txtGateDistance.setTextColor(Theme.secondarySystemColor.getvalue());
        holder.separator.setDividerColor(Theme.borderWhiteBackgroundColor.getvalue());


        // Campus gates show the campus drawable; other gates get the row's original icon back so
        // recycled rows do not keep a campus icon.
        if (gateDistance.isCampus()) {
            Drawable campusGateIcon = ContextCompat.getDrawable(holder.gateContainer.getContext(), R.drawable.ic_gate_adapter_campus_gate);
            holder.gateIcon.setImageDrawable(campusGateIcon);
        } else {
            holder.gateIcon.setImageDrawable(holder.defaultGateIcon);
        }
    }

    @Override
    public int getItemCount() {
        return gatesList.size();
    }

    /**
     * With an empty list this throws an IndexOutOfBoundsException.
     */
    public VenueGateDistance getSelected() {
        return gatesList.get(selectedPosition);
    }

    public interface VenueGateCallBack {
        void onGateSelected(VenueGateDistance gateDistance);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gateIcon;
        TextView txtGateName;
        TextView txtGateDistance;
        ConstraintLayout gateContainer;
        MaterialDivider separator;
        ImageView checkIcon;
        Drawable defaultGateIcon;

        public ViewHolder(@NonNull ComPenguinNavUiVenueGateDistanceBinding binding) {
            super(binding.getRoot());
            this.gateContainer = binding.comPenguinNavUiVenueGateContainer;
            this.txtGateName = binding.txtGateName;
            this.txtGateDistance = binding.txtGateDistance;
            this.separator = binding.lineSeparator;
            this.gateIcon = binding.comPenguinNavUiGateIcon;
            // Captured when the holder is created, before any campus icon is set, so it is the
            // layout's own drawable.
            this.defaultGateIcon = gateIcon.getDrawable();
            this.checkIcon = binding.comPenguinNavUiSelectedVenueChecked;

            FontUI.setFontStyle(FontUI.BODY2.get(), txtGateName);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), txtGateDistance);
        }

        /**
         * Hidden while a toast passes checkToastStatus, or when the first station is not the
         * user's location. Otherwise the string is parsed and rounded up: "12.3" shows 13, "0.4"
         * and "0" both show 1, and "-1" shows the not-available text. A non-numeric string throws
         * a NumberFormatException.
         */
        public void setDistance(VenueGateDistance venueGateDistance) {
            String stringDistance = venueGateDistance.distance;
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if ((currentShownToast != null && currentShownToast.checkToastStatus()) || !StationManager.getInstance().isFirstStationUserLocation()) {
                txtGateDistance.setVisibility(View.GONE);
            } else {
                if (stringDistance != null) {
                    double doubleDistance = Double.parseDouble(stringDistance);
                    // Math.ceil of -0.5 gives -0.0, which casts to 0, so the "1" branch handles
                    // it.
                    int intDistance = (int) Math.ceil(doubleDistance);

                    if (intDistance < 0) {
                        txtGateDistance.setText(mContext.getString(R.string.com_penguin_nav_ui_venue_gates_not_available));
                    } else if (intDistance < 1) {
                        txtGateDistance.setVisibility(View.VISIBLE);
                        txtGateDistance.setText(mContext.getString(R.string.com_penguin_nav_ui_poi_distance, "1"));
                    } else {

                        txtGateDistance.setVisibility(View.VISIBLE);
                        txtGateDistance.setText(mContext.getString(R.string.com_penguin_nav_ui_poi_distance, intDistance));
                    }
                } else {
                    txtGateDistance.setText(mContext.getString(R.string.com_penguin_nav_ui_venue_gates_not_available));

                }
            }
        }

        /**
         * The check shows only when a current station exists, its type is VenueGate, and its gate
         * id equals this row's id. Every other case hides it, so recycled rows lose a stale check.
         */
        public void handleShowingCheckIcon(VenueGateDistance venueGateDistance) {
            StationModel currentDestinationStation =  StationManager.getInstance().getCurrentStation();
            if (currentDestinationStation != null) {
                if (currentDestinationStation.getNavigationType() == NavigationType.VenueGate) {
                    if (currentDestinationStation.getLocation().getVenueGateId() == venueGateDistance.id) {
                        checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        checkIcon.setVisibility(View.GONE);
                    }
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
            } else {
                checkIcon.setVisibility(View.GONE);
            }
        }


    }
}
