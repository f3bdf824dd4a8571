/*
 * Lists a venue's gates in a RecyclerView, one row per VenueGateDistance. Each row shows the gate
 * description, a rounded distance or a not-available text, a campus or default icon, and a check
 * mark on the gate that is the current destination. Tapping a row clears isSelected on every item,
 * marks the tapped one and passes it to the VenueGateCallBack given at construction. Distance text
 * depends on the shared toast status and the check mark on StationManager's current station, both
 * read at bind time, so notifyDataSetChanged refreshes them.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.venuegates;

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

public class VenueGatesAdapter extends RecyclerView.Adapter<VenueGatesAdapter.ViewHolder>  {

    /**
     * Held by reference from the constructor; rows and isSelected flags come straight from this
     * list.
     */
    List<VenueGateDistance> gatesList;
    Context mContext;
    int selectedPosition=0;
    private VenueGateCallBack venueGateCallBack;

    public VenueGatesAdapter(Context context, List<VenueGateDistance> gatesList, VenueGateCallBack venueGateCallBack) {
        this.mContext = context;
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
        // The click listener below captures this item, not the position, so a tap acts on the item
        // bound to the row at that time.
        VenueGateDistance gateDistance = gatesList.get(position);
        holder.txtGateName.setText(gateDistance.gate.floorGateNode.description);
        holder.gateContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every flag is cleared before the tapped item is set, so after a tap at most one
                // item has isSelected true.
                gatesList.forEach(gate -> gate.isSelected = false);
                gateDistance.isSelected = true;
                venueGateCallBack.onGateSelected(gateDistance);
            }
        });
        // The divider is hidden only under the last row; with 3 gates, rows 0 and 1 show it and
        // row 2 does not.
        holder.separator.setVisibility(position != (gatesList.size() - 1) ? View.VISIBLE : View.GONE);
        holder.setDistance(gateDistance);
        holder.handleShowingCheckIcon(gateDistance);
        // Colours are re-read from Theme on each bind rather than once per holder, so a rebind
        // picks up palette changes.
        holder.gateIcon.setColorFilter(Theme.mainTextColor.getvalue());
        holder.checkIcon.setColorFilter(Theme.mainTextColor.getvalue());
        holder.txtGateName.setTextColor(Theme.mainTextColor.getvalue());
        holder.txtGateDistance.setTextColor(Theme.secondarySystemColor.getvalue());
        holder.separator.setDividerColor(Theme.borderWhiteBackgroundColor.getvalue());


        // Campus gates show the campus drawable; other gates get the row's original icon back so
        // recycled rows do not keep a campus icon.
        if (gateDistance.isCampus()){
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
     * Returns the item at selectedPosition; on an empty list, List.get throws
     * IndexOutOfBoundsException.
     */
    public VenueGateDistance getSelected() {
        return gatesList.get(selectedPosition);
    }

    public interface VenueGateCallBack{
        void onGateSelected(VenueGateDistance venueGateDistance);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout gateContainer;
        TextView txtGateName,txtGateDistance;
        MaterialDivider separator;
        ImageView gateIcon, checkIcon;
        Drawable defaultGateIcon;
        /**
         * The layout's own gate icon is captured before any bind replaces it, so non-campus rows
         * can restore it; fonts are set once here because they do not vary per row.
         */
        public ViewHolder(@NonNull ComPenguinNavUiVenueGateDistanceBinding binding) {
            super(binding.getRoot());
            gateContainer = binding.comPenguinNavUiVenueGateContainer;
            txtGateName = binding.txtGateName;
            txtGateDistance = binding.txtGateDistance;
            separator = binding.lineSeparator;
            gateIcon = binding.comPenguinNavUiGateIcon;
            defaultGateIcon = gateIcon.getDrawable();
            checkIcon = binding.comPenguinNavUiSelectedVenueChecked;

            FontUI.setFontStyle(FontUI.BODY2.get(),txtGateName);
            FontUI.setFontStyle(FontUI.CAPTION2.get(),txtGateDistance);

        }

        /**
         * Hides the distance while the current toast reports checkToastStatus true; otherwise it
         * parses the string and rounds up with Math.ceil. A null string, or a value whose ceiling
         * is negative, shows the not-available text. A ceiling of 0 (for example "0" or "-0.4") is
         * shown as 1, and "12.2" becomes 13. Every branch that shows text sets VISIBLE again,
         * undoing a GONE left on a recycled row.
         */
        public void setDistance(VenueGateDistance venueGateDistance) {
            String stringDistance = venueGateDistance.distance;
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if (currentShownToast!=null && currentShownToast.checkToastStatus()){
                txtGateDistance.setVisibility(View.GONE);
            }else {
                if (stringDistance != null) {
                    double doubleDistance = Double.parseDouble(stringDistance);
                    int intDistance = (int) Math.ceil(doubleDistance);
                    if (intDistance < 0) {
                        txtGateDistance.setVisibility(View.VISIBLE);
                        txtGateDistance.setText(mContext.getString(R.string.com_penguin_nav_ui_venue_gates_not_available));
                    } else if (intDistance < 1) {
                        txtGateDistance.setVisibility(View.VISIBLE);
                        String txt = mContext.getString(R.string.com_penguin_nav_ui_poi_distance, 1);
                        txtGateDistance.setText(txt);
                    } else {
                        txtGateDistance.setVisibility(View.VISIBLE);
                        String txt = mContext.getString(R.string.com_penguin_nav_ui_poi_distance, intDistance);
                        txtGateDistance.setText(txt);
                    }
                } else {
                    txtGateDistance.setVisibility(View.VISIBLE);
                    txtGateDistance.setText(mContext.getString(R.string.com_penguin_nav_ui_venue_gates_not_available));
                }
            }


        }

        /**
         * Shows the check mark only when StationManager has a current station whose navigation
         * type is VenueGate or CampusGate and whose location's venue gate id equals this item's
         * id. Every other case, including no current station, hides it.
         */
        public void handleShowingCheckIcon(VenueGateDistance venueGateDistance) {
            StationModel currentDestinationStation = StationManager.getInstance().getCurrentStation();
            if (currentDestinationStation !=null){
                if (currentDestinationStation.getNavigationType() == NavigationType.VenueGate || currentDestinationStation.getNavigationType() == NavigationType.CampusGate){
                    if (currentDestinationStation.getLocation().getVenueGateId() == venueGateDistance.id){
                        checkIcon.setVisibility(View.VISIBLE);
                    }else {
                        checkIcon.setVisibility(View.GONE);
                    }
                }else {
                    checkIcon.setVisibility(View.GONE);
                }
            }else {
                checkIcon.setVisibility(View.GONE);
            }
        }
    }
}
