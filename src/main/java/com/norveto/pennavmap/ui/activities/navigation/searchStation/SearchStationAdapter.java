/*
 * Shows a mixed search result list in a RecyclerView, holding every row in one untyped list where
 * each element's runtime class decides its view type and layout. Fixed rows (current location,
 * parking, shared location, a header string, a no-match message) are placed by scanning the list
 * for existing rows, while POI and favourite batches are appended after them and replace each
 * other. A loading row is not stored in the list; it is added past the end whenever isLoading is
 * true. Taps are sent to AdapterListener unless ToastManager has a connection message, in which
 * case its dialog is shown instead. Icons for POIs and favourites come from a Room lookup on a
 * background thread, then Glide on the UI thread, after checking that the holder still shows the
 * same item. setData must be called before rows are bound, because binding and clicks use mContext
 * and listener.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchPoiItemBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiItemLoadingBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiLayoutResultSearchFailMessageBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiLocationViewHolderBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiParkingViewHolderBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiRecyclerHeaderTextBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiSharedInfoViewBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.NoMatches;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.ParkingInfo;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.navigation.DestinationLocation;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.models.ShareBaseModel;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders.FavViewHolder;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders.LocationViewHolder;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders.NoMatchViewHolder;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders.POIViewHolder;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders.ParkingViewHolder;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders.SharedInfoViewHolder;
import com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders.TextHeaderViewHolder;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.IntStream;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;

/**
 * Fixed rows end up ordered location, parking, shared, header when the setters run, since each one
 * searches for the rows it must follow. POIs, favourites and the no-match row are appended at the
 * end.
 */
