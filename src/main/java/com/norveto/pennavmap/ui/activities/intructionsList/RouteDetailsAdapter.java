/*
 * Lists a route's stations as rows, each with a start, letter, location or station icon and, after
 * the first row, the distance and estimated time to reach it. The constructor copies the given
 * list and drops STOP stations, so row positions count only the stations left. Each
 * RouteDetailsViewHolder applies theme colors and fonts once when created, and bind then sets
 * visibility, estimates and the icon for its row. Icons come from an image URL, a local resource,
 * or, for campus and venue gates, a cover image URL looked up in the Room database on an async
 * task and loaded with Glide.
 */
package com.norveto.pennavmap.ui.activities.intructionsList;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiRouteDetailsListItemBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.instructions.RouteEstimationData;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.MUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RouteDetailsAdapter extends RecyclerView.Adapter<RouteDetailsAdapter.RouteDetailsViewHolder> {

    private Context mContext;
    /**
     * The adapter's own copy of the caller's stations, replaced by a filtered list in
     * getTripStations.
     */
    private List<StationModel> mList = new ArrayList<>();
    /**
     * Distances above this many meters are shown in kilometers instead.
     */
    private final int maxMeters = 999;



    public void getTripStations() {
        // Replaces mList with a new list that keeps the order and drops every STOP station;
        // running it again changes nothing further.
        mList = mList.stream().filter(station -> station.getStationType() != StationModel.StationType.STOP)
                .collect(Collectors.toList());
    }

    public RouteDetailsAdapter(Context context, List<StationModel> list) {
        this.mContext = context;
        mList.clear();
        // Copies into the adapter's own list, so the filtering never changes the caller's list.
        mList.addAll(list);
        getTripStations();
    }

    @NonNull
    @Override
    public RouteDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiRouteDetailsListItemBinding binding = ComPenguinNavUiRouteDetailsListItemBinding.inflate(inflater, parent, false);
        return new RouteDetailsViewHolder(binding);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull RouteDetailsViewHolder holder, int position) {
        // The holder's position serves both as the item index and as the display position that
        // bind uses for the start row and letter labels.
        holder.bind(mList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), mContext);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Declared as an inner class so the constructor can read the adapter's mContext for the start
     * circle's stroke drawable.
     */
    public class RouteDetailsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDest, tvDistnaceNumber, tvDistanceUnit, tvLocationTxt, tvTimeNumber, tvTimeSpan;
        private ImageView ivEndIcon, ivLocationFaded, ivLocationIcon, dot1, dot2, dot3, dot4, dot5;
        private LinearLayout rootDots;
        private ConstraintLayout startRouteLayout;


        public RouteDetailsViewHolder(ComPenguinNavUiRouteDetailsListItemBinding itemView) {
            super(itemView.getRoot());

            // Bind views
            tvDest = itemView.comPenguinNavUiRouteAlphabaticTxt;
            startRouteLayout = itemView.comPenguinNavUiRouteAlphabatic;
            ivEndIcon = itemView.comPenguinNavUiEndIcon;
            ivLocationIcon = itemView.comPenguinNavUiLocationIconContainer;
            ivLocationFaded = itemView.comPenguinNavUiLocationIconFaded;
            rootDots = itemView.comPenguinNavUiRouteDotsContainer;
            dot1 = itemView.comPenguinNavUiRouteStartIcon1;
            dot2 = itemView.comPenguinNavUiRouteStartIcon2;
            dot3 = itemView.comPenguinNavUiRouteStartIcon3;
            dot4 = itemView.comPenguinNavUiRouteStartIcon4;
            dot5 = itemView.comPenguinNavUiRouteStartIcon5;
            tvDistnaceNumber = itemView.comPenguinNavUiDistNumber;
            tvDistanceUnit = itemView.comPenguinNavUiDistNumberSpan;
            tvLocationTxt = itemView.comPenguinNavUiLocationTxt;
            tvTimeNumber = itemView.comPenguinNavUiTimeNumber;
            tvTimeSpan = itemView.comPenguinNavUiTimeNumberSpan;

            // Theme colors and fonts are set once per holder, not on every bind, so recycled rows
            // keep them without repeating the work.
            startRouteLayout.setBackground(MUtils.modifyStrokeDrawable(mContext,
                    R.drawable.com_penguin_nav_ui_circle_outline, Theme.poiCtaColor.getvalue()));
            applyTheme();
            applyFont();
        }

        private void applyTheme() {
            dot1.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
            dot2.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
            dot3.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
            dot4.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
            dot5.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySystemColor.getvalue()));
            tvLocationTxt.setTextColor(Theme.mainTextColor.getvalue());
            tvDistnaceNumber.setTextColor(Theme.mainTextColor.getvalue());
            tvTimeNumber.setTextColor(Theme.mainTextColor.getvalue());
            tvTimeSpan.setTextColor(Theme.secondarySystemColor.getvalue());
            tvDistanceUnit.setTextColor(Theme.secondarySystemColor.getvalue());

        }

        private void applyFont() {
            FontUI.setFontStyle(FontUI.EMPHASIZED_BODY2.get(), tvLocationTxt);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), tvDistnaceNumber, tvDistanceUnit);
            FontUI.setFontStyle(FontUI.BODY1.get(), tvTimeNumber);
            FontUI.setFontStyle(FontUI.BODY2.get(), tvTimeSpan);

        }


        /**
         * Because holders are reused, each branch sets the visibility of every icon view it relies
         * on instead of assuming the layout defaults. Position 0 is the start row: it gets no
         * dots, distance or time, and a STATION there shows its station icon rather than a letter.
         * STOP stations never arrive since the constructor removed them, and types not listed in
         * the switch leave the icon views as the last bind set them.
         */
        public void bind(StationModel stopItem, int position, Context context) {
            showDotAndEst(position);
            if (position != 0) {
                setEstAndDistance(stopItem, context);
            }
            switch (stopItem.getStationType()) {
                case DESTINATION:
                    // A destination at the user's own location is drawn like a LOCATION row.
                    if (stopItem.getNavigationType().equals(NavigationType.UserLocation)) {
                        setLocationIcon(context);
                        break;
                    } else {
                        setStationIcon(stopItem, context);
                        break;
                    }
                case LOCATION:
                    setLocationIcon(context);
                    break;
                case STATION:
                    if (position == 0) {
                        setStationIcon(stopItem, context);
                        break;
                    } else {
                        // Letter indexes begin at the first row after the start, so position 1
                        // passes 0, position 2 passes 1, and so on.
                        tvDest.setText(NavigationHelperUtilData.positionToAlphabatic(position - 1));
                        ivLocationIcon.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
                        showLocationIcon(false);
                        tvDest.setVisibility(View.VISIBLE);
                        startRouteLayout.setVisibility(View.VISIBLE);
                        ivEndIcon.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            tvLocationTxt.setText(stopItem.getStationName());
        }

        private void setLocationIcon(Context context) {
            showLocationIcon(true);
            // The faded aura and the solid dot together form the location marker, tinted with the
            // blue dot theme colors.
            ivLocationFaded.setBackgroundTintList(ColorStateList.valueOf(Theme.BlueDotAuraColor.getvalue()));
            ivLocationIcon.setBackground(MUtils.modifyBackgroundDrawable(context,
                    R.drawable.com_penguin_nav_ui_circle_drawable, Theme.BlueDotColor.getvalue()));
            tvDest.setVisibility(View.INVISIBLE);
            startRouteLayout.setVisibility(View.INVISIBLE);
            ivEndIcon.setVisibility(View.INVISIBLE);
        }

        private void setStationIcon(StationModel stopItem, Context context) {
            showLocationIcon(false);
            tvDest.setVisibility(View.INVISIBLE);
            startRouteLayout.setVisibility(View.INVISIBLE);
            ivEndIcon.setVisibility(View.VISIBLE);
            setStopIcon(stopItem, ivEndIcon, context);
        }

        /**
         * INVISIBLE rather than GONE keeps the icons' space, so every row keeps the same layout
         * whichever icon shows.
         */
        private void showLocationIcon(boolean isShow) {
            ivLocationFaded.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            ivLocationIcon.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }

        private void showDotAndEst(int position) {
            // The start row collapses the dots and estimate labels with GONE; other rows must make
            // them visible again, since a recycled holder may last have shown row 0.
            if (position == 0) {
                rootDots.setVisibility(View.GONE);
                tvDistnaceNumber.setVisibility(View.GONE);
                tvDistanceUnit.setVisibility(View.GONE);
                tvTimeSpan.setVisibility(View.GONE);
            } else {
                rootDots.setVisibility(View.VISIBLE);
                tvDistnaceNumber.setVisibility(View.VISIBLE);
                tvDistanceUnit.setVisibility(View.VISIBLE);
                tvTimeSpan.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Distance and time are filled only when the station has estimation data.
         */
        private void setEstAndDistance(StationModel stopItem, Context context) {
            RouteEstimationData estiamtionInfo = stopItem.getRouteEstimationData();
            if (estiamtionInfo != null) {
                double distanceInMeters = estiamtionInfo.getDistance();
                // Values are always rounded up: 1234 m gives 12.34, then 13, then 1.3 km, and
                // 999.4 m becomes 1.0 km, while 999 m stays "999" and 12.2 m shows "13".
                if (distanceInMeters > maxMeters) {
                    double distanceInKilometers = Math.ceil(distanceInMeters /100) /10;
                    // String.format uses the default locale, so the decimal separator follows the
                    // device's language settings.
                    tvDistnaceNumber.setText(String.format("%.1f",distanceInKilometers));
                    tvDistanceUnit.setText(context.getString(R.string.com_penguin_nav_ui_route_details_km));
                } else {
                    tvDistnaceNumber.setText(String.format("%d",(int) Math.ceil(distanceInMeters)));
                    tvDistanceUnit.setText(context.getString(R.string.com_penguin_nav_ui_route_details_m));
                }
                tvDistnaceNumber.setVisibility(View.VISIBLE);
                tvDistanceUnit.setVisibility(View.VISIBLE);
                // The cast drops the fraction and anything under 1 is raised to 1, so 0.4 shows 1,
                // 2.9 shows 2 and a negative value shows 1.
                int estTime = (int) estiamtionInfo.getEstTime();
                if (estTime < 1) {
                    estTime = 1;
                }
                tvTimeNumber.setText(String.valueOf(estTime));
                tvTimeNumber.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Gate stations need a database lookup for their cover image, and other stations use their
         * icon URL when they have one. Without a URL, only Parking and SharedLocation get a local
         * icon resource; other types leave the icon view as it was.
         */
        public void setStopIcon(StationModel stationModel, ImageView iconView, Context context) {
            switch (stationModel.getNavigationType()) {
                case CampusGate:
                case VenueGate:
                    AsyncUtils.runAsyncTask(
                            () -> RoomDB.getDatabase(context).venueCardsDoa()
                                    .getVenueByID(String.valueOf(stationModel.getLocation().getStationId())),
                            result -> {
                                // This callback runs after loading finishes, so the holder may
                                // have been recycled for another row by then. A missing venue
                                // loads no URL, so Glide shows the error icon.
                                Glide.with(context)
                                        .load(result != null ? result.getCoverImageUrl() : null)
                                        .centerCrop()
                                        .circleCrop()
                                        .placeholder(R.drawable.penguin_marker_default)
                                        .error(R.drawable.penguin_marker_default)
                                        .into(iconView);
                            }

                    );
                    break;
                default:
                    if (stationModel.getIconUrl() != null) {
                        // Loads with the row view's own context, while the gate branch uses the
                        // context passed to bind.
                        Glide.with(itemView.getContext())
                                .load(stationModel.getIconUrl())
                                .centerCrop()
                                .circleCrop()
                                .placeholder(R.drawable.penguin_marker_default)
                                .error(R.drawable.penguin_marker_default)
                                .into(iconView);
                    } else {
                        // Parking shows its resource icon in ivLocationIcon over the tinted end
                        // icon and makes both visible, so this must run after setStationIcon,
                        // which hides the location icons.
                        if (stationModel.getNavigationType() == NavigationType.Parking) {
                            iconView.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
                            // Clears any blue dot background that setLocationIcon may have left on
                            // a recycled holder.
                            ivLocationIcon.setBackgroundResource(android.R.color.transparent);
                            ivLocationIcon.setImageResource(stationModel.getIcon());
                            iconView.setVisibility(View.VISIBLE);
                            ivLocationIcon.setVisibility(View.VISIBLE);
                        } else if (stationModel.getNavigationType() == NavigationType.SharedLocation) {
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageResource(stationModel.getIcon());
                        }
                    }
                    break;
            }
        }

    }
}
