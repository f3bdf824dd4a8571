package com.norveto.pennavmap.ui.fragments.map.favourites.seeAll.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllFavouriteListItemBinding;
import com.norveto.pennavmap.databinding.ComPenguinNavUiItemLoadingBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.enums.SourceSelectedFavouriteType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.ToastsMsgStatus;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

/**
 * Adapter for displaying a list of favourites in a RecyclerView.
 * Supports loading states and click listener for individual items and their info icons.
 */
public class AllFavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 2;

    private final Context context;
    private final List<FavouriteResponseModel> favouritesList;
    private final AllFavouriteAdapterListener adapterClickListener;
    private boolean isClickable;

    /**
     * Constructor for the AllFavouriteAdapter.
     *
     * @param context              the context in which the adapter is being used.
     * @param favouritesList       the list of favourites to be displayed.
     * @param adapterClickListener the listener to handle user interactions with the favourites.
     */
    public AllFavouriteAdapter(Context context, List<FavouriteResponseModel> favouritesList, AllFavouriteAdapterListener adapterClickListener) {
        this.context = context;
        this.favouritesList = favouritesList;
        this.adapterClickListener = adapterClickListener;
        this.isClickable = true;
    }


    /**
     * Removes an item by its index from the favourites list.
     *
     * @param index The index of the item to remove. This index is relative to the `favouritesList`.
     */
    public void removeItemByPosition(int index) {
        // An index outside the list is ignored, so a position that is already stale does nothing
        // instead of throwing.
        if (index >= 0 && index < favouritesList.size()) {
            favouritesList.remove(index);
            notifyItemRemoved(index);
        }
    }


    /**
     * The list is cleared in place, so a caller that still holds the same list also sees it empty.
     */
    public void reset() {
        if (favouritesList != null) {
            favouritesList.clear();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than VIEW_TYPE_ITEM gets the loader row.
        if (viewType == VIEW_TYPE_ITEM) {
            ComPenguinNavUiAllFavouriteListItemBinding binding = ComPenguinNavUiAllFavouriteListItemBinding.inflate(inflater, parent, false);
            return new ViewHolder(binding);
        } else {
            ComPenguinNavUiItemLoadingBinding binding = ComPenguinNavUiItemLoadingBinding.inflate(inflater, parent, false);
            return new LoaderViewHolder(binding);
        }
    }

    /**
     * The lookup runs off the main thread on the common pool; the id is passed to the DAO as a
     * string.
     */
    public CompletableFuture<POIsPolygonModel> processPoiDataAsync(int poiID) {
        return CompletableFuture.supplyAsync(() ->
                RoomDB.getDatabase(context).poiPolygonsDao().getByID(String.valueOf(poiID))
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The holder's adapter position is used to index the list, not the position argument.
            FavouriteResponseModel currentFavourite = favouritesList.get(viewHolder.getAdapterPosition());
            viewHolder.boundFavourite = currentFavourite;

            viewHolder.label.setTextColor(Theme.mainTextColor.getvalue());

            // The stored label is shown first; the name in the selected language is used only when
            // the label is missing or empty.
            String label = "";
            if (currentFavourite != null && currentFavourite.getLabel() != null) {
                label = currentFavourite.getLabel();
            }
            if (label.isEmpty() && currentFavourite != null && currentFavourite.getName() != null) {
                label = UtilsLanguage.getNameAsLanguageSelected(currentFavourite.getName());
            }
            viewHolder.label.setText(label);

            if (currentFavourite != null && currentFavourite.getType() == FavouriteType.POI) {
                // The callback runs on a background thread, so the icon is set on the UI thread.
                // The holder may have been rebound to another row by the time the lookup returns.
                processPoiDataAsync(currentFavourite.getPoiId()).thenAccept(poiPolygon -> {
                    if (poiPolygon != null) {
                        AsyncUtils.runOnUiThread(() -> {
                            if (viewHolder.boundFavourite != currentFavourite) {
                                return;
                            }
                            String logoPoi = currentFavourite.getIconUrl() != null ? currentFavourite.getIconUrl() : "";
                            // A landmark's icon URL takes the place of the favourite's own icon
                            // URL, but only when it is non-empty.
                            if (poiPolygon.isLandmark() != null && poiPolygon.isLandmark() && poiPolygon.getLandmarkIconUrl() != null && !poiPolygon.getLandmarkIconUrl().isEmpty()) {
                                logoPoi = poiPolygon.getLandmarkIconUrl();
                            }
                            if (!logoPoi.isEmpty()) {
                                Glide.with(context)
                                        .load(logoPoi)
                                        .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                                        .error(R.drawable.com_penguin_nav_ui_default_icon)
                                        .into(viewHolder.itemIcon);
                            } else {
                                setDefaultIcon(viewHolder);
                            }
                        });
                    } else {
                        // The lookup finished on a background thread, so the default icon is set
                        // on the UI thread.
                        AsyncUtils.runOnUiThread(() -> {
                            if (viewHolder.boundFavourite == currentFavourite) {
                                setDefaultIcon(viewHolder);
                            }
                        });
                    }
                });
            } else {
                setDefaultIcon(viewHolder);
            }


            String distance = "";

            ToastStatus currentStat = ToastsMsgStatus.getCurrentStats();
            // Distance is shown only when no toast status is active and the user is not off
            // campus.
            if ((currentStat == null || !currentStat.checkToastStatus()) && !ToastManager.getInstance().isOffCampus()) {
                // A missing or negative distance is stored back into the model as 0.0. Rounding
                // follows: 12.6 becomes 13, and that number is passed to the distance string with
                // " . " added after it.
                if (currentFavourite.getDistance() == null || currentFavourite.getDistance() < 0) {
                    currentFavourite.setDistance(0.0);
                }
                int roundedDistance = (int) Math.round(currentFavourite.getDistance());
                int roundedDistanceMeters = roundedDistance;
                distance = context.getString(R.string.com_penguin_nav_ui_poi_distance, roundedDistanceMeters) + " . ";
            }

            String floor = "";
            if (currentFavourite.getFloor() != null) {
                floor = UtilsLanguage.getNameAsLanguageSelected(currentFavourite.getFloor().getName());
            }
            String venueName = "";
            if (currentFavourite.getVenue() != null) {

                venueName = UtilsLanguage.getNameAsLanguageSelected(currentFavourite.getVenue().getName());

                Venue currentVenue = PIDBManager.getVenueByID(currentFavourite.getVenue().getId());
                // For the default venue the floor is left out and only the venue name is shown.
                if (currentVenue != null && currentVenue.isDefault) {
                    floor = "";
                }
            }

            StringBuilder addressText = new StringBuilder();

            // A distance of exactly 0, including one set to 0 above, falls to the else branch, so
            // no distance text is shown. Example: 12.6 with "Venue" and "Floor 2" gives the
            // distance text, then "Venue, Floor 2".
            if ((currentStat == null || !currentStat.checkToastStatus()) && currentFavourite.getDistance() != null && currentFavourite.getDistance() > 0d) {
                String addressSeparator = (floor.isEmpty() ? "" : ", ");
                addressText.append(distance).append(venueName.trim()).append(addressSeparator).append(floor);
            } else {
                // No separator is added here, so venue and floor are joined with nothing between
                // them.
                addressText.append(venueName).append(floor);
            }

            viewHolder.address.setText(addressText.toString());

            viewHolder.container.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The position is read at click time so it matches the row after items have
                    // been removed.
                    adapterClickListener.onSelectFavourite(currentFavourite, SourceSelectedFavouriteType.FAVOURITE_SHEET, viewHolder.getAdapterPosition());
                }
            });
            viewHolder.infoIconLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    adapterClickListener.onSelectFavouriteInfo(currentFavourite, SourceSelectedFavouriteType.FAVOURITE_SHEET, viewHolder.getAdapterPosition());
                }
            });

            // The last row hides its divider with INVISIBLE, not GONE, so the row keeps its
            // height.
            if (position == favouritesList.size() - 1) {
                viewHolder.favouriteDivider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.favouriteDivider.setVisibility(View.VISIBLE);
            }

            // Apply theme and font for the favourite item
            applyTheme(viewHolder);
            applyFont(viewHolder);
        }
    }

    /**
     * Sets the default icon for a view holder when no custom icon is provided.
     *
     * @param holder The ViewHolder to update with the default icon.
     */
    private static void setDefaultIcon(ViewHolder holder) {
        holder.itemIcon.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
    }

    @Override
    public int getItemCount() {
        // The count is only the list size, so getItemViewType never returns the loading type and
        // no loader row is created.
        return favouritesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < favouritesList.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_LOADING;
        }
    }

    /**
     * Interface for handling interactions with favourite items.
     */
    public interface AllFavouriteAdapterListener {
        /**
         * Called when a favourite item with info needs to be triggered.
         *
         * @param favouriteResponseModel The favourite item with the info button clicked.
         * @param sourcetype             The source from which the favourite info was triggered.
         * @param position               The adapter position of the item.
         */
        void onSelectFavouriteInfo(FavouriteResponseModel favouriteResponseModel, SourceSelectedFavouriteType sourcetype, int position);

        /**
         * Called when a favourite item is selected.
         *
         * @param favouriteResponseModel The selected favourite item.
         * @param sourcetype             The source from which the favourite was selected.
         * @param position               The adapter position of the item.
         */
        void onSelectFavourite(FavouriteResponseModel favouriteResponseModel, SourceSelectedFavouriteType sourcetype, int position);
    }

    /**
     * ViewHolder class for handling individual favourite items.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemIcon;
        ConstraintLayout container;
        TextView label;
        TextView address;
        ImageView infoIcon;
        LinearLayoutCompat infoIconLayout;
        View favouriteDivider;
        FavouriteResponseModel boundFavourite;

        /**
         * Constructor for the ViewHolder.
         *
         * @param binding The ComPenguinNavUiAllFavouriteListItemBinding used to bind the views.
         */
        ViewHolder(ComPenguinNavUiAllFavouriteListItemBinding binding) {
            super(binding.getRoot());
            container = binding.comPenguinNavUiAllFavouriteItemContainer;
            itemIcon = binding.comPenguinNavUiFavouriteContainerIcon;
            label = binding.comPenguinNavUiFavouriteName;
            address = binding.comPenguinNavUiFavouriteAddress;
            infoIconLayout = binding.comPenguinNavUiFavouriteContainerInfoIconContainer;
            infoIcon = binding.comPenguinNavUiFavouriteContainerInfoIcon;
            favouriteDivider=binding.comPenguinNavUiAllFavouriteItemSeparatorLine;
        }
    }

    static class LoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoaderViewHolder(@NonNull ComPenguinNavUiItemLoadingBinding binding) {
            super(binding.getRoot());
            progressBar = binding.comPenguinNavUiDirectoryLoader;
        }

        /**
         * The progress bar is shown when the flag is true and removed from layout when it is
         * false.
         */
        public void bind(boolean isClickable) {
            progressBar.setVisibility(isClickable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns whether items are marked as clickable.
     */
    public boolean isClickable() {
        return isClickable;
    }

    /**
     * Sets whether items are clickable or not.
     */
    public void setClickable(boolean clickable) {
        // The flag is only stored here; nothing in this adapter reads it.
        isClickable = clickable;
    }


    /**
     * Applies the current theme to the favourite item view.
     *
     * @param holder The ViewHolder containing the favourite item view.
     */
    private void applyTheme(ViewHolder holder) {
        // Unlike the sheet's applyTheme, these palette entries are used without null checks, so
        // every one of them must be set before rows are bound.
        holder.label.setTextColor(Theme.mainTextColor.getvalue());
        holder.address.setTextColor(Theme.secondarySystemColor.getvalue());
        holder.favouriteDivider.setBackgroundColor(Theme.sheetIndicatorColor.getvalue());
        holder.infoIcon.setImageTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
    }
    /**
     * Applies the current font style to the favourite item view.
     *
     * @param holder The ViewHolder containing the favourite item view.
     */
    private void applyFont(ViewHolder holder) {
        FontUI.setFontStyle(FontUI.BODY1.get(), holder.label);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), holder.address);
    }
}
