/*
 * Shows a paged list of points of interest as RecyclerView rows, with an optional trailing loading
 * row. Callers append pages with setPOIs, clear the list with resetPOIs, and toggle the trailing
 * row with showLoader and hideLoader. The list size and isLoading together decide the row count
 * and each row's view type. setData must supply the Context and click listener before rows are
 * bound, because binding uses both for images, text and taps.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiItemLoadingBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiPoiCategoryListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.ui.fragments.map.adapters.AllDirectoryAdapter;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.ImageUrlValidator;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row view types: POI rows occupy positions below poiList.size(), and a single loading row may
     * follow them.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 2;

    /**
     * Receives the POI id when a row is tapped; set through setData.
     */
    private CategoriesDetailAdapterListener categoriesDetailAdapterListener;
    private List<PoiData> poiList = new ArrayList<>();
    public boolean isLoading = false;
    Context mContext;

    /**
     * Running count of POIs appended since the last reset, so it tracks poiList.size(). Binding
     * uses it to find the last row.
     */
    private int totalItemsCount = 0;
    private boolean showVenueName = false;

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the loader row. With 3 POIs and isLoading set,
        // position 3 is the loader.
        if (position < poiList.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    /**
     * Appends rather than replaces, so each call adds one more page to the rows already shown.
     */
    public void setPOIs(List<PoiData> pois) {
        totalItemsCount += pois.size();
        poiList.addAll(pois);
        notifyDataSetChanged();
    }

    public void resetPOIs() {
        if (poiList != null)
            poiList.clear();
        totalItemsCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Whether each row names the POI's venue before its floor, for lists that span venues.
     */
    public void setShowVenueName(boolean showVenueName) {
        this.showVenueName = showVenueName;
        notifyDataSetChanged();
    }

    /**
     * Must be called before binding: mContext is used for Glide and string lookups, and the
     * listener is used on row taps.
     */
    public void setData(Context context, CategoriesDetailAdapterListener categoriesDetailAdapterListener) {
        mContext = context;
        this.categoriesDetailAdapterListener = categoriesDetailAdapterListener;
    }

    public void showLoader() {
        try {
            // The guard means repeated calls insert only one loader row and notify once. The
            // inserted index, poiList.size(), matches the extra row that getItemCount adds.
            if (!isLoading) {
                isLoading = true;
                notifyItemInserted(poiList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideLoader() {
        try {
            // Removes the row at the same index showLoader inserted, after isLoading drops so
            // getItemCount already excludes it.
            if (isLoading) {
                isLoading = false;
                notifyItemRemoved(poiList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Rows past the list get the shared loading layout and holder from AllDirectoryAdapter.
        if (viewType == VIEW_TYPE_ITEM) {
            ComPenguinNavUiPoiCategoryListBinding binding = ComPenguinNavUiPoiCategoryListBinding.inflate(inflater, parent, false);
            return new CategoryDetailViewHolder(binding);
        } else {
            ComPenguinNavUiItemLoadingBinding binding = ComPenguinNavUiItemLoadingBinding.inflate(inflater, parent, false);
            return new AllDirectoryAdapter.LoaderViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryDetailViewHolder) {
            CategoryDetailViewHolder categoryDetailViewHolder = (CategoryDetailViewHolder) holder;
            // Reads the POI at the holder's current adapter position rather than the position
            // argument.
            PoiData poi = poiList.get(holder.getAdapterPosition());

            categoryDetailViewHolder.nameTextView.setText(UtilsLanguage.getNameAsLanguageSelected(poi.getName()));

            // Captures this row's poi, so a tap reports that POI's id to the listener.
            categoryDetailViewHolder.directoryContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    categoriesDetailAdapterListener.onSelectPoi(poi.getId());
                }
            });

            AsyncUtils.runOnUiThread(() -> {
                String iconUrl = poi.getCoverImage();

                // Loads the cover image only when the validator accepts the URL. Otherwise it
                // clears the recycled ImageView so a previous row's image does not linger, and
                // shows the placeholder icon instead.
                if (ImageUrlValidator.isValidImageUrl(iconUrl)) {
                    Glide.with(mContext).load(iconUrl).into(categoryDetailViewHolder.imageView);
                    categoryDetailViewHolder.imagePlaceHolder.setVisibility(View.GONE);
                } else {
                    categoryDetailViewHolder.imageView.setImageDrawable(null);
                    categoryDetailViewHolder.imagePlaceHolder.setVisibility(View.VISIBLE);
                }
            });

            ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();

            // By Java precedence this reads as (toast present and its status check true) or no
            // distance or off campus. Any of these hides the distance but keeps its space, since
            // the view is set INVISIBLE rather than GONE.
            if(currentShownToast != null && currentShownToast.checkToastStatus() || poi.getDistance() == null || ToastManager.getInstance().isOffCampus()) {
                categoryDetailViewHolder.distsance.setVisibility(View.INVISIBLE);
            } else {
                try {
                    // Rounds the distance string up to a whole number. For example, "12.3" parses
                    // to 12.3 and its ceiling gives "13", which fills the distance string
                    // resource. A string that does not parse throws, and the catch hides the view.
                    String distance = String.valueOf((int) Math.ceil(Double.parseDouble(poi.getDistance())));
                    categoryDetailViewHolder.distsance.setText(poi.getDistance() != null ? mContext.getString(R.string.com_penguin_nav_ui_poi_distance, distance) : "");
                    categoryDetailViewHolder.distsance.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                    categoryDetailViewHolder.distsance.setVisibility(View.INVISIBLE);
                }
            }


            try {
                // Builds the secondary line from the venue name, if enabled, and then the floor
                // name. For example, venue "Hall A" on floor "Level 2" gives "Hall A, Level 2". A
                // default floor with a venue gives just "Hall A", and with neither the line is
                // GONE.
                StringBuilder poiPlaceInfo = new StringBuilder();
                if (showVenueName && poi.getVenue() != null)
                    poiPlaceInfo.append(UtilsLanguage.getNameAsLanguageSelected(poi.getVenue().getName()));

                if (!poi.getFloor().isDefault()) {  // poi is on a floor
                    poiPlaceInfo.append(poiPlaceInfo.length() > 0 ? ", " : "").append(UtilsLanguage.getNameAsLanguageSelected(poi.getFloor().getName()));
                    categoryDetailViewHolder.floorAndVenueInfo.setText(poiPlaceInfo);
                    categoryDetailViewHolder.floorAndVenueInfo.setVisibility(View.VISIBLE);

                } else if (poiPlaceInfo.length() > 0) {
                    categoryDetailViewHolder.floorAndVenueInfo.setText(poiPlaceInfo);
                    categoryDetailViewHolder.floorAndVenueInfo.setVisibility(View.VISIBLE);
                } else {
                    categoryDetailViewHolder.floorAndVenueInfo.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Hides the divider under the final POI row only. For example, with totalItemsCount
            // 10, row 9 has no divider.
            if (position == totalItemsCount - 1)
                categoryDetailViewHolder.directoryDivider.setVisibility(View.GONE);
            else
                categoryDetailViewHolder.directoryDivider.setVisibility(View.VISIBLE);

        } else if (holder instanceof LoaderViewHolder) {

            try {
                LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
                loaderViewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row while loading, matching the position that getItemViewType maps to
        // VIEW_TYPE_LOADING.
        return poiList.size() + (isLoading ? 1 : 0);
    }

    /**
     * Holds one POI row's views. It applies theme colors and fonts once at creation, so binding
     * only sets per-POI content.
     */
    public static class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout directoryContainer;
        public TextView nameTextView;
        public TextView distsance;
        public TextView floorAndVenueInfo;
        public ImageView imageView;
        public CardView imageCard;
        public ImageView imagePlaceHolder;
        public View directoryDivider;

        public CategoryDetailViewHolder(@NonNull ComPenguinNavUiPoiCategoryListBinding binding) {
            super(binding.getRoot());

            directoryContainer = binding.comPenguinNavUiCategoryContainerList;
            nameTextView = binding.comPenguinNavUiCategoryPoiNameList;
            directoryDivider = binding.comPenguinNavUiCategoryPoiListDivider;
            imageCard = binding.comPenguinNavUiCategoryPlaceHolderContainer;
            distsance = binding.comPenguinNavUiCategoryPoiDistanceList;
            floorAndVenueInfo = binding.comPenguinNavUiCategoryPoiInfoList;
            imageView = binding.comPenguinNavUiCategoryPoiImageList;
            imagePlaceHolder = binding.comPenguinNavUiCategoryPlaceHolderIcon;

            nameTextView.setTextColor(Theme.mainTextColor.getvalue());
            distsance.setTextColor(Theme.secondarySystemColor.getvalue());
            floorAndVenueInfo.setTextColor(Theme.secondarySystemColor.getvalue());
            directoryDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.whiteBackgroundBorderColor.getvalue()));
            imagePlaceHolder.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()),
                    PorterDuff.Mode.SRC_ATOP);
            imageCard.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            // Zero elevation leaves the image card flat, colored only by its tint.
            imageCard.setElevation(0f);

            applyFont();
        }

        private void applyFont() {
            FontUI.setFontStyle(FontUI.BODY1.get(), nameTextView);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), distsance);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), floorAndVenueInfo);
        }

    }

    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoaderViewHolder(@NonNull ComPenguinNavUiItemLoadingBinding binding) {
            super(binding.getRoot());
            progressBar = binding.comPenguinNavUiDirectoryLoader;
        }

        public void bind(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Implemented by the host to react to a row tap with the tapped POI's id.
     */
    public interface CategoriesDetailAdapterListener {
        public void onSelectPoi(int poiId);
    }
}
