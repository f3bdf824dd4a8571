/*
 * Binds each favourite to a row. The label is chosen in getFavouriteLabel. The icon is either the
 * default icon at once or, for POI favourites with an id, picked after processPoiDataAsync reads
 * the POI from the local Room table. That lookup finishes on a background thread and hands back to
 * the UI thread. It then checks the holder's boundFavourite to drop results for a row that has
 * since been rebound. Clicks report the favourite and its position read at click time, then
 * disable the row briefly.
 */
package com.norveto.pennavmap.ui.fragments.map.favourites.main.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainFavouriteListItemBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.FavouriteType;
import com.norveto.pennavmap.enums.SourceSelectedFavouriteType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.FavouriteResponseModel;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Horizontal strip of favourites on the main sheet: an icon and the label of each entry. The list
 * reference is held, not copied, so the owner refreshes it in place and notifies this adapter.
 */
public class FavouriteMainAdapter extends RecyclerView.Adapter<FavouriteMainAdapter.ViewHolder> {

    /**
     * Used to open the database, to load icons with Glide and to read the shared-location string.
     */
    private final Context context;
    private final List<FavouriteResponseModel> favouritesList;
    private final FavouriteMainAdapterListener adapterClickListener;

    public FavouriteMainAdapter(Context context, List<FavouriteResponseModel> favouritesList, FavouriteMainAdapterListener adapterClickListener) {
        this.context = context;
        this.favouritesList = favouritesList;
        this.adapterClickListener = adapterClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiMainFavouriteListItemBinding binding = ComPenguinNavUiMainFavouriteListItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    /**
     * The POI record is read off the main thread, from the local POI table.
     */
    private CompletableFuture<POIsPolygonModel> processPoiDataAsync(int poiID) {
        // With no executor given, supplyAsync runs the lookup on the common ForkJoinPool, which
        // keeps database access off the UI thread.
        return CompletableFuture.supplyAsync(() ->
                RoomDB.getDatabase(context).poiPolygonsDao().getByID(String.valueOf(poiID))
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FavouriteResponseModel currentFavourite = favouritesList.get(holder.getAdapterPosition());
        // Records what this holder shows now, so the async icon lookup can tell whether its result
        // still applies.
        holder.boundFavourite = currentFavourite;

        holder.label.setText(getFavouriteLabel(currentFavourite));

        // Only POI favourites with an id are looked up; every other row gets the default icon
        // immediately.
        if (currentFavourite.getType() == FavouriteType.POI && currentFavourite.getPoiId() != null) {
            // The icon is picked after the POI lookup: a landmark icon replaces the favourite's own
            // icon URL, and no URL at all shows the default icon.
            processPoiDataAsync(currentFavourite.getPoiId()).thenAccept(poiPolygon -> AsyncUtils.runOnUiThread(() -> {
                // The holder may show another favourite by the time the lookup returns.
                if (holder.boundFavourite != currentFavourite) {
                    return;
                }
                // A missing URL becomes an empty string, so the check below handles null and empty
                // the same way.
                String iconUrl = currentFavourite.getIconUrl() != null ? currentFavourite.getIconUrl() : "";
                // Example: a POI marked landmark with a non-empty landmark URL shows that URL even
                // if the favourite has its own. A null isLandmark counts as not a landmark.
                if (poiPolygon != null && poiPolygon.isLandmark() != null && poiPolygon.isLandmark() && poiPolygon.getLandmarkIconUrl() != null && !poiPolygon.getLandmarkIconUrl().isEmpty()) {
                    iconUrl = poiPolygon.getLandmarkIconUrl();
                }
                if (!iconUrl.isEmpty()) {
                    // Glide shows the default icon while loading and again if the load fails.
                    Glide.with(context)
                            .load(iconUrl)
                            .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                            .error(R.drawable.com_penguin_nav_ui_default_icon)
                            .into(holder.itemIcon);
                } else {
                    setDefaultIcon(holder);
                }
            }));
        } else {
            setDefaultIcon(holder);
        }

        // Rebound on every bind, so the listener always carries the favourite this holder
        // currently shows.
        holder.container.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The position is read at click time so it matches the list after changes.
                adapterClickListener.onSelectFavourite(currentFavourite, SourceSelectedFavouriteType.MAIN_SHEET, holder.getAdapterPosition());
                // Blocks a second tap while the selected sheet opens.
                holder.container.setEnabled(false);
                // The no-argument Handler uses the looper of the calling thread, which is the UI
                // thread for click callbacks, and re-enables the row after 500 ms.
                new Handler().postDelayed(() -> holder.container.setEnabled(true), 500L);
            }
        });
    }

    /**
     * A label set by the user comes first, then the name in the selected language; a shared
     * location with neither shows the shared-location header text.
     */
    private String getFavouriteLabel(FavouriteResponseModel favourite) {
        // Example: an empty label with a name gives the name. A POI with neither gives an empty
        // string, while a shared location with neither gives the header text.
        if (favourite.getLabel() != null && !favourite.getLabel().isEmpty()) {
            return favourite.getLabel();
        }
        if (favourite.getName() != null && !favourite.getName().isEmpty()) {
            return UtilsLanguage.getNameAsLanguageSelected(favourite.getName());
        }
        if (favourite.getType() == FavouriteType.SHARED_LOCATION) {
            return context.getString(R.string.com_penguin_nav_ui_shared_location_header);
        }
        return "";
    }

    private static void setDefaultIcon(ViewHolder holder) {
        holder.itemIcon.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
    }

    @Override
    public int getItemCount() {
        return favouritesList.size();
    }

    /**
     * Reports a tapped favourite with the sheet it was picked from and its adapter position.
     */
    public interface FavouriteMainAdapterListener {
        void onSelectFavourite(FavouriteResponseModel favouriteResponseModel, SourceSelectedFavouriteType sourceType, int position);
    }

    /**
     * Text colour and font are applied once, when a holder is created, not on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView itemIcon;
        TextView label;
        /**
         * Null until the first bind; compared by reference when an async icon lookup completes.
         */
        FavouriteResponseModel boundFavourite;

        ViewHolder(@NonNull ComPenguinNavUiMainFavouriteListItemBinding binding) {
            super(binding.getRoot());
            container = binding.comPenguinNavUiFavouriteItemContainer;
            itemIcon = binding.comPenguinNavUiFavouriteContainerIcon;
            label = binding.comPenguinNavUiFavouriteName;
            if (Theme.mainTextColor != null)
                label.setTextColor(Theme.mainTextColor.getvalue());
            FontUI.setFontStyle(FontUI.CAPTION1.get(), label);
        }
    }
}
