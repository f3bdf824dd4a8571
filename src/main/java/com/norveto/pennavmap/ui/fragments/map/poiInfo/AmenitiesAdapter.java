/*
 * Binds a list of amenities to RecyclerView rows, one name and one icon per row. setData takes a
 * private copy of the list, and addAmenities appends to that copy and reports only the inserted
 * range, so rows already on screen are not rebound. Each bind resolves the localized or plain name
 * and builds the icon URL. It then starts an SVG download whose callbacks set the icon back on the
 * row's ImageView. setData must be called before addAmenities, getItemCount or any bind, since the
 * list field starts as null.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAmenityListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.UtilsLanguage;
import com.norveto.pennavmap.webServices.DownloadSvgIconTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Amenities Adapter serves the recycler view in the Amenities View of the Poi sheet.
 */
public class AmenitiesAdapter extends RecyclerView.Adapter<AmenitiesAdapter.ViewHolder> {
    private List<AmenityModel> amenityModels;

    /**
     * To hard set the data for the recycler view.
     *
     * @param amenityModels a list of amenity object holding name and image url to be set.
     */
    public void setData(List<AmenityModel> amenityModels) {
        // Copying means later appends never modify the caller's list, which may be a subList view
        // of a larger list.
        this.amenityModels = new ArrayList<>(amenityModels);
    }

    /**
     * To append data to the current recycler view and notifying the recycler view to react on these changes.
     *
     * @param amenityModels a list of new amenities to be appended to the current recycler.
     */
    public void addAmenities(List<AmenityModel> amenityModels) {
        // Example: 8 rows plus 5 appended gives notifyItemRangeInserted(8, 5).
        int oldAmenitiesSize = this.amenityModels.size();
        this.amenityModels.addAll(amenityModels);
        notifyItemRangeInserted(oldAmenitiesSize, this.amenityModels.size() - oldAmenitiesSize);
    }

    /**
     * Each row is inflated with attachToRoot false because RecyclerView attaches the row view
     * itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiAmenityListBinding binding = ComPenguinNavUiAmenityListBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    /**
     * The name prefers a non-empty localization set, then a non-empty plain name, and otherwise
     * stays the empty string.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AmenityModel amenityModel = amenityModels.get(position);
        String name = "";
        if (amenityModel.getNameLocalization() != null && amenityModel.getNameLocalization().size() > 0) {
            name = UtilsLanguage.getNameAsLanguageSelected(amenityModel.getNameLocalization());
        } else if (!amenityModel.getName().isEmpty()) {
            name = amenityModel.getName();
        }
        holder.nameTextView.setText(name);

        /// Setting the amenity icon.
        String url = MConstants.SERVICE_URL + "/" + MConstants.SERVICE_NAME;
        // A direct URL replaces the service base entirely; otherwise the image path is
        // concatenated with no separator added, so "/icons/wifi.svg" lands right after the service
        // name.
        if (amenityModel.isDirectUrl()) {
            url = amenityModel.getImageUrl();
        } else {
            url += amenityModel.getImageUrl();
        }
        DownloadSvgIconTask downloadSvgIconTask =
                new DownloadSvgIconTask(new DownloadSvgIconTask.SvgImageCllBack() {
                    @Override
                    public void onResourceReady(PictureDrawable resource) {
                        // The drawable is posted to the view so it is applied on the UI thread,
                        // whatever thread delivers the callback.
                        holder.iconImageView.post(() -> holder.iconImageView.setImageDrawable(resource));

                    }

                    @Override
                    public void onResourceFailed() {
                        // On download failure the row shows a bundled fallback drawable instead of
                        // staying empty.
                        holder.iconImageView.post(() -> holder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_transit_check));
                    }
                });
        downloadSvgIconTask.execute(url);
    }


    /**
     * Counts the copied list, which grows after addAmenities.
     */
    @Override
    public int getItemCount() {
        return amenityModels.size();
    }

    /**
     * Theme colour and font are applied once here at creation, so recycled rows keep them without
     * rework in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImageView;
        public TextView nameTextView;

        public ViewHolder(@NonNull ComPenguinNavUiAmenityListBinding binding) {
            super(binding.getRoot());
            this.nameTextView = binding.comPenguinNavUiAmenityName;
            this.iconImageView = binding.comPenguinNavUiAmenityContainerIcon;
            nameTextView.setTextColor(Theme.mainTextColor.getvalue());
            FontUI.setFontStyle(FontUI.BODY2.get(), nameTextView);
        }
    }
}
