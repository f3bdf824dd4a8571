/*
 * Renders the current-location row of the station search list from the last known position. The
 * constructor takes views from the binding and applies theme colours and fonts once.
 * setLocationInfoText rebuilds the venue and floor line from PILocationManager each time it is
 * called, and hides that line when there is no usable position. getMainContianer exposes the row
 * container.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.databinding.ComPenguinNavUiLocationViewHolderBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

public class LocationViewHolder extends RecyclerView.ViewHolder {
    private TextView locationInfoText;
    private ConstraintLayout mainLocationInfoContainer;
    private ImageView icon;

    public LocationViewHolder(@NonNull ComPenguinNavUiLocationViewHolderBinding binding) {
        super(binding.getRoot());
        //Views Initialization
        locationInfoText = binding.comPenguinNavUiParkedInfoTxt;
        mainLocationInfoContainer = binding.comPenguinNavUiLocationInfoContainer;
        icon = binding.comPenguinNavUiLocationIcon;
        // apply theme
        applyTheme(binding);
        // apply font
        applyFont(binding);
    }

    // apply theme
    public void applyTheme(ComPenguinNavUiLocationViewHolderBinding binding) // apply theme
    {
        binding.comPenguinNavUiParkedTxt.setTextColor(Theme.mainTextColor.getvalue());
        locationInfoText.setTextColor(Theme.secondarySystemColor.getvalue());
        // The next line tints this same container again (mainLocationInfoContainer is bound to
        // it), so the sheet background colour is the one that lasts.
        binding.comPenguinNavUiLocationInfoContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        mainLocationInfoContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        MaterialDivider divider = binding.comPenguinNavUiParkedInfoDivider;
        divider.setDividerColor(Theme.whiteBackgroundBorderColor.getvalue());
        // The divider is made visible here whatever its initial state in the layout.
        divider.setVisibility(View.VISIBLE);
    }

    public void applyFont(ComPenguinNavUiLocationViewHolderBinding binding) // apply font
    {
        FontUI.setFontStyle(FontUI.BUTTON2.get(), binding.comPenguinNavUiParkedTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), locationInfoText);
    }

    public ConstraintLayout getMainContianer() {
        return mainLocationInfoContainer;
    }

    /**
     * The line shows only when a location exists, has both a venue and a floor, and is not off
     * campus; otherwise it is hidden. A default venue shows just its name. Any other venue adds "
     * . " and the floor, for example "Main Hall . Level 2".
     */
    public void setLocationInfoText() {
        PILocation piLocation = PILocationManager.getLastKnownLocation();
        if (piLocation != null && piLocation.venue != null&& piLocation.floor != null&&(!piLocation.offCampus)) {
            StringBuilder sb = new StringBuilder();
            Venue venue = piLocation.venue;
            Floor floor = piLocation.floor;
            sb.append(venue.Name);
            if(!venue.isDefault)
            {
                sb.append(" . ");
                sb.append(floor.Name);
            }
            locationInfoText.setText(sb.toString());
            // Visibility is restored here because an earlier call on this recycled holder may have
            // hidden the line.
            locationInfoText.setVisibility(View.VISIBLE);
        } else {
            locationInfoText.setVisibility(View.GONE);
        }
    }
}
