/*
 * Binds a list of amenity entries to rows that show a display name and an SVG icon downloaded per
 * row. setData copies the incoming list before the adapter is attached. addAmenities then appends
 * to that copy and reports only the inserted range, so existing rows are not rebound. Each bind
 * picks a name, builds the icon URL and starts a DownloadSvgIconTask. Its callbacks post either
 * the drawable or a fallback icon onto the row's ImageView.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo.Amenities;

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

public class AmenitiesAdapter extends RecyclerView.Adapter<AmenitiesAdapter.ViewHolder> {

    /**
     * Stays null until setData runs, and getItemCount and addAmenities both dereference it, so
     * setData must come first.
     */
    private List<AmenityModel> amenityModels;

    public AmenitiesAdapter() {
    }

    public void setData(List<AmenityModel> amenities) {
        // Copying into a new ArrayList gives the adapter its own growable list, separate from the
        // caller's list, which AmenitiesView passes as a subList view.
        amenityModels = new ArrayList<>(amenities);
    }
    public void addAmenities(List<AmenityModel> moreAmenities) {
        // The old size is read before addAll because it is the index of the first new row; for
        // example, 8 rows plus 5 more gives notifyItemRangeInserted(8, 5).
        int oldAmenitiesSize = amenityModels.size();
        amenityModels.addAll(moreAmenities);
        notifyItemRangeInserted(oldAmenitiesSize, moreAmenities.size());
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiAmenityListBinding binding = ComPenguinNavUiAmenityListBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AmenityModel amenity = amenityModels.get(position);

        // Localized names win, then the plain name; if both are absent or empty the row shows an
        // empty string.
        String amenityName = "";
        if (amenity.getNameLocalization() != null && amenity.getNameLocalization().size() > 0) {
            amenityName = UtilsLanguage.getNameAsLanguageSelected(amenity.getNameLocalization());
        } else if (!amenity.getName().isEmpty())
            amenityName = amenity.getName();

        holder.nameTextView.setText(amenityName);

        // A relative image path is appended to the service base; when isDirectUrl is true the
        // stored URL is used unchanged.
        String amenityUrl = MConstants.SERVICE_URL + "/" + MConstants.SERVICE_NAME;
        if (amenity.isDirectUrl())
            amenityUrl = amenity.getImageUrl();
        else
            amenityUrl += amenity.getImageUrl();

        // A new download starts on every bind, including rebinds of recycled rows.
        new DownloadSvgIconTask(new DownloadSvgIconTask.SvgImageCllBack() {
            @Override
            public void onResourceReady(PictureDrawable drawable) {
                // View.post queues the change on the view's UI thread, whichever thread runs the
                // callback.
                holder.iconImageView.post(() -> holder.iconImageView.setImageDrawable(drawable));
            }

            @Override
            public void onResourceFailed() {
                // On failure the row gets a bundled drawable instead of staying blank.
                holder.iconImageView.post(() -> holder.iconImageView.setImageResource(R.drawable.com_penguin_nav_ui_transit_check));
            }
        }).execute(amenityUrl);

    }

    @Override
    public int getItemCount() {
        return amenityModels.size();
    }

    /**
     * Colour and font are set once when the holder is created, so recycled rows keep them without
     * work in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;

        public ImageView iconImageView;

        public ViewHolder(@NonNull ComPenguinNavUiAmenityListBinding binding) {
            super(binding.getRoot());

            nameTextView = binding.comPenguinNavUiAmenityName;
            iconImageView = binding.comPenguinNavUiAmenityContainerIcon;

            nameTextView.setTextColor(Theme.mainTextColor.getvalue());
            FontUI.setFontStyle(FontUI.BODY2.get(), nameTextView);

        }

    }
}
