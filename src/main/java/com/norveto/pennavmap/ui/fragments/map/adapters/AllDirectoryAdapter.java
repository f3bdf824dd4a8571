/*
 * Feeds a RecyclerView with a growing, page-by-page list of POIs plus at most one loader row at
 * the end. Callers append pages with setPOIs, bracket each page request with showLoader and
 * hideLoader, and empty everything with resetAndRefresh. setData has to be called before any row
 * is bound, because the click callback and the context used for database lookups and Glide both
 * come from it. Each bound row fills its name, distance, category and venue text at once. Its icon
 * is set later, after a background lookup of the POI's polygon record, which can replace the
 * category icon with a landmark icon.
 */
package com.norveto.pennavmap.ui.fragments.map.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllDirecotiresPoiBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiItemLoadingBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.directories.DirectorySheetAdapterListener;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

public class AllDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returned by getItemViewType and checked in onCreateViewHolder to pick the row layout.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 2;
    /**
     * Only setPOIs adds to this list and only resetAndRefresh empties it, so items stay in the
     * order their pages arrived.
     */
    private List<PoiData> poiList= new ArrayList<PoiData>();

    Context mContext;
    DirectorySheetAdapterListener selectedDirectoryCallBack;
    /**
     * While true, getItemCount reports one extra row. Change it only through showLoader and
     * hideLoader so the insert and remove notifications stay in step with the count.
     */
    public boolean isLoading = false;

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds at most one slot past the list, so any position outside the list is
        // the loader. With 20 POIs and loading on, positions 0 to 19 are items and position 20 is
        // the loader.
        if (position < poiList.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    // Add data to the list and notify the adapter
    private int totalItemsCount = 0;
    public void setPOIs(List<PoiData> pois) {
        // Counts every POI appended since the last reset, and onBindViewHolder uses it to find the
        // last row. After pages of 20 and 15 it is 35, so the row at position 34 has its divider
        // hidden.
        totalItemsCount += pois.size();
        poiList.addAll(pois);
        // A full refresh rebinds every visible row, so the row that was last before this page gets
        // its divider back.
        notifyDataSetChanged(); // Or more granular updates if you want
    }



    public void setData(Context context,DirectorySheetAdapterListener callback) {
        // Both fields are read only while binding and handling clicks, so they must be set before
        // the adapter shows any POI.
        mContext= context;
        selectedDirectoryCallBack = callback;
    }
    // Show loading indicator
    public void showLoader() {
        try {
            // The guard stops the loader from being counted or inserted twice when showLoader is
            // called again before hideLoader.
            if (!isLoading) {
                isLoading = true;
                // The loader slot sits at index poiList.size(), right after the last POI, which
                // matches getItemViewType.
                notifyItemInserted(poiList.size());
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
    }
    public void resetAndRefresh() {
        // The list and the counter are reset together so the divider check keeps matching the
        // list.
        poiList.clear();
        totalItemsCount = 0;
        notifyDataSetChanged();
    }
    // Hide loading indicator
    public void hideLoader() {
        try {
            if (isLoading) {
                isLoading = false;
                // The index comes from the current list size, so it points at the loader slot only
                // while the list is the same size it was when showLoader ran.
                notifyItemRemoved(poiList.size());
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            ComPenguinNavUiAllDirecotiresPoiBinding binding = ComPenguinNavUiAllDirecotiresPoiBinding.inflate(inflater, parent, false);
            return new POIViewHolder(binding);
        } else {
            // Return a loading view holder
            ComPenguinNavUiItemLoadingBinding binding = ComPenguinNavUiItemLoadingBinding.inflate(inflater, parent, false);
            return new LoaderViewHolder(binding);
        }
    }

    /**
     * supplyAsync is given no executor, so the Room query runs on the common ForkJoinPool. The id
     * is passed to getByID as a string, and callers treat a null result as no polygon record.
     */
    public CompletableFuture<POIsPolygonModel> processPoiDataAsync(int poiID) {
        return CompletableFuture.supplyAsync(() -> {
            return RoomDB.getDatabase(mContext).poiPolygonsDao().getByID(String.valueOf(poiID));
        });
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof POIViewHolder) {
            POIViewHolder poiViewHolder = (POIViewHolder) holder;
            // Only positions inside poiList produce a POIViewHolder, so this get stays in range.
            PoiData poi = poiList.get(position);
            poiViewHolder.nameTextView.setText(UtilsLanguage.getNameAsLanguageSelected(poi.getName()));

            poiViewHolder.directoryContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The listener gets only the POI id and the DIRECTORY_SHEET source tag.
                    selectedDirectoryCallBack.onSelectPOI(poi.getId(), SourceSelectedPoiType.DIRECTORY_SHEET);
                }
            });

            // The lookup finishes after binding, so its result is applied only while the holder
            // still shows this POI.
            poiViewHolder.itemView.setTag(poi.getId());
            // thenAccept runs on the thread that completes the lookup, so every view change below
            // is posted to the UI thread.
            processPoiDataAsync(poi.getId()).thenAccept((poIsPolygonModel -> {
                if(poIsPolygonModel != null) {
                    AsyncUtils.runOnUiThread(() -> {
                        if (!Objects.equals(poiViewHolder.itemView.getTag(), poi.getId())) {
                            return;
                        }
                        // The default icon source is the primary category's framed icon, or an
                        // empty string when the POI has no primary category.
                        String iconUrl = poi.getPrimaryCategory() != null ? poi.getPrimaryCategory().getFramedIconUrl() : "";

                        // The landmark URL is used only when isLandmark is Boolean TRUE and the
                        // URL is non-empty. A null isLandmark counts as not a landmark.
                        if (poIsPolygonModel.isLandmark() != null && poIsPolygonModel.isLandmark() && poIsPolygonModel.getLandmarkIconUrl() != null
                                && !poIsPolygonModel.getLandmarkIconUrl().isEmpty()) {
                            iconUrl = poIsPolygonModel.getLandmarkIconUrl();
                        }

                        // Glide shows the default icon while the image loads and if the load
                        // fails.
                        if (!iconUrl.isEmpty()) {
                            Glide.with(mContext)
                                    .load(iconUrl)
                                    .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                                    .error(R.drawable.com_penguin_nav_ui_default_icon)
                                    .into(poiViewHolder.iconImageView);
                        } else {
                            poiViewHolder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                        }
                    });
                }else{
                    // With no polygon record, the row falls back to the default icon, under the
                    // same tag check.
                    AsyncUtils.runOnUiThread(() -> {
                        if (Objects.equals(poiViewHolder.itemView.getTag(), poi.getId())) {
                            poiViewHolder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                        }
                    });
                }
            }));

            // The distance is hidden whenever the current toast status check passes or
            // ToastManager reports off campus, whatever distance the POI has.
            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
            if ((currentShownToast != null && currentShownToast.checkToastStatus()) || ToastManager.getInstance().isOffCampus()) {
                poiViewHolder.distsance.setVisibility(View.GONE);
            } else {
                if(poi.getDistance() != null) {
                    try {
                        // The distance string is parsed as a double and rounded up before
                        // formatting. For example "12.3" becomes 13. Text that is not a number
                        // throws, and the catch below hides the field.
                        String distance =
                                String.valueOf((int) Math.ceil(Double.parseDouble(poi.getDistance())));

                        poiViewHolder.distsance.setText(
                                (poi.getDistance() != null) ? mContext.getString(R.string.com_penguin_nav_ui_directory_distance,
                                        distance) : "");
                        poiViewHolder.distsance.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                        poiViewHolder.distsance.setVisibility(View.GONE);

                    }
                } else {
                    poiViewHolder.distsance.setVisibility(View.GONE);
                }
            }
            try{
            // A missing primary category throws here, and the category text is then cleared.
            poiViewHolder.category.setText(UtilsLanguage.getNameAsLanguageSelected(poi.getPrimaryCategory().getName()));

            }catch (Exception e){
                e.printStackTrace();
                poiViewHolder.category.setText("");
            }
            try{
            StringBuilder poiPlaceInfo=new StringBuilder();
                // Builds "venue" or "venue, floor", adding the floor only when it is not the
                // default one. If the venue or floor is missing, the exception is only logged and
                // the view keeps the text it had before.
                poiPlaceInfo.append(UtilsLanguage.getNameAsLanguageSelected(poi.getVenue().getName()));
                if (!poi.getFloor().isDefault()) {
                    poiPlaceInfo.append(", ").append(UtilsLanguage.getNameAsLanguageSelected(poi.getFloor().getName()));
                }
                if (poiPlaceInfo != null){
                    poiViewHolder.floorAndVenueInfo.setText(poiPlaceInfo);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // totalItemsCount and poiList change together, so this test picks out the last POI
            // row.
            if (position == totalItemsCount - 1) {
                poiViewHolder.directoryDivider.setVisibility(View.GONE);
            }else{
                poiViewHolder.directoryDivider.setVisibility(View.VISIBLE);
            }



        } else if (holder instanceof LoaderViewHolder) {
            try{
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
            // The progress bar's visibility follows isLoading at the moment of binding.
            loaderViewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the loader row, and it exists only while isLoading is true.
        return poiList.size() + (isLoading ? 1 : 0);  // Include loading view item
    }

    /**
     * Caches the row's views and applies theme colours and fonts once, when the holder is created,
     * so binding only has to set content.
     */
    public static class POIViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView,category,distsance,floorAndVenueInfo;
        public ImageView iconImageView;

        public View directoryDivider;
        public ConstraintLayout directoryContainer;

        public POIViewHolder(@NonNull ComPenguinNavUiAllDirecotiresPoiBinding binding) {
            super(binding.getRoot());
            directoryContainer=binding.comPenguinNavUiAllDirectoryContainerInfo;
            nameTextView = binding.comPenguinNavUiAllDirectoryPoiName;
            directoryDivider=binding.comPenguinNavUiAllDirectoryItemDivider;
            distsance=binding.comPenguinNavUiAllDirectoryPoiDistance;
            floorAndVenueInfo=binding.comPenguinNavUiAllDirectoryPoiPlaceInfo;
            category=binding.comPenguinNavUiAllDirectoryPoiCategory;
            iconImageView = binding.comPenguinNavUiAllDirectoryContainerIcon;

            nameTextView.setTextColor(Theme.mainTextColor.getvalue());
            distsance.setTextColor(Theme.secondarySystemColor.getvalue());
            category.setTextColor(Theme.secondarySystemColor.getvalue());
            floorAndVenueInfo.setTextColor(Theme.secondarySystemColor.getvalue());
            directoryDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));


            applyFont();
        }
        public void applyFont(){
            FontUI.setFontStyle(FontUI.BODY1.get(),nameTextView);
            FontUI.setFontStyle(FontUI.CAPTION1.get(),category);
            FontUI.setFontStyle(FontUI.CAPTION1.get(),distsance);
            FontUI.setFontStyle(FontUI.CAPTION1.get(),floorAndVenueInfo);

        }
    }

    // ViewHolder for loading state
    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoaderViewHolder(@NonNull ComPenguinNavUiItemLoadingBinding binding) {
            super(binding.getRoot());
            progressBar = binding.comPenguinNavUiDirectoryLoader;
        }

        /**
         * Sets the same visibility rule that onBindViewHolder applies to the loader row.
         */
        public void bind(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }




}
