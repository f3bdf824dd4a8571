/*
 * Shows a fixed list of POI polygon records as rows with a name, an icon and a divider, and
 * reports a tap on a row to the listener with the MAIN_SHEET source. setDirectoryList must run
 * first, because it supplies the list, the context for Room and Glide, and the callback. The icon
 * comes from a chain of background steps: a category query, then a polygon lookup by the POI's id
 * that decides between the POI's framed icon and a landmark icon. Each holder records the POI it
 * was last bound to, and late results for any other POI are dropped.
 */
package com.norveto.pennavmap.ui.fragments.map.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.norveto.pennavmap.databinding.ComPenguinNavUiDirectoryItemBinding;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.POIsPolygonModel;
import com.norveto.pennavmap.ui.fragments.map.directories.DirectorySheetAdapterListener;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class MainDirectoryAdapter extends RecyclerView.Adapter<MainDirectoryAdapter.ViewHolder> {

    /**
     * Stored exactly as passed in. getItemCount and binding read it directly, so it must be set
     * before the RecyclerView asks for items.
     */
    private List<POIsPolygonModel> poiList;
    Context mContext;
    DirectorySheetAdapterListener directoryListSelected;



    /**
     * Only stores the references and sends no change notification.
     */
    public  void setDirectoryList(List<POIsPolygonModel> directoryList, Context context, DirectorySheetAdapterListener callBack) {
        poiList = directoryList;
         mContext= context;
         directoryListSelected =callBack;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiDirectoryItemBinding binding = ComPenguinNavUiDirectoryItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    public CompletableFuture<POIsPolygonModel> processPoiDataAsync(int poiID) {
        return CompletableFuture.supplyAsync(() -> {
            return RoomDB.getDatabase(mContext).poiPolygonsDao().getByID(String.valueOf(poiID));
        });
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        POIsPolygonModel poi = poiList.get(position);
        holder.nameTextView.setText(UtilsLanguage.getNameAsSelectedLanguage(poi.getName()));
        // Set before any background work starts, so the callbacks can check by reference that the
        // holder still shows this POI.
        holder.boundPoi = poi;
        // Cancels any Glide load still running for this view and shows the default icon right
        // away. This keeps a recycled row from showing the previous POI's icon while the lookups
        // run.
        Glide.with(mContext).clear(holder.iconImageView);
        holder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
        // runAsyncTask is given the category query and a callback. The callback then starts the
        // polygon lookup for this POI.
        AsyncUtils.runAsyncTask(() -> {
                    // Background thread: Fetch data from the database
                    return  RoomDB.getDatabase(mContext).categoryDb().getCategoryById(String.valueOf(poi.getCategoryId()));
                },
                (result) -> {

                    processPoiDataAsync(poi.getId()).thenAccept((poIsPolygonModel -> {
                        if(poIsPolygonModel != null) {
                            AsyncUtils.runOnUiThread(() -> {
                                // A reference check: once the holder has been rebound to another
                                // POI object, this result is thrown away.
                                if (holder.boundPoi != poi) {
                                    return;
                                }
                                // The framed icon is the default source; if it is null the URL is
                                // empty.
                                String iconUrl = poi.getFramedIconUrl() != null ? poi.getFramedIconUrl() : "";

                                // The landmark URL wins only when isLandmark is Boolean TRUE and
                                // the URL is non-empty.
                                if (poIsPolygonModel.isLandmark() != null && poIsPolygonModel.isLandmark() && poIsPolygonModel.getLandmarkIconUrl() != null
                                        && !poIsPolygonModel.getLandmarkIconUrl().isEmpty()) {
                                    iconUrl = poIsPolygonModel.getLandmarkIconUrl();
                                }

                                if (!iconUrl.isEmpty()) {
                                    Glide.with(mContext)
                                            .load(iconUrl)
                                            .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                                            .error(R.drawable.com_penguin_nav_ui_default_icon)
                                            .into(holder.iconImageView);
                                } else {
                                    holder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                                }
                            });
                        }else{
                            AsyncUtils.runOnUiThread(() -> {
                                // With no polygon record, the default icon is set, but only if the
                                // holder still shows this POI.
                                if (holder.boundPoi == poi) {
                                    holder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_default_icon);
                                }
                            });
                        }
                    }));
                }
        );

        // The divider is hidden on the last row and shown on every other row.
        if (position == poiList.size() - 1) {
            holder.directoryDivider.setVisibility(View.GONE);
        } else {
            holder.directoryDivider.setVisibility(View.VISIBLE);
        }


        // The listener is replaced on every bind, so a click always reports the POI bound most
        // recently.
        holder.mainContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                directoryListSelected.onSelectPOI(poi.getId(), SourceSelectedPoiType.MAIN_SHEET);

            }
        });
        // The font is applied on each bind instead of once in the holder.
        FontUI.setFontStyle(FontUI.BODY1.get(),holder.nameTextView);

    }

    @Override
    public int getItemCount() {
        return poiList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public ImageView iconImageView;
        public View directoryDivider;
        public ConstraintLayout mainContainer;
        /**
         * Written in onBindViewHolder and compared in the posted UI-thread callbacks.
         */
        POIsPolygonModel boundPoi;

        public ViewHolder(@NonNull ComPenguinNavUiDirectoryItemBinding binding) {
            super(binding.getRoot());
            nameTextView = binding.comPenguinNavUiDirectoryPoiName;
            iconImageView =binding.comPenguinNavUiDirectoryContainerIcon;
            directoryDivider=binding.comPenguinNavUiDirectoryItemDivider;
            mainContainer=binding.comPenguinNavUiDirectoryMainContainer;
            nameTextView.setTextColor(Theme.mainTextColor.getvalue());
            directoryDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.borderWhiteBackgroundColor.getvalue()));
        }
    }
}
