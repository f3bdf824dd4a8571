/*
 * Shows the user's current venue and floor as a tappable card on the map's main sheet, and opens
 * the location details view through the fragment's main sheet view when the card is tapped.
 * Callers pass the map fragment to setData. insertTo then inflates the layout into this view,
 * resolves its widgets through MyLocationMainViewHolder, wires the click and adds this view to the
 * given container. updateLocation and setVisibility only touch widgets that insertTo has resolved.
 * The fragment is held weakly, so this view does not keep it alive.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.topView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMyLocationMainLayoutBinding;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

public class MyLocationMainView extends ConstraintLayout {
    private ComPenguinNavUiMyLocationMainLayoutBinding binding;
    private WeakReference<PIMapViewFragment> mapRef;
    private ConstraintLayout myLocationCardView;
    private TextView locationName;
    private TextView floorName;
    private ConstraintLayout myLocationMainContainer;

    ViewGroup container;
    ViewGroup rootView;
    View view;

    public MyLocationMainView(@NonNull Context context) {
        super(context);
    }

    public MyLocationMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLocationMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PIMapViewFragment map, ViewGroup rootView) {
        this.mapRef = new WeakReference<>(map);
        this.rootView = rootView;
    }

    public void insertTo(ViewGroup container) {
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view itself, so view, the binding root and the child later added to container are all
        // this MyLocationMainView.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_my_location_main_layout, this, true);
        view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        binding = ComPenguinNavUiMyLocationMainLayoutBinding.bind(view);
        initBinding(binding);
        setClickListeners();
        // Brought to the front so the card draws above the container's other children.
        this.container.addView(view);
        this.container.bringChildToFront(view);
    }

    private void initBinding(ComPenguinNavUiMyLocationMainLayoutBinding binding) {
        MyLocationMainViewHolder viewHolder = new MyLocationMainViewHolder(binding);
        myLocationCardView = viewHolder.getMyLocationCardView();
        locationName = viewHolder.getLocationName();
        floorName = viewHolder.getFloorName();
        myLocationMainContainer = viewHolder.getMyLocationMainContainer();
    }

    private void setClickListeners() {
        myLocationCardView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // setData must have run first, since the click reads the fragment through mapRef.
                mapRef.get().mainSheetView.showLocationDetailsView(true);
            }
        });
    }

    /**
     * Reads the last known location and the default venue. If either is missing, or the location
     * has no venue, the labels keep their previous text. In the default venue only the venue name
     * is shown and the floor label is hidden; elsewhere the location's own venue and floor names
     * are shown. insertTo must run first, because the labels are resolved there.
     */
    public void updateLocation() {
        PILocation piLocation = PILocationManager.getLastKnownLocation();
        Venue defaultVenue = PIDBManager.getDefaultVenue();

        if (piLocation != null && piLocation.venue != null && defaultVenue != null) {
            if (piLocation.venue.isDefault) {
                floorName.setVisibility(View.GONE);
                if (defaultVenue.Name != null)
                    locationName.setText(defaultVenue.Name);
            } else {
                floorName.setVisibility(View.VISIBLE);
                locationName.setText(piLocation.venue.Name);
                floorName.setText(piLocation.floor.Name);
            }
        }
    }

    /**
     * Toggles only the inner container from the layout, not this view, and does nothing before
     * insertTo.
     */
    public void setVisibility(boolean visibility) {
        if (myLocationMainContainer != null) {
            myLocationMainContainer.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void onDestroy() {
        mapRef = null;
        binding = null;
    }
}
