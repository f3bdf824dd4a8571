/*
 * Shows the stops of a route as a list of rows, reading every station from the StationManager
 * singleton instead of holding its own copy, so any change to the list goes through StationManager
 * before the matching notify call. Binding styles each row by station type, marks favourites found
 * in a separate list and wires click, remove and drag handlers. The row-move callbacks reorder
 * StationManager by swapping neighbours and tell the RecyclerView after each move. Row icons come
 * from cached bitmaps, drawn letter badges, or images loaded with Glide after a Room query off the
 * main thread. While the current toast is a connection error, most user actions only show that
 * toast's dialog.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import static android.content.Context.VIBRATOR_SERVICE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData.positionToAlphabatic;
import static com.norveto.pennavmap.utils.MConstants.LANG_ID;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.databinding.ComPenguinNavUiStationListBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.CategoryStorage;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.PILocationManager;

/**
 * Also acts as the ItemTouchHelper contract, so drag-and-drop moves and row highlight changes
 * arrive here through onRowMoved, onRowSelected and onRowClear.
 */
public class PIStationsAdapter extends RecyclerView.Adapter<PIStationsAdapter.ViewHolder> implements RecyclerRowMoveCallback.ItemTouchHelperContract, Filterable {


    /**
     * One flag shared by every row, not kept per holder, so that a second ACTION_DOWN on any
     * handle does not start another drag; each bind and each onRowClear set it back to false.
     */
    private boolean isDragging = false;

