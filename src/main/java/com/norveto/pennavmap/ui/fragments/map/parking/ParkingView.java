/*
 * Small on-map card that shows where the user parked; tapping it calls onSelectParking on the map
 * fragment. The intended order is setData, then insertTo to inflate, fill and attach, and finally
 * removeView to detach and clear every reference. The fragment is held in a WeakReference, which
 * does not stop it from being garbage-collected.
 */
package com.norveto.pennavmap.ui.fragments.map.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainParkedViewBinding;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class ParkingView extends ConstraintLayout {
    View view;
    ViewGroup container;
    ParkingInfo parkingInfo;
    private TextView dateInfoText;
    private TextView parkingInfoText;
    private ParkingViewHolder viewHolder;
    private WeakReference<PIMapViewFragment> mapRef;

    public ParkingView(@NonNull Context context) {
        super(context);
    }

    public void setData(ParkingInfo parkingInfo, PIMapViewFragment pimapViewFragment) {
        this.parkingInfo = parkingInfo;
        mapRef = new WeakReference<>(pimapViewFragment);
    }

    /**
     * Inflating with attachToRoot true returns this ParkingView itself, so view is this card and
     * this card is what gets added to the container. It is then brought to the front above sibling
     * views. setData must come first, or setParkingInfo finds no parkingInfo and leaves the text
     * empty.
     */
    public void insertTo(ViewGroup container) {
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.com_penguin_nav_ui_main_parked_view, this, true);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ComPenguinNavUiMainParkedViewBinding binding = ComPenguinNavUiMainParkedViewBinding.bind(view);
        initBinding(binding);
        setParkingInfo();
        this.container.addView(view);
        this.container.bringChildToFront(view);
    }

    /**
     * The binding's views are reached through ParkingViewHolder, and the two text views are cached
     * for setParkingInfo and setParkingDataAndTime.
     */
    private void initBinding(ComPenguinNavUiMainParkedViewBinding binding) {
        viewHolder = new ParkingViewHolder(binding);
        parkingInfoText = viewHolder.getParkingInfoText();
        dateInfoText = viewHolder.getDateInfoText();
        viewHolder.getMainParkedInfoContainer().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mapRef.get().onSelectParking();
            }
        });
    }


    public void setMainHeaderTextVisibility(boolean isVisibile) {
        viewHolder.MainHeaderTextVisibility(isVisibile);
    }

    /**
     * The view is removed from the container only if that container is still its parent. After
     * this, parkingInfo and mapRef are gone, so setData must run again before the card is reused.
     */
    public void removeView() {
        if (viewHolder != null && viewHolder.getMainParkedInfoContainer() != null) {
            viewHolder.getMainParkedInfoContainer().setOnClickListener(null);
        }
        if (view != null && container != null) {
            if (view.getParent() == container) {
                try {
                    container.removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        view = null;
        container = null;
        parkingInfo = null;
        if (mapRef != null) {
            mapRef.clear();
            mapRef = null;
        }
        if (viewHolder != null) {
            viewHolder = null;
        }
        parkingInfo = null;
    }

    /**
     * Nothing changes without parkingInfo, and an empty string keeps the date already shown.
     */
    public void setParkingDataAndTime(String timeAndDate) {
        if (parkingInfo != null) {
            if (!timeAndDate.isEmpty())
                dateInfoText.setText(timeAndDate);

        }
    }

    /**
     * The venue name comes from the database record matching the saved venue's ID. The floor label
     * is appended only for non-default venues, so venue North on floor label 2 reads "North . 2".
     * If no record is found, the text starts with " . " followed by the floor label.
     */
    public void setParkingInfo() {
        if (parkingInfo != null && parkingInfo.piLocation.venue != null) {
            final StringBuilder parkingData = new StringBuilder();
            final Venue venue = PIDBManager.getVenueByID(parkingInfo.piLocation.venue.ID);
            if (venue != null) {
                parkingData.append(venue.Name);
            }
            if (!parkingInfo.piLocation.venue.isDefault) {
                parkingData.append(" . ").append(parkingInfo.piLocation.floor.label);
            }
            parkingInfoText.setText(parkingData.toString());
        }
    }
}
