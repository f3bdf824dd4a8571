/*
 * Backs a search results list: each PoiData record becomes a row with a name, an icon, floor and
 * venue labels, an optional distance and optional opening hours, and a progress footer can follow
 * the last row. setData must supply the Context and the AdapterListener before any row is bound,
 * because binding loads icons and wires clicks through them. Callers fill the list with setPOIs,
 * empty it with reset or resetAndrefresh, and toggle the footer with showLoader and hideLoader,
 * which add or drop one position after the data. POI icons come from a Room lookup that runs off
 * the calling thread, and its result is applied only if the row still shows the same record.
 */
package com.norveto.pennavmap.ui.fragments.map.search.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchPoiItemBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiItemLoadingBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.ScheduleClosesStatus;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.ScheduleChecker;
import com.norveto.pennavmap.utils.TextUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // ─── View types ────────────────────────────────────────────────────────────
    public static final int VIEW_TYPE_ITEM    = 1;
    /**
     * Any position outside the data list maps to this type, so the footer slot at index
     * poiList.size() always gets a loader holder.
     */
    public static final int VIEW_TYPE_LOADING = 3;

    // ─── State ─────────────────────────────────────────────────────────────────
    public boolean isLoading = false;

    /** Backing list of POI items. */
    private List<PoiData>          poiList        = new ArrayList<>();
    /**
     * Grows by the size of each list passed to setPOIs and returns to zero only in reset and
     * resetAndrefresh; onBindViewHolder compares positions against it to hide the divider on the
     * last row.
     */
    private int                    totalItemsCount = 0;

    // ─── Dependencies ──────────────────────────────────────────────────────────
    Context        mContext;
    /**
     * Receives the record id when a row is tapped; it must be set through setData before the user
     * can tap a row.
     */
    AdapterListener listener;

    // ─── Config ────────────────────────────────────────────────────────────────
    private boolean isShowSchedule = false;
    /**
     * Search text passed to the row holders, which make the matching part of each name bold and
     * bigger.
     */
    private String  query;
    /**
     * Read once when the adapter is created; POI rows whose venue id equals its ID are treated as
     * outdoor and lose their floor label.
     */
    private Venue   defaultVenue   = PIDBManager.getDefaultVenue();

    // ──────────────────────────────────────────────────────────────────────────
    // Setters / getters
    // ──────────────────────────────────────────────────────────────────────────

    public void setQuery(String query)           { this.query = query; }
    /**
     * Takes effect on the next bind, since showSchedule reads the flag for each row.
     */
    public void setShowSchedule(boolean showSchedule) { this.isShowSchedule = showSchedule; }

    // ──────────────────────────────────────────────────────────────────────────
    // RecyclerView overrides
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public int getItemCount() {
        // The footer adds one slot only while isLoading is true, so showLoader and hideLoader must
        // flip the flag before they notify for the counts to agree.
        return poiList.size() + (isLoading ? 1 : 0);
    }

    /**
     * Positions inside the list are data rows and every other position is the footer; with 4 items
     * and the loader shown, positions 0 to 3 are items and position 4 is loading.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= poiList.size()) return VIEW_TYPE_LOADING;
        return (poiList.get(position) instanceof PoiData && position < poiList.size())
                ? VIEW_TYPE_ITEM
                : VIEW_TYPE_LOADING;
    }

    /**
     * Any view type other than VIEW_TYPE_ITEM inflates the loading layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            return new POIViewHolder(ComPenguinNavUiAllSearchPoiItemBinding.inflate(inflater, parent, false));
        } else {
            return new LoaderViewHolder(ComPenguinNavUiItemLoadingBinding.inflate(inflater, parent, false));
        }
    }

    /**
     * Only POI rows are filled here; loader holders get nothing bound. initState runs first so a
     * recycled row does not keep the visibility of the record it showed before, and the schedule,
     * type-specific labels and distance are then applied in that order. Because the distance
     * section runs last, it has the final say over dot1.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof POIViewHolder poiViewHolder) {
            PoiData poi = poiList.get(position);

            poiViewHolder.initState();
            poiViewHolder.showSchedule(mContext, isShowSchedule, poi);
            poiViewHolder.nameTextView.setText(
                    UtilsLanguage.getNameAsLanguageSelected(poi.getName())
            );

            poiViewHolder.directoryContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    switch (poi.getType()) {
                        case POI    -> listener.onSelectPOI(poi.getId());
                        case VENUE  -> listener.onSelectVenue(poi.getId());
                        case CAMPUS -> listener.onSelectCampus(poi.getId());
                    }
                }
            });

            setIconImage(poiViewHolder, poi);

            // ── Floor / venue labels ───────────────────────────────────────────
            try {
                poiViewHolder.floorName.setText(
                        UtilsLanguage.getNameAsLanguageSelected(poi.getFloor().getName())
                );
                poiViewHolder.venueName.setText(
                        UtilsLanguage.getNameAsLanguageSelected(poi.getVenue().getName())
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ── Divider visibility (hide on last item) ─────────────────────────
            if (position == totalItemsCount - 1) {
                poiViewHolder.directoryDivider.setVisibility(View.GONE);
            } else {
                poiViewHolder.directoryDivider.setVisibility(View.VISIBLE);
            }

            if (poi.getType() == PoiData.RecordType.VENUE) {
                poiViewHolder.showVenueInfo(query);
            }

            if (poi.getType() == PoiData.RecordType.POI) {
                boolean isOutdoor = poi.getVenue() != null &&
                        poi.getVenue().getId() == defaultVenue.ID;
                poiViewHolder.showPOIInfo(isOutdoor, query);
            }

            // ── Distance display ───────────────────────────────────────────────
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if ((currentShownToast != null && currentShownToast.toastStatus())
                    || ToastManager.getInstance().isOffCampus()) {
                hideDistance(poiViewHolder);
            } else if (poi.getDistance() != null) {
                try {
                    String distance = String.valueOf(
                            (int) Math.ceil(Double.parseDouble(poi.getDistance()))
                    );
                    poiViewHolder.distsance.setText(
                            poi.getDistance() != null
                                    ? distance + mContext.getResources()
                                    .getString(R.string.com_penguin_nav_uiM)
                                    : ""
                    );
                    poiViewHolder.distsance.setVisibility(View.VISIBLE);
                    poiViewHolder.dot1.setVisibility(
                            poi.getType().equals(PoiData.RecordType.POI)
                                    ? View.VISIBLE : View.GONE
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    hideDistance(poiViewHolder);
                }
            } else {
                hideDistance(poiViewHolder);
            }
        }
    }

    /** Hides the distance label and the dot-1 separator. */
    private static void hideDistance(POIViewHolder poiViewHolder) {
        // Both views are hidden together so no separator remains without a distance beside it.
        poiViewHolder.distsance.setVisibility(View.GONE);
        poiViewHolder.dot1.setVisibility(View.GONE);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Icon loading
    // ──────────────────────────────────────────────────────────────────────────

    /** Picks the correct icon loading strategy based on record type. */
    private void setIconImage(POIViewHolder poiViewHolder, PoiData poi) {
        // The POI lookup finishes after binding, so its result is applied only while the holder
        // still shows this record.
        poiViewHolder.itemView.setTag(poi);
        // POI icons go through the asynchronous lookup, while venues and campuses load their cover
        // image directly through Glide, cropped to a circle, with the default icon as placeholder
        // and error image.
        switch (poi.getType()) {
            case POI           -> loadPoiIcon(poiViewHolder, poi);
            case VENUE, CAMPUS -> {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                        .error(R.drawable.com_penguin_nav_ui_default_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop());

                Glide.with(mContext)
                        .load(poi.getCoverImage())
                        .apply(requestOptions)
                        .into(poiViewHolder.iconImageView);
            }
        }
    }

    /** Asynchronously fetches POI polygon data from the local Room DB. */
    public CompletableFuture<POIsPolygonModel> processPoiDataAsync(int poiID) {
        // supplyAsync with no executor runs the Room query on the common ForkJoinPool, keeping the
        // database read off the thread that binds rows; the id is passed to the DAO as a string.
        return CompletableFuture.supplyAsync(
                () -> RoomDB.getDatabase(mContext).poiPolygonsDao()
                        .getByID(String.valueOf(poiID))
        );
    }

    /**
     * Loads a POI icon.
     * Priority: landmark icon URL → category framed icon URL → default drawable.
     */
    public void loadPoiIcon(POIViewHolder poiViewHolder, PoiData poi) {
        // The category framed icon URL is the default choice, and a landmark icon replaces it only
        // when isLandmark is true and its URL is non-empty. For example, a landmark polygon with a
        // non-empty icon URL wins over the category icon, while a polygon marked not landmark
        // keeps the category URL. An empty result and a missing polygon both end with the default
        // drawable.
        processPoiDataAsync(poi.getId()).thenAccept(poiPolygon -> {
            if (poiPolygon != null) {
                AsyncUtils.runOnUiThread(() -> {
                    if (poiViewHolder.itemView.getTag() != poi) {
                        return;
                    }
                    String iconUrl = (poi.getPrimaryCategory() != null &&
                            poi.getPrimaryCategory().getFramedIconUrl() != null)
                            ? poi.getPrimaryCategory().getFramedIconUrl()
                            : "";

                    if (poiPolygon.isLandmark() != null
                            && poiPolygon.isLandmark()
                            && poiPolygon.getLandmarkIconUrl() != null
                            && !poiPolygon.getLandmarkIconUrl().isEmpty()) {
                        iconUrl = poiPolygon.getLandmarkIconUrl();
                    }

                    if (!iconUrl.isEmpty()) {
                        Glide.with(mContext)
                                .load(iconUrl)
                                .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                                .error(R.drawable.com_penguin_nav_ui_default_icon)
                                .into(poiViewHolder.iconImageView);
                    } else {
                        poiViewHolder.iconImageView.setImageResource(
                                R.drawable.com_penguin_nav_ui_default_icon
                        );
                    }
                });
            } else {
                AsyncUtils.runOnUiThread(() -> {
                    if (poiViewHolder.itemView.getTag() == poi)
                        poiViewHolder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                });
            }
        });
    }

    // ──────────────────────────────────────────────────────────────────────────
    // ViewHolders
    // ──────────────────────────────────────────────────────────────────────────

    /** Holds references to all views of ComPenguinNavUiAllSearchPoiItemBinding. */
    public static class POIViewHolder extends RecyclerView.ViewHolder {
        /**
         * All views are looked up once here and reused for every record bound to this holder.
         */
        public ConstraintLayout directoryContainer;
        public TextView         nameTextView;
        public TextView         floorName;
        public TextView         venueName;
        public TextView         distsance;
        public View             directoryDivider;
        public ImageView        iconImageView;

        // Operating-hours views
        ImageView dot1, dot2, dot3;
        public TextView status;
        public TextView timeSlot;

        public POIViewHolder(@NonNull ComPenguinNavUiAllSearchPoiItemBinding binding) {
            super(binding.getRoot());

            directoryContainer = binding.comPenguinNavUiAllDirectoryContainerInfo;
            nameTextView       = binding.comPenguinNavUiAllDirectoryPoiName;
            directoryDivider   = binding.comPenguinNavUiAllDirectoryItemDivider;
            distsance          = binding.comPenguinNavUiAllDirectoryPoiDistance;
            venueName          = binding.comPenguinNavUiAllDirectoryPoiVenue;
            floorName          = binding.comPenguinNavUiAllDirectoryPoiFloor;
            timeSlot           = binding.comPenguinNavUiAllDirectoryPoiTimeSlot;
            status             = binding.comPenguinNavUiAllDirectoryPoiStatus;

            FontUI.setFontStyle(
                    FontUI.CAPTION2.get(),
                    new TextView[]{status, timeSlot, floorName, venueName, distsance}
            );

            iconImageView     = binding.comPenguinNavUiAllDirectoryIcon;
            dot1              = binding.comPenguinNavUiDot1;
            dot2              = binding.comPenguinNavUiDot2;
            dot3              = binding.comPenguinNavUiDot3;

            nameTextView.setTextColor(Theme.mainTextColor.getvalue());
            distsance.setTextColor(Theme.secondarySystemColor.getvalue());
            floorName.setTextColor(Theme.secondarySystemColor.getvalue());
            venueName.setTextColor(Theme.secondarySystemColor.getvalue());
            timeSlot.setTextColor(Theme.secondarySystemColor.getvalue());
            status.setTextColor(Color.RED);

            binding.comPenguinNavUiSearchMainContainerInfo
                    .setBackgroundTintList(ColorStateList.valueOf(
                            Theme.sheetBackgroundColorData.getvalue()));
            directoryContainer
                    .setBackgroundTintList(ColorStateList.valueOf(
                            Theme.sheetBackgroundColorData.getvalue()));
            directoryDivider
                    .setBackgroundTintList(ColorStateList.valueOf(
                            Theme.whiteBackgroundBorderColor.getvalue()));
        }

        // ── Operating-hours display ────────────────────────────────────────────

        public void showSchedule(Context mContext, Boolean isShow, PoiData poi) {
            // A null or empty schedule hides the hours views and skips building a ScheduleChecker.
            if (poi.getSchedule() == null || poi.getSchedule().isEmpty()) {
                hideoperatingHours();
                return;
            }

            ScheduleChecker    scheduleChecker = new ScheduleChecker(poi.getSchedule(), mContext);
            ScheduleClosesStatus scheduleStatus  = scheduleChecker.getScheduleClosesStatus();

            // Hides the hours views first so that every branch below starts from a hidden state
            // and only shows what it needs.
            hideoperatingHours();

            if (isShow) {
                // The status checks are tried in order: closed on all days, open now, today is an
                // off day, opens later today, and then any other closed state. Only the open-now
                // branch hides dot3 and shows today's times; each other visible branch shows the
                // next opening after the opens label.
                if (scheduleStatus.isClosedAllDays()) {
                    hideoperatingHours();
                } else if (scheduleStatus.isOpenNow()) {
                    status.setVisibility(View.VISIBLE);
                    timeSlot.setVisibility(View.VISIBLE);
                    dot3.setVisibility(View.GONE);
                    status.setText(mContext.getString(R.string.com_penguin_nav_ui_open_state));
                    status.setTextColor(mContext.getColor(R.color.com_penguin_nav_ui_green));
                    timeSlot.setText(scheduleChecker.checkTodayAvailability(mContext));
                    // The status color is set twice; the Theme color set last is the one that
                    // shows.
                    status.setTextColor(Theme.openColor.getvalue());
                } else if (scheduleStatus.isTodayOffDay()) {
                    status.setVisibility(View.VISIBLE);
                    timeSlot.setVisibility(View.VISIBLE);
                    dot3.setVisibility(View.VISIBLE);
                    status.setText(mContext.getString(R.string.com_penguin_nav_ui_tod_state));
                    timeSlot.setText(mContext.getString(R.string.com_penguin_nav_ui_opens_state)
                            + "  " + scheduleChecker.checkNextAvailability(mContext));
                    status.setTextColor(mContext.getColor(R.color.com_penguin_nav_ui_pen_dark_red));
                    status.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                } else if (scheduleStatus.isOpenningToday()) {
                    status.setVisibility(View.VISIBLE);
                    timeSlot.setVisibility(View.VISIBLE);
                    dot3.setVisibility(View.VISIBLE);
                    status.setText(mContext.getString(R.string.com_penguin_nav_ui_closed_state));
                    timeSlot.setText(mContext.getString(R.string.com_penguin_nav_ui_opens_state)
                            + "  " + scheduleChecker.checkNextAvailability(mContext));
                    status.setTextColor(mContext.getColor(R.color.com_penguin_nav_ui_pen_dark_red));
                    status.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                } else {
                    status.setVisibility(View.VISIBLE);
                    timeSlot.setVisibility(View.VISIBLE);
                    dot3.setVisibility(View.VISIBLE);
                    // This timeSlot text is replaced two lines below by the opens label followed
                    // by the next opening time.
                    timeSlot.setText(scheduleChecker.checkNextAvailability(mContext));
                    status.setText(mContext.getString(R.string.com_penguin_nav_ui_closed_state));
                    timeSlot.setText(mContext.getString(R.string.com_penguin_nav_ui_opens_state)
                            + "  " + scheduleChecker.checkNextAvailability(mContext));
                    status.setTextColor(Theme.closedAndExitNavigationColor.getvalue());
                }
            } else {
                hideoperatingHours();
            }
        }

        /**
         * Covers only the schedule views; the floor, venue and distance views are handled by
         * initState, the show methods and hideDistance.
         */
        private void hideoperatingHours() {
            status.setVisibility(View.GONE);
            timeSlot.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);
        }

        /** Resets all optional views to hidden at the start of each ViewHolder pass. */
        public void initState() {
            // The status and timeSlot views are not reset here; showSchedule, which the adapter
            // calls right after, hides or fills them.
            floorName.setVisibility(View.GONE);
            venueName.setVisibility(View.GONE);
            dot1.setVisibility(View.GONE);
            dot2.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);
        }

        /** Shows sub-labels appropriate for a VENUE result. */
        public void showVenueInfo(String query) {
            // Venue rows keep the floor label hidden from initState, so only the name remains,
            // with the query text made bold and bigger.
            venueName.setVisibility(View.GONE);
            dot1.setVisibility(View.GONE);
            dot2.setVisibility(View.GONE);
            FontUI.setFontStyle(FontUI.BUTTON3.get(), nameTextView);
            TextUtils.makeStringBoldAndBiggerInTextView(nameTextView, query);
        }

        /**
         * Shows sub-labels appropriate for a POI result.
         *
         * @param isOutdoor {@code true} when the POI belongs to the outdoor / default venue.
         * @param query     Raw search string, used to bold the matching portion of the name.
         */
        public void showPOIInfo(Boolean isOutdoor, String query) {
            // dot1 follows whatever text the distance label holds at this point, and the distance
            // section of onBindViewHolder runs afterwards and sets dot1 again for POI rows.
            venueName.setVisibility(View.VISIBLE);
            if (distsance.getText().length() > 0) {
                dot1.setVisibility(View.VISIBLE);
            }
            dot2.setVisibility(View.VISIBLE);
            // Outdoor POIs show no floor, so the floor label and the dot2 separator before it are
            // hidden together.
            floorName.setVisibility(isOutdoor ? View.GONE : View.VISIBLE);
            dot2.setVisibility(isOutdoor ? View.GONE : View.VISIBLE);
            FontUI.setFontStyle(FontUI.BUTTON3.get(), nameTextView);
            TextUtils.makeStringBoldAndBiggerInTextView(nameTextView, query);
        }
    }

    /** Holds the progress indicator for the loading footer. */
    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The progress bar is shown or hidden through bind, based on the adapter's isLoading flag.
         */
        ProgressBar progressBar;

        public LoaderViewHolder(@NonNull ComPenguinNavUiItemLoadingBinding binding) {
            super(binding.getRoot());
            progressBar = binding.comPenguinNavUiDirectoryLoader;
        }

        public void bind(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Adapter event callbacks
    // ──────────────────────────────────────────────────────────────────────────

    /** Implemented by the host to handle item selection. */
    public interface AdapterListener {
        /**
         * Each method receives the id of the tapped record; the adapter calls the one that matches
         * the record type, and a type outside POI, VENUE and CAMPUS triggers none of them.
         */
        void onSelectPOI(int id);
        void onSelectVenue(int id);
        void onSelectCampus(int id);
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Data helpers
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Replaces all existing items with {@code pois} and, if the list was empty,
     * fully refreshes the adapter; otherwise notifies an inserted range.
     *
     * <p>Passing {@code null} delegates to {@link #resetAndrefresh()}.
     */
    public void setPOIs(List<PoiData> pois) {
        // The incoming list is copied into a new ArrayList, so later changes to the caller's list
        // do not reach the adapter. After a reset, passing 8 items leaves totalItemsCount at 8 and
        // a full refresh runs because the old size was 0; when rows were already shown, an insert
        // of pois.size() rows at oldSize is reported instead.
        if (pois != null) {
            int oldSize = poiList.size();
            poiList = new ArrayList<>();
            poiList.addAll(pois);
            totalItemsCount += pois.size();
            if (oldSize == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(oldSize, pois.size());
            }
        } else {
            resetAndrefresh();
        }
    }

    /** Returns the live backing list (callers must not mutate without calling a notify method). */
    public List<PoiData> getPoiList() { return poiList; }

    /** Clears the list and counter without triggering a UI refresh. */
    public void reset() {
        // With no notify call, the caller has to tell RecyclerView about the change before the
        // next layout so its cached item count matches getItemCount.
        totalItemsCount = 0;
        poiList.clear();
    }

    /** Clears the list, counter, and triggers a full adapter refresh. */
    public void resetAndrefresh() {
        // The null check guards against poiList being null when this runs; the counter and the
        // list are cleared before the full refresh is reported.
        totalItemsCount = 0;
        if (poiList != null) poiList.clear();
        notifyDataSetChanged();
    }

    /**
     * Initializes the adapter with the host {@link Context} and the listener
     * that receives selection events.
     */
    public void setData(Context mContext, AdapterListener listener) {
        // Must run before the first bind, because icon loading, the Room lookup, the distance text
        // and row clicks all use these two fields.
        this.mContext = mContext;
        this.listener = listener;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Loading state
    // ──────────────────────────────────────────────────────────────────────────

    /** Shows the loading footer if not already shown. */
    public void showLoader() {
        // The footer goes at index poiList.size(), the slot that getItemCount adds while isLoading
        // is true, and the flag guard keeps repeated calls from inserting a second footer.
        try {
            if (!isLoading) {
                isLoading = true;
                notifyItemInserted(poiList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hides the loading footer if currently visible. */
    public void hideLoader() {
        // The footer is removed from the same index showLoader used, and the flag is cleared first
        // so the count the RecyclerView reads has already dropped by one.
        try {
            if (isLoading) {
                isLoading = false;
                notifyItemRemoved(poiList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Empty state
    // ──────────────────────────────────────────────────────────────────────────

    /** Returns {@code true} when the visible list contains no real data items. */
    public boolean isEmpty() {
        // Returns true when the list holds no items, and also when the loader is shown and the
        // list holds exactly one item.
        return (isLoading && poiList.size() == 1) || poiList.size() == 0;
    }
}