    /**
     * Both sizes, in pixels, are passed to StopStationsShapeDrawable for the lettered stop badge.
     */
    private static final int BITMAP_WIDTH = 64; // Desired width
    private static final int BITMAP_HEIGHT = 64; // Desired height
    /**
     * Stays null until setFavoriteDataList runs, and the two favourite lookups return null while
     * it is null or empty, so no star shows before then.
     */
    private List<FavouriteResponseModel> favoriteDataList;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null; // not needed
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // not needed
            }
        };
    }

    /**
     * Delegates to StationManager, the same source that onBindViewHolder reads, so a caller sees
     * exactly what the row at that position shows.
     */
    public StationModel getDataAtPosition(int position) {
        return StationManager.getInstance().getAdapterStation(position);

    }


    private StationAdapterCallback stationAdapterCallback;

    private RecyclerViewCallback recyclerViewCallback;

    /**
     * Used for vibration, colours, resources, the Room database and Glide; the Glide paths check
     * that it is an Activity that is still alive.
     */
    private Context context;

    public PIStationsAdapter(Context context, StationAdapterCallback stationAdapterCallback, RecyclerViewCallback recyclerViewCallback) {

        this.context = context;
        this.recyclerViewCallback = recyclerViewCallback;
        this.stationAdapterCallback = stationAdapterCallback;
    }


    /**
     * Keeps its own copy of the list, so later changes to the caller's list do not reach the
     * stars, and rebinds every row so star icons and favourite labels refresh.
     */
    public void setFavoriteDataList(List<FavouriteResponseModel> favoriteDataList) {
        this.favoriteDataList = new ArrayList<>(favoriteDataList);
        notifyDataSetChanged();
    }

    /**
     * Writes to StationManager first so the rebind that notifyItemChanged triggers reads the new
     * model.
     */
    public void updateStationItem(StationModel stationModel, int position) {
        StationManager.getInstance().updateStation(stationModel, position);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        ComPenguinNavUiStationListBinding itemBinding = ComPenguinNavUiStationListBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    /**
     * Gives a 50 ms vibration when a row is picked up or dropped; API 26 and newer need the
     * VibrationEffect form.
     */
    private void shakeIt() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) context.getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            ((Vibrator) context.getSystemService(VIBRATOR_SERVICE)).vibrate(50);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Anything thrown while binding, including a group name that is not a number in
        // getStopTxt, is caught and printed, leaving the row partly bound instead of crashing the
        // list.
        try {


            // The position is read from the holder rather than the argument. The remove listener
            // reads the holder's position again at click time, because a row that moved is not
            // always rebound.
            int holderPosition = holder.getAdapterPosition();
            StationModel stationModel = StationManager.getInstance().getAdapterStation(holderPosition);


            String stationName = stationModel.getStationName();

            holder.stationName.setText(stationName);

            // STOP and GROUP rows use the call-to-action colour to set them apart from ordinary
            // stations.
            if (stationModel.getStationType() == StationModel.StationType.STOP || stationModel.getStationType() == StationModel.StationType.GROUP) {
                holder.stationName.setTextColor(Color.parseColor(Theme.poiCtaColor.getValue()));
            } else {

                holder.stationName.setTextColor(Color.parseColor(Theme.mainTextColor.getValue()));
            }

            holder.stationContainer.setOnClickListener(v -> {

                // A GROUP row expands the grouped stops: group mode is turned off, the
                // manual-ungroup flag is set, and the sheet is asked to expand.
                if(stationModel.getStationType().equals(StationModel.StationType.GROUP)) {
                    StationManager.getInstance().setGroupMode(false);
                    StationManager.getInstance().disableGroupMode();
                    StationManager.getInstance().setManualUngrouped(true);
                    stationAdapterCallback.expandSheet();
                } else {
                    ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                    if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        // STOP rows always pass -1; other rows pass the last index at which an
                        // equal model appears in the trip list, which is also -1 when it is not
                        // found there.
                        int stationIdx = -1;
                        if (!stationModel.getStationType().equals(StationModel.StationType.STOP)) {
                            stationIdx = StationManager.getInstance().getTripStationModels().lastIndexOf(stationModel);
                        }
                        stationAdapterCallback.openSearchStations(stationModel, stationIdx);
                    }
                }

            });


            // OnSingleClickListener is used so a fast double tap does not remove two stations.
            holder.removeIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                    if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        // The position is read again at click time; NO_POSITION means the row is
                        // already being removed or has no position in the adapter, so nothing
                        // happens.
                        int currentPosition = holder.getAdapterPosition();
                        // At least three stations must remain, so a list of exactly 3 cannot lose
                        // one; this matches the rule that shows the remove icon only when the size
                        // is above 3.
                        if (StationManager.getInstance().getSize() > 3 && currentPosition != RecyclerView.NO_POSITION) {
                            StationManager.getInstance().removeStation(currentPosition);

                            PIStationsAdapter.this.notifyItemRemoved(currentPosition);

                            if (recyclerViewCallback != null) {
                                // The model passed is the one captured at bind time, not a fresh
                                // read from StationManager.
                                recyclerViewCallback.onDeleteItem(stationModel);
                            }

                        }
                    }
                }
            });

            isDragging = false;

            // Start dragging when the drag handle is touched
            holder.dragIcon.setOnTouchListener((v, event) -> {

                // While a connection-error toast is showing the touch is not consumed, so no drag
                // starts.
                ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
                if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
                    ToastManager.getInstance().showDialogMsg();
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Only the first ACTION_DOWN starts a drag; isDragging is set only
                            // when a callback exists, so with no callback later touches keep
                            // trying.
                            if (!isDragging) {
                                // Notify the callback about drag start
                                if (recyclerViewCallback != null) {
                                    recyclerViewCallback.onDragItem(holderPosition, holder);
                                    isDragging = true;
                                }
                            }
                            // Returning true on ACTION_DOWN claims the gesture so the view keeps
                            // receiving the later move and up events.
                            return true;
                        // Up and cancel fall through to return false after the flag is cleared, so
                        // the view does not consume the end of the gesture.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Stop the drag operation
                            isDragging = false;
                            break;
                    }

                }
                return false;
            });

            // setIcon can overwrite the name text for GROUP rows, so it runs after the name is set
            // and before the favourite label below.
            holder.setIcon(stationModel, holderPosition);

            // Check if this station exists in the favorites list
            FavouriteResponseModel favoriteData = null;

            // Shared locations are matched by coordinates, floor and edge, and their row name
            // becomes the favourite's label when one is set; POIs are matched by id only and keep
            // their name.
            if (stationModel.getNavigationType() != null) {
                if (stationModel.getNavigationType().equals(NavigationType.SharedLocation)) {

                    // Check if this location exists in the favorites list
                    favoriteData = isSharedFavorites(stationModel.getLocation());
                    setTextFavoriteLabel(holder, stationModel, favoriteData);

                } else if (stationModel.getNavigationType().equals(NavigationType.PoI)) {

                    // Check if this POI exists in the favorites list
                    favoriteData = isPoiWithFavorites(stationModel.getPoi().getId());
                }
            }
            // The handle is reset to hidden on every bind, because updateDragIconVisibility only
            // ever shows it or hides it in the off-campus case, and a recycled holder could still
            // show it from an earlier row.
            holder.dragIcon.setVisibility(GONE);
            if(StationManager.getInstance().isAllowDragDrop() && !stationModel.getStationType().equals(StationModel.StationType.STOP) && !stationModel.getStationType().equals(StationModel.StationType.GROUP)) {
                holder.dragIcon.setVisibility(VISIBLE);
            }


            // A star shows only for a favourite that matched; navigation types other than
            // SharedLocation and PoI never get a star.
            holder.starIcon.setVisibility(favoriteData != null ? VISIBLE : GONE);
            holder.updateDragIconVisibility(stationModel);

            // The remove icon needs group mode off, more than three stations and a row that is not
            // a STOP; in every other case it is hidden.
            if (!StationManager.getInstance().isInGroupMode() && StationManager.getInstance().getSize() > 3 && !stationModel.getStationType().equals(StationModel.StationType.STOP)) {
                holder.removeIcon.setVisibility(VISIBLE);
            } else {
                holder.removeIcon.setVisibility(GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    /**
     * With no favourite or an empty label the name falls back to the location's own station name,
     * not the model's station name.
     */
    private static void setTextFavoriteLabel(@NonNull ViewHolder holder, StationModel stationModel, FavouriteResponseModel favoriteData) {
        holder.stationName.setText(favoriteData != null && (favoriteData.getLabel() != null && !favoriteData.getLabel().isEmpty()) ? favoriteData.getLabel() : stationModel.getLocation().getStationName());
    }

    /**
     * Favourites with a POI id of 0 are skipped, so an id of 0 never matches; the first match in
     * list order wins.
     */
    public FavouriteResponseModel isPoiWithFavorites(int id) {
        if (favoriteDataList == null || favoriteDataList.isEmpty()) {
            return null;
        }
        // Check if this POI exists in the favorites list
        return favoriteDataList.stream().filter(data -> data.getPoiId() != 0 && id == data.getPoiId()).findFirst().orElse(null);
    }

    /**
     * All four values must be equal for a match, so a point whose floor or edge differs from the
     * favourite's is not counted as a favourite.
     */
    public FavouriteResponseModel isSharedFavorites(DestinationLocation location) {
        if (location == null || favoriteDataList == null || favoriteDataList.isEmpty()) {
            return null;
        }
        // Check if this location exists in the favorites list
        return favoriteDataList.stream().filter(data -> data.getLocation() != null && location.getPointX() == data.getLocation().getX() && location.getPointY() == data.getLocation().getY() && location.getFloorId() == data.getLocation().getFloorId() && location.getEdgeId() == data.getLocation().getEdgeId()).findFirst().orElse(null);
    }


    /**
     * The count comes from getStations while rows are read through getAdapterStation; both belong
     * to StationManager.
     */
    @Override
    public int getItemCount() {

        return StationManager.getInstance().getStations().size();
    }

    /**
     * Gives the offset from the list size of the row that must not move. With 5 stations and the
     * maximum not reached the locked index is 5 - 1 = 4, the last row; once the maximum is reached
     * it is 5 - 0 = 5, which no row has, so no row is locked.
     */
    private static int getLastIndex() {
        return StationManager.getInstance().isMaximumAdded() ? 0 : 1;
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {

        StationModel stationA;
        StationModel stationB;

        stationA = StationManager.getInstance().getAdapterStation(fromPosition);
        stationB = StationManager.getInstance().getAdapterStation(toPosition);

        // The backup is taken before the locked-row check, so it is stored even for a move that is
        // refused.
        StationManager.getInstance().backUpStationList();

        // A move from or onto the locked row is ignored, and without notifyItemMoved the
        // RecyclerView keeps the old order.
        if (fromPosition == StationManager.getInstance().getStations().size() - getLastIndex() || toPosition == StationManager.getInstance().getStations().size() - getLastIndex()) {
            return;
        }
        // Swapping neighbours one step at a time moves the item while keeping the others in order:
        // moving from 1 to 3 swaps (1,2) then (2,3), so the rows at 2 and 3 each shift up by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                StationManager.getInstance().swapStations(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                StationManager.getInstance().swapStations(i, i - 1);

            }
        }
        // One notifyItemMoved for the whole range matches the chain of swaps, because both give
        // the same final order.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDragEnd() {
    }

    /**
     * The picked-up row gets a see-through white background and a short vibration.
     */
    @Override
    public void onRowSelected(ViewHolder viewHolder) {

        viewHolder.stationContainer.setBackgroundColor(context.getColor(R.color.com_penguin_nav_ui_white_trans));
        shakeIt();

    }

    @Override
    public void onRowClear(ViewHolder viewHolder) {

        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

        // While a connection-error toast is showing only its dialog appears, and the row keeps its
        // highlight and the drag flag stays as it was.
        if (currentShownToast != null && currentShownToast.isCurrentToastConnectionError()) {
            ToastManager.getInstance().showDialogMsg();
        } else {
            isDragging = false;
            viewHolder.stationContainer.setBackgroundColor(Color.TRANSPARENT);
            shakeIt();
            if (recyclerViewCallback != null) {
                // onSwitchItem runs once per drop, after all the onRowMoved steps of that drag.
                recyclerViewCallback.onSwitchItem();
            }
        }


    }

    /**
     * Returns the adapter so a call can be chained; it does not notify, so the caller must call
     * refresh or another notify method afterwards.
     */
    public PIStationsAdapter clear() {
        StationManager.getInstance().clearStations();
        return this;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Inner class, not static, because it needs the adapter's context for drawables, resources and
     * the database.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout stationContainer;

        private ImageView bigIcon;

        private ImageView smallIcon;

        private ConstraintLayout alphabeticContainer;

        private TextView alphabeticTxt;

        private TextView stationName;

        private TextView stationVenueGateName;


        private ImageView dragIcon;

        private ImageView removeIcon;

        private LinearLayoutCompat starIcon;

        private DotProgressBar dotProgressBar;

        public ConstraintLayout getStationContainer() {
            return stationContainer;
        }

        /**
         * Views are looked up once from the binding and styled with theme colours and fonts; the
         * remove icon starts hidden until onBindViewHolder decides.
         */
        public ViewHolder(@NonNull ComPenguinNavUiStationListBinding itemView) {
            super(itemView.getRoot());

            stationContainer = itemView.comPenguinNavUiBigStationContainer;
            bigIcon = itemView.comPenguinNavUiBigStationIcon;
            smallIcon = itemView.comPenguinNavUiSmallStationIcon;

            alphabeticContainer = itemView.comPenguinNavUiStationAlphabaticContainer;
            alphabeticTxt = itemView.comPenguinNavUiStationAlphabatic;

            stationName = itemView.comPenguinNavUiStationNameTxt;
            dragIcon = itemView.comPenguinNavUiStationDraggingImg;
            removeIcon = itemView.comPenguinNavUiRemoveStationIcon;

            stationVenueGateName = itemView.comPenguinNavUiStationVenueGateTxt;

            starIcon = itemView.comPenguinNavUiCircleStarContainer;

            FontUI.setFontStyle(FontUI.BUTTON3.get(), stationName);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), stationVenueGateName);

            dragIcon.setColorFilter(Theme.borderWhiteBackgroundColor.getvalue());
            removeIcon.setColorFilter(Theme.secondarySystemColor.getvalue());

            alphabeticContainer.setBackground(MUtils.modifyStrokeDrawable(context, R.drawable.com_penguin_nav_ui_circle_outline, Theme.poiCtaColor.getvalue()));
            removeIcon.setVisibility(View.GONE);

            // Check if the language is Arabic
            if (LANG_ID.equals("ar")) {
                // Arabic text gets 5 dp of extra vertical padding, turned into pixels with
                // rounding; at density 2.0 this is (int)(5 * 2.0 + 0.5) = 10 px, at 1.5 it is
                // (int)(7.5 + 0.5) = 8 px.
                final float scale = context.getResources().getDisplayMetrics().density;
                int paddingInPx = (int) (5 * scale + 0.5f);
                stationName.setPadding(0, paddingInPx, 0, paddingInPx);

                stationVenueGateName.setPadding(0, 0, 0, paddingInPx);
            }


        }

        /**
         * Chooses the row's icon by station type and navigation type; position is needed because
         * the first STATION row is drawn as a destination.
         */
        public void setIcon(StationModel station, int position) {

            // The tint is cleared first because holders are recycled and an earlier row's tint
            // would otherwise remain.
            alphabeticContainer.setBackgroundTintList(null);

            // A LOCATION row, or any row whose navigation type is UserLocation, gets the blue-dot
            // look: an aura-tinted big circle with a small blue dot on top.
            if (station.getStationType() == StationModel.StationType.LOCATION || station.getNavigationType() == NavigationType.UserLocation) {

                bigIcon.setImageDrawable(null);
                if (Theme.BlueDotAuraColor != null) {

                    bigIcon.setBackgroundTintList(ColorStateList.valueOf(Theme.BlueDotAuraColor.getvalue()));
                }
                bigIcon.setVisibility(VISIBLE);

                smallIcon.setImageDrawable(null);
                smallIcon.setBackground(MUtils.modifyBackgroundDrawable(context, R.drawable.com_penguin_nav_ui_circle_drawable, Theme.BlueDotColor.getvalue()));
                smallIcon.setVisibility(VISIBLE);

                alphabeticTxt.setVisibility(GONE);
                alphabeticContainer.setVisibility(GONE);
            } else if (station.getStationType() == StationModel.StationType.STATION) {


                // Position 0 counts as a destination; the other STATION rows get a badge label
                // built from position minus one, so the row at position 1 passes 0 to
                // positionToAlphabatic.
                if (position == 0) {

                    setDestinationIcon(station);
                } else {

                    bigIcon.setVisibility(VISIBLE);
                    smallIcon.setVisibility(GONE);

                    int iconColor = ContextCompat.getColor(context, R.color.com_penguin_nav_ui_white);


                    // The drawn badge is turned into a bitmap and set as the image, and the tint
                    // is cleared so the badge colours show unchanged.
                    StopStationsShapeDrawable icon = new StopStationsShapeDrawable(context, BITMAP_WIDTH, BITMAP_HEIGHT, iconColor, Theme.poiCtaColor.getColorHex(), positionToAlphabatic(position - 1), Color.BLACK);
                    bigIcon.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                    bigIcon.setImageDrawable(new BitmapDrawable(context.getResources(), icon.toBitmap()));

                    alphabeticTxt.setVisibility(GONE);
                    alphabeticContainer.setVisibility(GONE);
                }
            } else if (station.getStationType() == StationModel.StationType.DESTINATION) {
                setDestinationIcon(station);
            } else if (station.getStationType() == StationModel.StationType.GROUP) {

                // GROUP rows get a see-through tinted circle with a group glyph, and their name
                // text is replaced by the stop count and label.
                String trans50 = MUtils.setColorWithOpacity(true, Theme.poiCtaColor.getvalue());
                bigIcon.setImageDrawable(null);
                bigIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(trans50)));
                bigIcon.setVisibility(VISIBLE);
                smallIcon.setBackgroundResource(android.R.color.transparent);
                smallIcon.setImageResource(R.drawable.com_penguin_nav_ui_group);
                smallIcon.setColorFilter(Theme.sheetBackgroundColorData.getvalue());
                smallIcon.setVisibility(VISIBLE);
                alphabeticTxt.setVisibility(GONE);
                alphabeticContainer.setVisibility(GONE);

                // Only reached for GROUP rows, whose station name holds a count of stops.
                StringBuilder stationTxtName = getStopTxt(station);

                stationName.setText(stationTxtName);
            } else {


                // All remaining types get the translucent circle with an add glyph; the visibility
                // of the big icon is left as it was.
                String trans50 = MUtils.setColorWithOpacity(true, Theme.poiCtaColor.getvalue());
                bigIcon.setImageDrawable(null);
                bigIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(trans50)));

                smallIcon.setBackgroundResource(android.R.color.transparent);
                smallIcon.setImageResource(R.drawable.com_penguin_nav_ui_add);
                smallIcon.setVisibility(VISIBLE);
                alphabeticTxt.setVisibility(GONE);
                alphabeticContainer.setVisibility(GONE);
            }

            setStationVenueGateway(station);

        }

        /**
         * Builds "<count> <label>", picking the 3_10 string for counts from 3 to 10 and the 2_14
         * string for every other count; "5" gives the 3_10 label and "2" or "12" gives the 2_14
         * label.
         */
        @NonNull
        private StringBuilder getStopTxt(StationModel station) {
            StringBuilder stationTxtName = new StringBuilder();
            stationTxtName.append(station.getStationName());

            String stationNameLabel = context.getResources().getString(R.string.com_penguin_nav_ui_2_14_stop);
            // parseInt throws NumberFormatException for a name that is not a whole number, and
            // that exception ends in the catch of onBindViewHolder.
            int stopCount = Integer.parseInt(station.getStationName());
            if (stopCount >= 3 && stopCount <= 10) {
                stationNameLabel = context.getResources().getString(R.string.com_penguin_nav_ui_3_10_stop);
            }
            stationTxtName.append(" ").append(stationNameLabel);
            return stationTxtName;
        }

        /**
         * The second text line shows only for VenueGate or CampusGate stations with a non-empty
         * gate name; otherwise it is hidden so a recycled row does not keep old text.
         */
        public void setStationVenueGateway(StationModel station) {

            stationVenueGateName.setTextColor(Theme.secondarySystemColor.getvalue());
            if (station.getNavigationType() != null && (station.getNavigationType().equals(NavigationType.VenueGate) || station.getNavigationType().equals(NavigationType.CampusGate)) && (station.getLocation().getVenueGateName() != null && !Objects.equals(station.getLocation().getVenueGateName(), ""))) {

                stationVenueGateName.setText(station.getLocation().getVenueGateName());
                stationVenueGateName.setVisibility(VISIBLE);
            } else {
                stationVenueGateName.setVisibility(GONE);
            }

        }

        /**
         * supplyAsync with no executor runs the query on the common ForkJoinPool, off the main
         * thread; the POI id is turned into a String key.
         */
        public CompletableFuture<POIsPolygonModel> processPoiDataAsync(int stationIndex) {
            // Run the database query in a background thread
            return CompletableFuture.supplyAsync(() -> {
                // Perform the database query
                return RoomDB.getDatabase(PIStationsAdapter.this.context).poiPolygonsDao().getByID(String.valueOf(stationIndex));
            });
        }

        /**
         * With an icon URL the big image is filled from a cached bitmap or an async load; without
         * one only Parking and SharedLocation rows get an image, from the station's icon resource.
         */
        public void setDestinationIcon(StationModel station) {
            if (station.getIconUrl() != null) {

                bigIcon.setImageDrawable(null);

                // Gates use the venue card's cover image, and the campus cover when the card is a
                // campus; the image is only loaded while the Activity is not destroyed, since
                // Glide needs a live one.
                if (station.getNavigationType() == NavigationType.VenueGate || station.getNavigationType() == NavigationType.CampusGate) {
                    if (station.getIconBitmap() != null) {
                        bigIcon.setImageBitmap(station.getIconBitmap());
                    } else {
                        AsyncUtils.runAsyncTask(() -> {

                            return RoomDB.getDatabase(PIStationsAdapter.this.context).venueCardsDoa().getVenueByID(String.valueOf(station.getLocation().getStationId()));
                        }, (venueCard) -> {
                            // With no venue card the big image stays cleared, since
                            // setImageDrawable(null) ran above.
                            if (venueCard != null) {
                                if (context instanceof Activity) {
                                    if (!((Activity) context).isDestroyed()) {
                                        String imageUrl = venueCard.getCoverImageUrl();
                                        if (venueCard.isCampus()) {
                                            imageUrl = venueCard.getCampusCoverImageUrl();
                                        }

                                        Glide.with(context).load(imageUrl).centerCrop()
                                                .circleCrop()
                                                .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                                                .error(R.drawable.com_penguin_nav_ui_default_icon).into(bigIcon);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // A cached bitmap skips the database lookup.
                    if (station.getIconBitmap() != null) {
                        bigIcon.setImageBitmap(station.getIconBitmap());
                    } else {

                        // thenAcceptAsync runs off the main thread, so both branches post their
                        // view changes to the main looper.
                        this.processPoiDataAsync(station.getPoiId()).thenAcceptAsync(poiPolygonsModel -> {


                            // Icon priority: the category's framed icon, then the station's icon
                            // URL, then an empty string; a landmark with a non-empty landmark URL
                            // overrides them all.
                            if (poiPolygonsModel != null) {

                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(() -> {

                                    CategoryDetails categoryDetails = CategoryStorage.getCategoryById(station.getPoi().getCategoryId());
                                    String iconUrl = categoryDetails != null && categoryDetails.getFramedIconUrl() != null ? categoryDetails.getFramedIconUrl() : station.getIconUrl() != null ? station.getIconUrl() : "";


                                    if (poiPolygonsModel.isLandmark() != null && poiPolygonsModel.isLandmark() && poiPolygonsModel.getLandmarkIconUrl() != null && !poiPolygonsModel.getLandmarkIconUrl().isEmpty()) {
                                        iconUrl = poiPolygonsModel.getLandmarkIconUrl();
                                    }

                                    // A context that is not an Activity, or one that is destroyed
                                    // or finishing, or an empty URL, falls back to the default
                                    // icon instead of calling Glide.
                                    if (!(context instanceof Activity)
                                            || ((Activity) context).isDestroyed()
                                            || ((Activity) context).isFinishing() || (iconUrl == null || iconUrl.isEmpty())) {

                                        bigIcon.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                                        return;
                                    }


                                    Glide.with(context)
                                            .load(iconUrl)
                                            .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                                            .error(R.drawable.com_penguin_nav_ui_default_icon)
                                            .into(bigIcon);
                                });
                            } else {
                                // No polygon data found for this POI
                                new Handler(Looper.getMainLooper()).post(() -> bigIcon.setImageResource(R.drawable.com_penguin_nav_ui_default_icon)); // Default icon
                            }
                        });
                    }
                }
                // Runs right away, before the async branches finish, so tint and visibility are
                // already set when the image arrives later.
                bigIcon.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));

                bigIcon.setVisibility(VISIBLE);
                smallIcon.setVisibility(GONE);
            } else {
                // Both images are cleared first; for navigation types other than Parking and
                // SharedLocation they stay empty and their visibility is not changed.
                int iconId = station.getIcon();

                bigIcon.setImageDrawable(null);
                smallIcon.setImageDrawable(null);

                // Parking uses a theme-tinted big circle with the station's icon resource drawn
                // small on top.
                if (station.getNavigationType() == NavigationType.Parking) {
                    bigIcon.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));

                    smallIcon.setBackgroundResource(android.R.color.transparent);


                    bigIcon.setVisibility(VISIBLE);

                    smallIcon.setImageResource(iconId);
                    smallIcon.setVisibility(VISIBLE);
                }

                if (station.getNavigationType() == NavigationType.SharedLocation) {
                    bigIcon.setImageResource(iconId);
                    bigIcon.setVisibility(VISIBLE);
                    smallIcon.setVisibility(GONE);
                }


            }

            alphabeticTxt.setVisibility(GONE);
            alphabeticContainer.setVisibility(GONE);

        }

        /**
         * Hides the handle off campus when the first station is the user's location; otherwise it
         * shows it under the same rule onBindViewHolder uses and never hides it.
         */
        private void updateDragIconVisibility(StationModel stationModel) {
            if(PILocationManager.isOffCampus() &&  StationManager.getInstance().isFirstStationUserLocation()) {
                dragIcon.setVisibility(GONE);
            } else if(StationManager.getInstance().isAllowDragDrop() && !stationModel.getStationType().equals(StationModel.StationType.STOP) && !stationModel.getStationType().equals(StationModel.StationType.GROUP)) {
                dragIcon.setVisibility(VISIBLE);
            }

        }

    }

    /**
     * onDragItem receives the position captured at bind time and the holder; onSwitchItem is
     * called after a drop that was not blocked by a connection-error toast.
     */
    public interface RecyclerViewCallback {

        public void onDeleteItem(StationModel station);

        public void onSwitchItem();

        public void onDragItem(int position, ViewHolder holder);
    }

    /**
     * openSearchStations gets -1 as the index for STOP rows and for stations not found in the trip
     * list.
     */
    public interface StationAdapterCallback {

        void openSearchStations(StationModel stationModel, int index);

        void expandSheet();
    }

}