public class SearchStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. VIEW_TYPE_LOADING also serves as the fallback for
     * out-of-range positions and unknown element classes.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    private final static int FAVORITE_TYPE = 2;
    public static final int VIEW_TYPE_LOADING = 3;
    public static final int VIEW_TYPE_LOCATION = 4;
    public static final int VIEW_TYPE_PARKING = 5;
    public static final int VIEW_TYPE_SHARED = 6;
    public static final int VIEW_TYPE_HEADER_TEXT = 7;
    public static final int VIEW_TYPE_NO_MATCH = 8;
    /**
     * Elements of PoiData, FavouriteResponseModel, ParkingInfo, PILocation, ShareLocationModel,
     * String and NoMatches share this list. getPoiList hands out this same instance.
     */
    private final List<Object> poiList = new ArrayList<>();
    AdapterListener listener;
    /**
     * When true, getItemCount reports one extra row at index poiList.size(), which is bound as the
     * loader.
     */
    public boolean isLoading = false;
    private boolean isShowSchedule = false;

    Context mContext;
    /**
     * Raised by each fixed-row insert and by each setPOIs batch, lowered by fixed-row removals,
     * and zeroed by reset. The two clearItemsOf methods leave it unchanged.
     */
    private int totalItemsCount = 0;
    /**
     * Number of fixed rows inserted minus those removed. reset clears the list but does not zero
     * this count.
     */
    private int totalStaticItemCount = 0;
    /**
     * Read once at construction. Its ID marks a POI as outdoor, and it is passed to the favourite
     * holder.
     */
    private Venue defaultVenue;
    /**
     * Passed to showVenueInfo and showPOIInfo when rows are bound. Setting it does not notify, so
     * visible rows only change on their next bind.
     */
    private String query;
    private boolean isShowText = true;

    /**
     * PIDBManager supplies the default venue once here. A POI row with a venue later reads
     * defaultVenue.ID, so that call must not have returned null.
     */
    public SearchStationAdapter() {
        defaultVenue = PIDBManager.getDefaultVenue();
    }
    public void setQuery(String query) {
        this.query = query;
    };
    /**
     * No notification is sent; the schedule flag applies only to POI rows bound afterwards.
     */
    public void setShowSchedule(boolean isShow) {
        this.isShowSchedule = isShow;
    };

    /**
     * Positions outside poiList, such as the loader row at poiList.size(), return
     * VIEW_TYPE_LOADING. Otherwise the class checks run in order and an unmatched class also
     * yields loading. Example: [PILocation, "Results", PoiData] with isLoading true gives types 4,
     * 7, 1 and 3 for positions 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= poiList.size()) {
            return VIEW_TYPE_LOADING;
        }
        if (poiList.get(position) instanceof FavouriteResponseModel && position < poiList.size()) {
            return FAVORITE_TYPE;
        } else if (poiList.get(position) instanceof PoiData && position < poiList.size()) {
            return VIEW_TYPE_ITEM;
        } else if (poiList.get(position) instanceof ParkingInfo && position < poiList.size()) {
            return VIEW_TYPE_PARKING;
        } else if (poiList.get(position) instanceof PILocation && position < poiList.size()) {
            return VIEW_TYPE_LOCATION;
        } else if (poiList.get(position) instanceof ShareLocationModel && position < poiList.size()) {
            return VIEW_TYPE_SHARED;
        } else if(poiList.get(position) instanceof String && position < poiList.size()){
            return VIEW_TYPE_HEADER_TEXT;
        }else if(poiList.get(position) instanceof NoMatches && position < poiList.size()){
            return VIEW_TYPE_NO_MATCH;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    /**
     * A null value is ignored. There is no check for an existing parking row, so each call inserts
     * another one. position must be between 0 and the list size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void setParkingInfo(ParkingInfo parkingInfo, int position) {
        if (parkingInfo != null) {
            // Insert at the given position
            poiList.add(position, parkingInfo);
            // Update counters
            totalItemsCount += 1;
            totalStaticItemCount += 1;
            // Notify adapter
            notifyItemInserted(position);
        }
    }

    /**
     * All four conditions must hold: a last known location exists, no bluetooth/location toast is
     * shown, no PILocation row is already present, and StationManager does not already include the
     * user location. The inserted object is the result of a second getLastKnownLocation call.
     */
    public void setLocationInfo() {
        if(PILocationManager.getLastKnownLocation() != null && !ToastsMsgStatus.isBluetoothOrLocationToastShown() && getLocationFound() == -1 && !StationManager.getInstance().isUserLocationIncluded()){
            // Insert at the beginning to make it first
            poiList.add(0, PILocationManager.getLastKnownLocation());
            // Update counters
            totalItemsCount += 1;
            totalStaticItemCount += 1;
            // Notify adapter
            notifyItemInserted(0);
        }
    }

    /**
     * Appends with no duplicate check, so two calls give two no-match rows, and removeNoMatchFound
     * removes only the first. Later POI batches are appended after this row.
     */
    public void setNoMatchFound(){

            poiList.add(new NoMatches());
            // Update counters
            totalItemsCount += 1;
            totalStaticItemCount += 1;
            // Notify adapter
            notifyItemInserted(poiList.size() - 1);

    }
    /**
     * Removes only the first NoMatches row and refreshes the whole list. Counters drop by one only
     * when a row was found.
     */
    public void removeNoMatchFound(){
        int NoMatchFoundIndex=getNoMatchFound();

        if(NoMatchFoundIndex != -1){
            poiList.remove(NoMatchFoundIndex);
            // Update counters
            totalItemsCount -= 1;
            totalStaticItemCount -= 1;
            // Notify adapter
            notifyDataSetChanged();
        }
    }
    /**
     * Removes the first PILocation row, if any, with a full refresh.
     */
    public void removeLocationInfo() {

        int LocationInfoFoundIndex = getLocationFound();

        if (LocationInfoFoundIndex != -1) {
            poiList.remove(LocationInfoFoundIndex);
            // Update counters
            totalItemsCount -= 1;
            totalStaticItemCount -= 1;

            // Notify adapter
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the index of the first NoMatches element, or -1 when there is none.
     */
    public int getNoMatchFound() {
        return IntStream.range(0, poiList.size())
                .filter(index -> poiList.get(index) instanceof NoMatches)
                .findFirst()
                .orElse(-1);
    }
    /**
     * Index of the first PILocation row, or -1. setLocationInfo uses it to avoid inserting a
     * second location row.
     */
    public int getLocationFound() {
        return IntStream.range(0, poiList.size())
                .filter(index -> poiList.get(index) instanceof PILocation)
                .findFirst()
                .orElse(-1);
    }

    public int getTotalStaticItemCount() {
        return totalStaticItemCount;
    }

    /**
     * Only one shared row is allowed. It goes right after the first parking row, or at index 0
     * when there is none, which puts it ahead of a location row. Example: for [PILocation,
     * ParkingInfo, PoiData], parkingIndex is 1, so the row is inserted at 2.
     */
    public void setSharedInfo(ShareLocationModel shareLocationModel) {
        if (shareLocationModel != null && getSharedInfoItem() == -1) {

            int parkingIndex = IntStream.range(0, poiList.size())
                    .filter(index -> poiList.get(index) instanceof ParkingInfo)
                    .findFirst()
                    .orElse(-1);

            int insertIndex = (parkingIndex >= 0) ? parkingIndex + 1 : 0;

            // Update counters
            totalItemsCount += 1;
            totalStaticItemCount += 1;

            // Insert shareLocationModel in poiList
            poiList.add(insertIndex, shareLocationModel);

            // Notify adapter
            notifyDataSetChanged();
        }
    }

    /**
     * A null header is ignored. An existing String row is replaced in place with no counter
     * change. Otherwise the header goes after the first shared row, else after the first parking
     * row, else after the location row, else at 0. Example: for [PILocation, ParkingInfo], shared
     * is -1 and parking is 1, so the header is inserted at 2.
     */
    public void setHeaderText(String headerText) {

        if (headerText != null) {

            int headerindex = getHeaderTextItem();

            if( headerindex == -1) {
                //---------- Find the insertion index based on previous items ------------------
                int parkingIndex = IntStream.range(0, poiList.size())
                        .filter(index -> poiList.get(index) instanceof ParkingInfo)
                        .findFirst()
                        .orElse(-1);

                int sharedInfoIndex = IntStream.range(0, poiList.size())
                        .filter(index -> poiList.get(index) instanceof ShareLocationModel)
                        .findFirst()
                        .orElse(-1);

                int userLocationIndex = IntStream.range(0, poiList.size())
                        .filter(index -> poiList.get(index) instanceof PILocation)
                        .findFirst()
                        .orElse(-1);

                int insertIndex = 0;
                if (sharedInfoIndex >= 0) {
                    insertIndex = sharedInfoIndex + 1;
                } else if (parkingIndex >= 0) {
                    insertIndex = parkingIndex + 1;
                } else if (userLocationIndex >= 0) {
                    insertIndex = userLocationIndex + 1;
                }
                //---------------------------------------------------------------


                // Update counters
                totalItemsCount += 1;
                totalStaticItemCount += 1;

                // Insert headerText in poiList
                poiList.add(insertIndex, headerText);

                // Notify adapter
                notifyDataSetChanged();
            }else{

                // Replacing in place keeps the row's position, so only that one row needs
                // rebinding.
                poiList.set(headerindex, headerText);

                // Notify change
                notifyItemChanged(headerindex);
            }
        }
    }

    /**
     * Removes the first String row, updates both counters and refreshes everything.
     */
    public void removeHeaderText() {

        int headerIndex = getHeaderTextItem();

        if (headerIndex != -1) {
            poiList.remove(headerIndex);
            // Update counters
            totalItemsCount -= 1;
            totalStaticItemCount -= 1;
            // Notify adapter
            notifyDataSetChanged();
        }
    }
    /**
     * Any String element counts as the header. setHeaderText replaces an existing String rather
     * than adding a second one.
     */
    public int getHeaderTextItem() {
        return IntStream.range(0, poiList.size())
                .filter(index -> poiList.get(index) instanceof String)
                .findFirst()
                .orElse(-1);
    }

    /**
     * Index of the first ShareLocationModel row, or -1. setSharedInfo uses it to keep a single
     * shared row.
     */
    public int getSharedInfoItem() {
        return IntStream.range(0, poiList.size())
                .filter(index -> poiList.get(index) instanceof ShareLocationModel)
                .findFirst()
                .orElse(-1);
    }

    /**
     * Favourites and previous POIs are removed first, and each removal triggers a full refresh. A
     * null list leaves only the fixed rows. oldSize is measured after clearing, so it equals the
     * fixed-row count. Example: with a location and a header row, 10 POIs give
     * notifyItemRangeInserted(2, 10). With no fixed rows, a full refresh is used instead.
     */
    public void setPOIs(List<PoiData> objects) {

        clearItemsOfFavTypeItem();
        clearItemsOfPOITypeItem();

        if (objects == null) {
            clearItemsOfPOITypeItem();
            return;
        }
        int oldSize = poiList.size();
        poiList.addAll(objects);
        totalItemsCount += objects.size();
        // Check if it's the first load for a new query
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, objects.size());
        }
    }

    /**
     * Clears POIs and previous favourites, then appends. objects must not be null, as
     * ArrayList.addAll throws NullPointerException on null. Neither counter is changed here.
     */
    public void setFavorites(List<FavouriteResponseModel> objects) {
        clearItemsOfPOITypeItem();
        clearItemsOfFavTypeItem();
        // Add the items to the end of the poiList
        poiList.addAll(objects);
        // Notify adapter
        notifyDataSetChanged();
    }

    /**
     * The live backing list. Changes made through it send no notifications and skip both counters.
     */
    public List<Object> getPoiList() {
        return poiList;
    }

    /**
     * Drops every row, fixed rows included, and zeroes only totalItemsCount. No notification is
     * sent, so the caller must refresh the view.
     */
    public void reset() {
        totalItemsCount = 0;
        poiList.clear();
    }

    /**
     * Keeps the fixed rows and removes only favourites and POIs before a full refresh.
     */
    public void resetAndrefresh() {
        clearItemsOfFavTypeItem();
        clearItemsOfPOITypeItem();
        notifyDataSetChanged();
    }

    /**
     * Must run before any row is bound or tapped. mContext feeds resources, Glide and RoomDB, and
     * listener receives every selection.
     */
    public void setData(Context mContext, AdapterListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Counts PoiData elements only; fixed rows and favourites are excluded.
     */
    public int getItemsOfPOITypeItem() {
        return (int) poiList.stream().filter(n -> n instanceof PoiData).count();
    }

    /**
     * Triggers a full refresh even when nothing was removed.
     */
    public void clearItemsOfPOITypeItem() {
        poiList.removeIf(n -> n instanceof PoiData);
        notifyDataSetChanged();
    }

    /**
     * Same as clearItemsOfPOITypeItem but for favourite rows; it also refreshes unconditionally.
     */
    public void clearItemsOfFavTypeItem() {
        poiList.removeIf(n -> n instanceof FavouriteResponseModel);
        notifyDataSetChanged();
    }

    /**
     * The isLoading guard makes repeated calls insert the extra row only once. Exceptions from the
     * notify call are printed and swallowed.
     */
    public void showLoader() {
        try {
            if (!isLoading) {
                isLoading = true;
                // The loader row sits right after the last list item
                notifyItemInserted(poiList.size());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The removed index is poiList.size() at the moment of the call, which is where getItemCount
     * last placed the loader row.
     */
    public void hideLoader() {
        try {
            if (isLoading) {
                isLoading = false;
                notifyItemRemoved(poiList.size());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when the list is empty, or when it holds one element while loading. The loader row is
     * not in poiList, so in that case the single element is a real row, for example a lone
     * PILocation.
     */
    public boolean isEmpty(){
        return (isLoading && poiList.size() == 1) || poiList.size() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_ITEM) {
            ComPenguinNavUiAllSearchPoiItemBinding binding = ComPenguinNavUiAllSearchPoiItemBinding.inflate(inflater, parent, false);
            return new POIViewHolder(binding);
        } else if (viewType == FAVORITE_TYPE) {
            ComPenguinNavUiAllSearchPoiItemBinding binding = ComPenguinNavUiAllSearchPoiItemBinding.inflate(inflater, parent, false);
            return new FavViewHolder(binding);
        } else if (viewType == VIEW_TYPE_PARKING) {
            ComPenguinNavUiParkingViewHolderBinding binding = ComPenguinNavUiParkingViewHolderBinding.inflate(inflater, parent, false);
            return new ParkingViewHolder(binding);
        } else if (viewType == VIEW_TYPE_LOCATION) {
            ComPenguinNavUiLocationViewHolderBinding binding = ComPenguinNavUiLocationViewHolderBinding.inflate(inflater, parent, false);
            return new LocationViewHolder(binding);
        } else if (viewType == VIEW_TYPE_SHARED) {
            ComPenguinNavUiSharedInfoViewBinding binding = ComPenguinNavUiSharedInfoViewBinding.inflate(inflater, parent, false);
            return new SharedInfoViewHolder(binding);
        } else if (viewType == VIEW_TYPE_HEADER_TEXT) {
            ComPenguinNavUiRecyclerHeaderTextBinding binding = ComPenguinNavUiRecyclerHeaderTextBinding.inflate(inflater, parent, false);
            return new TextHeaderViewHolder(binding);

        }else if (viewType == VIEW_TYPE_NO_MATCH) {
            ComPenguinNavUiLayoutResultSearchFailMessageBinding binding = ComPenguinNavUiLayoutResultSearchFailMessageBinding.inflate(inflater, parent, false);
            return new NoMatchViewHolder(binding);
        }
        else
        {
            ComPenguinNavUiItemLoadingBinding binding = ComPenguinNavUiItemLoadingBinding.inflate(inflater, parent, false);
            return new LoaderViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ParkingViewHolder) {

            ParkingViewHolder parkingViewHolder = ((ParkingViewHolder) holder);
            ParkingInfo parkingInfo = (ParkingInfo) poiList.get(holder.getAdapterPosition());
            parkingViewHolder.setParkingInfo(parkingInfo);

            // Every row's tap follows this pattern: when ToastManager has a connection message,
            // its dialog is shown and the listener is not called.
            parkingViewHolder.getMainContianer().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (ToastManager.getInstance().isConnectionMsgAdded()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        listener.onSelectParking();
                    }
                }
            });

        }
        if (holder instanceof LocationViewHolder) {

            LocationViewHolder locationViewHolder = ((LocationViewHolder) holder);
            // The location row takes its text from the holder itself; the PILocation element in
            // the list is not read here.
            locationViewHolder.setLocationInfoText();
            locationViewHolder.getMainContianer().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (ToastManager.getInstance().isConnectionMsgAdded()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        listener.onSelectCurrentLocation();
                    }
                }
            });

        } else if (holder instanceof SharedInfoViewHolder) {

            SharedInfoViewHolder sharedInfoViewHolder = ((SharedInfoViewHolder) holder);
            sharedInfoViewHolder.setSharedInfo();

            sharedInfoViewHolder.getMainParkedInfoContainer().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Shared data is fetched from SharedLocationManager at tap time, not from the
                    // list element. When the conversion gives null, the tap does nothing.
                    ShareBaseModel sharedInfo = SharedLocationManager.getInstance().getInfoShared();
                    DestinationLocation destinationLocation = NavigationHelperUtilData.getSharedLocationData(mContext, sharedInfo);
                    if (ToastManager.getInstance().isConnectionMsgAdded()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        if (destinationLocation != null) {
                            listener.onSelectSharedLocation(destinationLocation);
                        }

                    }
                }
            });
        } else if (holder instanceof TextHeaderViewHolder) {
            TextHeaderViewHolder textHeaderViewHolder = ((TextHeaderViewHolder) holder);
            // The header row's element is the String itself.
            String headerTxt = (String) poiList.get(holder.getAdapterPosition());
            textHeaderViewHolder.setText(headerTxt);
        }

        else if (holder instanceof POIViewHolder) {

            POIViewHolder poiViewHolder = ((POIViewHolder) holder);
            PoiData poi = (PoiData) poiList.get(holder.getAdapterPosition());

            //---------------- Open Now ---------------------
            poiViewHolder.initState();
            // initState runs before showSchedule so that a recycled holder starts from a fresh
            // state before this POI's schedule is applied.
            poiViewHolder.showSchedule(mContext,  isShowSchedule, poi);
            //---------------- Name ---------------------
            List<LangCode> name = poi.getName();
            poiViewHolder.getNameTextView().setText(UtilsLanguage.getNameAsLanguageSelected(name));

            //---------------- On click -------------------------

            poiViewHolder.getDirectoryContainer().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (ToastManager.getInstance().isConnectionMsgAdded()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {
                        // Venues and campuses report their id through their own callbacks; every
                        // other record type goes to onSelectPOI.
                        if (poi.getType() == PoiData.RecordType.VENUE) {
                            listener.onSelectVenue(poi.getId());
                            
                        } else if (poi.getType() == PoiData.RecordType.CAMPUS) {
                            listener.onSelectCampus(poi.getId());

                            // After a campus tap the container is disabled for 1000 ms, on top of
                            // OnSingleClickListener, to block repeated taps. The Handler posts to
                            // the looper of the thread handling the click.
                            poiViewHolder.getDirectoryContainer().setEnabled(false);
                            new Handler().postDelayed(() -> {
                                poiViewHolder.getDirectoryContainer().setEnabled(true);
                            }, 1000);
                            
                        } else {
                            listener.onSelectPOI(poi.getId());
                        }
                    }
                }
            });

            //---------------- Icon Image ---------------------
            setIconImage(poiViewHolder, poi);

            //---------------- Location name ---------------------
            try {
                // When floor or venue is null, the exception is printed, and a failure on the
                // floor line also skips the venue line.
                poiViewHolder.getFloorName().setText(UtilsLanguage.getNameAsLanguageSelected(poi.getFloor().getName()));
                poiViewHolder.getVenueName().setText(UtilsLanguage.getNameAsLanguageSelected(poi.getVenue().getName()));
            }catch (Exception e) {
                e.printStackTrace();
            }
            //---------------- Divider and info ---------------------
            if (position == poiList.size() - 1) {
                // Only the last element of poiList hides its divider; the loader row is outside
                // the list.
                poiViewHolder.getDirectoryDivider().setVisibility(View.GONE);
            } else {
                poiViewHolder.getDirectoryDivider().setVisibility(View.VISIBLE);
            }
            if ((poi.getType() == PoiData.RecordType.VENUE)) {
                poiViewHolder.showVenueInfo(query);
            }
            if (poi.getType() == PoiData.RecordType.POI) {
                // A POI counts as outdoor when its venue id equals the default venue's ID.
                // Example: default ID 7 and POI venue id 7 give true. No venue means false.
                boolean isOuldoor = false;
                if( poi.getVenue() != null){
                    isOuldoor = poi.getVenue().getId() == defaultVenue.ID;
                }
                poiViewHolder.showPOIInfo(isOuldoor,query);

            }

            //---------------- Distance ---------------------
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            // Distance is hidden when the current toast status reports true or the user is off
            // campus.
            if ((currentShownToast != null && currentShownToast.checkToastStatus())
                    || ToastManager.getInstance().isOffCampus()) {
                hidePoiDistance(poiViewHolder);
            } else if (poi.getDistance() != null) {
                try {
                    // The distance string is parsed and rounded up, for example "12.3" becomes 13,
                    // followed by the com_penguin_nav_uiM string. Text that cannot be parsed hides
                    // the distance.
                    double dis = Double.parseDouble(poi.getDistance());
                    int ceiledDistance = (int) Math.ceil(dis);
                    String disV = String.valueOf(ceiledDistance);
                    poiViewHolder.getDistsance().setText(poi.getDistance() != null ? disV + mContext.getResources().getString(R.string.com_penguin_nav_uiM) : "");
                    poiViewHolder.getDistsance().setVisibility(View.VISIBLE);
                    poiViewHolder.getDot1().setVisibility(View.VISIBLE);
                }catch (Exception e) {
                    e.printStackTrace();
                    hidePoiDistance(poiViewHolder);
                }
            } else {
                hidePoiDistance(poiViewHolder);
            }

        } else if (holder instanceof FavViewHolder) {

            FavViewHolder favViewHolder = ((FavViewHolder) holder);
            FavouriteResponseModel favoriteModel = (FavouriteResponseModel) poiList.get(holder.getAdapterPosition());

            // Only POI favourites get a database-backed icon and venue/floor details;
            // shared-location favourites use the default icon.
            if (favoriteModel.getType() != null && favoriteModel.getType().equals(FavouriteType.POI)) {


                //---------------- Icon Image ---------------------
               processPoiDataAsync(favoriteModel.getPoiId()).thenAccept(poiPolygon -> {

                    if (poiPolygon != null) {
                        AsyncUtils.runOnUiThread(()->{

                            // The lookup finishes later, so the holder may have been recycled for
                            // another item by then; a stale result is dropped.
                            if (!isBoundTo(favViewHolder, favoriteModel)) return;
                            // Glide.with rejects a destroyed Activity, so loading stops here once
                            // the screen is gone.
                            if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) return;
                            // The favourite's own icon URL is used, unless the polygon is a
                            // landmark with a non-empty landmark icon URL, which then takes
                            // priority. An empty result falls back to the default icon.
                            String mUrl = favoriteModel.getIconUrl() != null ? favoriteModel.getIconUrl() : "";
                            if ( poiPolygon.isLandmark() != null && poiPolygon.isLandmark() && poiPolygon.getLandmarkIconUrl() != null && !poiPolygon.getLandmarkIconUrl().isEmpty()) mUrl = poiPolygon.getLandmarkIconUrl();
                            if (!mUrl.isEmpty()) {
                                Glide.with(mContext)
                                        .load(mUrl)
                                        .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                                        .error(R.drawable.com_penguin_nav_ui_default_icon)
                                        .into(favViewHolder.getIconImageView());
                            } else {
                                favViewHolder.getIconImageView().setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                            }

                        });
                    }else{
                        AsyncUtils.runOnUiThread(() -> {
                            // No polygon record means the default icon, but only if the holder
                            // still shows this favourite.
                            if (isBoundTo(favViewHolder, favoriteModel)) favViewHolder.getIconImageView().setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                        });
                    }
                });


                //---------------- Location name ---------------------
                if (favoriteModel.getVenue() != null && favoriteModel.getFloor() != null) {
                    // Name and location are filled only when both venue and floor exist. A
                    // non-empty label wins over the localized name.
                    String name = (favoriteModel.getLabel() != null && !favoriteModel.getLabel().isEmpty()) ? favoriteModel.getLabel() : UtilsLanguage.getNameAsLanguageSelected(favoriteModel.getName());
                    favViewHolder.setNameAndLocationInfo(favoriteModel.getFloor().getName(), defaultVenue, name);
                    if (favoriteModel.getVenue() != null) {
                        favViewHolder.setVenueInfo(defaultVenue, favoriteModel.getVenue().getId());
                    }
                }
            } else if (favoriteModel.getType() != null && favoriteModel.getType().equals(FavouriteType.SHARED_LOCATION)) {

                List<LangCode> floorName = null;
                List<LangCode> venueName = null;

                if( favoriteModel.getFloor() != null && favoriteModel.getFloor().getName() != null){
                    floorName = favoriteModel.getFloor().getName();
                }
                if(favoriteModel.getVenue() != null && favoriteModel.getVenue().getName() != null){
                    venueName = favoriteModel.getVenue().getName();
                }
                // Floor name may be null here. The title is the label when it is non-empty,
                // otherwise the shared-location header string.
                favViewHolder.setNameAndLocationInfo(floorName, defaultVenue, (favoriteModel.getLabel() != null && !favoriteModel.getLabel().isEmpty()) ? favoriteModel.getLabel() :  mContext.getString(R.string.com_penguin_nav_ui_shared_location_header));

                if (favoriteModel.getVenue() != null) {
                    favViewHolder.setVenueInfo(defaultVenue, favoriteModel.getVenue().getId());
                }

                // Shared-location favourites always use the default icon; no lookup is done.
                favViewHolder.getIconImageView().setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
            }

            favViewHolder.getDirectoryContainer().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (ToastManager.getInstance().isConnectionMsgAdded()) {
                        ToastManager.getInstance().showDialogMsg();
                    } else {

                        // Favourites of any other type, or with a null type, ignore the tap.
                        if (favoriteModel.getType() != null && favoriteModel.getType().equals(FavouriteType.SHARED_LOCATION)) {
                            DestinationLocation destinationLocation = NavigationHelperUtilData.getFavoriteSharedLocationData(mContext, favoriteModel);
                            listener.onSelectSharedLocation(destinationLocation);
                        } else if (favoriteModel.getType() != null && favoriteModel.getType().equals(FavouriteType.POI)) {
                            listener.onSelectPOI(favoriteModel.getPoiId());
                        }
                    }
                }
            });

            //---------------- Divider ---------------------
            if (position == poiList.size() - 1) {
                // Same last-element divider rule as for POI rows.
                favViewHolder.getDirectoryDivider().setVisibility(View.GONE);
            } else {
                favViewHolder.getDirectoryDivider().setVisibility(View.VISIBLE);
            }

            //---------------- Distance ---------------------
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            if ((currentShownToast != null && currentShownToast.checkToastStatus()) || ToastManager.getInstance().isOffCampus()) {
                hideFavDistance(favViewHolder);
            } else if (favoriteModel.getDistance() != null) {
                try {
                    // The distance is unboxed and rounded up, for example 4.01 becomes 5. Any
                    // exception hides the distance views.
                    double dis = favoriteModel.getDistance();
                    int ceiledDistance = (int) Math.ceil(dis);
                    String disV = String.valueOf(ceiledDistance);
                    favViewHolder.getDistsance().setText(favoriteModel.getDistance() != null ? disV + mContext.getResources().getString(R.string.com_penguin_nav_uiM) : "");
                    favViewHolder.getDistsance().setVisibility(View.VISIBLE);
                    favViewHolder.getDot1().setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideFavDistance(favViewHolder);
                }
            } else {
                hideFavDistance(favViewHolder);
            }

        } else if (holder instanceof LoaderViewHolder) {
            try {
                LoaderViewHolder loaderViewHolder = ((LoaderViewHolder) holder);
                // The progress bar is shown only while isLoading is true, so a stale loader holder
                // stays blank.
                loaderViewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the distance text together with its separator dot.
     */
    private static void hidePoiDistance(POIViewHolder poiViewHolder) {
        poiViewHolder.getDistsance().setVisibility(View.GONE);
        poiViewHolder.getDot1().setVisibility(View.GONE);
    }

    /**
     * Runs the Room query on the common ForkJoinPool through supplyAsync, keyed by the id as a
     * string. The future completes off the UI thread and may yield null when no record exists, so
     * callers switch to the UI thread and handle null.
     */
    public CompletableFuture<POIsPolygonModel> processPoiDataAsync(int poiID) {
        return CompletableFuture.supplyAsync(() -> {
            // Loads the polygon record from the local database in the background
            return RoomDB.getDatabase(mContext).poiPolygonsDao().getByID(String.valueOf(poiID));
        });
    }

    private static void hideFavDistance(FavViewHolder favViewHolder) {
        favViewHolder.getDistsance().setVisibility(View.GONE);
        favViewHolder.getDot1().setVisibility(View.GONE);
    }

    /**
     * Compares by reference, so an equal but distinct object does not count. Example: if position
     * 3 now holds a different object, or the holder has NO_POSITION, the result is false.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, Object item) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < poiList.size() && poiList.get(pos) == item;
    }

    /**
     * POI records take the category framed icon, overridden by the landmark icon from the polygon
     * lookup. Venues and campuses load their cover image with a circle crop and full disk caching.
     * Other record types leave the icon view untouched.
     */
    private void setIconImage(POIViewHolder poiViewHolder, PoiData poi) {

        if (poi.getType() == PoiData.RecordType.POI) {

            processPoiDataAsync(poi.getId()).thenAccept(poiPolygon -> {

                if (poiPolygon != null) {
                    AsyncUtils.runOnUiThread(()->{

                        // Unlike the favourite path, this load requires mContext to be an Activity
                        // that is not destroyed.
                        if (isBoundTo(poiViewHolder, poi) && mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {
                            String mUrl = poi.getPrimaryCategory() != null && poi.getPrimaryCategory().getFramedIconUrl() != null ? poi.getPrimaryCategory().getFramedIconUrl() : "";
                            if ( poiPolygon.isLandmark() != null && poiPolygon.isLandmark() && poiPolygon.getLandmarkIconUrl() != null && !poiPolygon.getLandmarkIconUrl().isEmpty()) mUrl = poiPolygon.getLandmarkIconUrl();
                            if (!mUrl.isEmpty()) {
                                Glide.with(mContext).load(mUrl).placeholder(R.drawable.com_penguin_nav_ui_default_icon).error(R.drawable.com_penguin_nav_ui_default_icon).into(poiViewHolder.getIconImageView());
                            } else {
                                poiViewHolder.getIconImageView().setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                            }
                        }



                    });
                }else{
                    AsyncUtils.runOnUiThread(() -> {
                        if (isBoundTo(poiViewHolder, poi)) poiViewHolder.getIconImageView().setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                    });
                }
            });

        }
        else if ((poi.getType() == PoiData.RecordType.VENUE || poi.getType() == PoiData.RecordType.CAMPUS)) {

            // Cover images load only when mContext is an Activity that is still alive.
            if (mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                        .error(R.drawable.com_penguin_nav_ui_default_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop());

                Glide.with(mContext)
                        .load(poi.getCoverImage())
                        .apply(requestOptions)
                        .into(poiViewHolder.getIconImageView());
            }


        }

    }

    @Override
    public int getItemCount() {
        // Example: with 5 elements while loading, the count is 6, and position 5 falls outside the
        // list, so it maps to the loader type.
        return poiList.size() + (isLoading ? 1 : 0);
    }

    /**
     * Holds the progress bar from the loading layout. Its visibility follows isLoading at bind
     * time.
     */
    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoaderViewHolder(@NonNull  ComPenguinNavUiItemLoadingBinding binding) {
            super(binding.getRoot());
            progressBar = binding.comPenguinNavUiDirectoryLoader;
        }

        /**
         * Applies the same visibility rule that onBindViewHolder sets inline.
         */
        public void bind(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Selection callbacks, reached only when no connection message is showing. POI ids come from
     * PoiData.getId() or from the favourite's poi id.
     */
    public interface AdapterListener {

        void onSelectPOI(int poiId);

        void onSelectVenue(int venueId);

        void onSelectCampus(int campusId);

        /**
         * Parking and current-location taps carry no arguments; the receiver must obtain those
         * details itself.
         */
        void onSelectParking();
        void onSelectCurrentLocation();
        void onSelectSharedLocation(DestinationLocation destinationLocation);
    }
}
