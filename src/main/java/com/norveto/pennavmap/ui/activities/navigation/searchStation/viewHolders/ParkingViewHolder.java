/*
 * Renders a row describing a saved ParkingInfo location in the station search list. The
 * constructor takes views from the binding and applies theme colours and fonts once.
 * setParkingInfo builds the venue and floor text by fetching both records again from PIDBManager
 * by ID. getMainContianer exposes the row container.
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
import com.norveto.pennavmap.databinding.ComPenguinNavUiParkingViewHolderBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.ParkingInfo;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class ParkingViewHolder extends RecyclerView.ViewHolder {
    private TextView parkingInfoText;
    private ConstraintLayout mainParkedInfoContainer;
    private ImageView icon;

    public ParkingViewHolder(@NonNull ComPenguinNavUiParkingViewHolderBinding binding) {
        super(binding.getRoot());
        //Views Initialization
       parkingInfoText = binding.comPenguinNavUiParkedInfoTxt;
       mainParkedInfoContainer = binding.comPenguinNavUiParkingInfoContainer;
       icon = binding.comPenguinNavUiParkingIcon;
        // apply theme
        applyTheme(binding);
        // apply font
        applyFont(binding);
    }
    // apply theme
    public void  applyTheme(ComPenguinNavUiParkingViewHolderBinding binding) // apply theme
    {
        binding.comPenguinNavUiParkedTxt.setTextColor(Theme.mainTextColor.getvalue());
        parkingInfoText.setTextColor(Theme.secondarySystemColor.getvalue());
        // The icon container uses the call-to-action colour, while the row itself gets the sheet
        // background.
        binding.comPenguinNavUiParkingIconContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        mainParkedInfoContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        MaterialDivider divider = binding.comPenguinNavUiParkedInfoDivider;
        divider.setDividerColor(Theme.whiteBackgroundBorderColor.getvalue());
        divider.setVisibility(View.VISIBLE);
    }
    public void applyFont(ComPenguinNavUiParkingViewHolderBinding binding) // apply font
    {
        FontUI.setFontStyle(FontUI.BUTTON2.get(), binding.comPenguinNavUiParkedTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(),parkingInfoText);
    }

    public ConstraintLayout getMainContianer()
    {
        return mainParkedInfoContainer;
    }
    /**
     * A null parkingInfo or a null venue leaves the text unchanged rather than hiding it, so a
     * recycled row keeps its old text. piLocation must be non-null. The venue name comes from a
     * fresh PIDBManager lookup, while isDefault is read from the stored venue. A floor is looked
     * up, and must exist, only for non-default venues, giving text such as "Tower B . P2"; a
     * default venue gives "Tower B".
     */
    public void setParkingInfo(ParkingInfo parkingInfo)
    {
        if(parkingInfo!=null&&(parkingInfo.piLocation.venue)!=null)
        {
           StringBuilder sb=new StringBuilder();
          Venue venue=PIDBManager.getVenueByID(parkingInfo.piLocation.venue.ID);
            sb.append(venue.Name);
            if(!parkingInfo.piLocation.venue.isDefault)
            {
                Floor floor=PIDBManager.getFloorByID(parkingInfo.piLocation.floor.id);
                sb.append(" . ");
                sb.append(floor.Name);
            }
            parkingInfoText.setText(sb.toString());
        }

    }
}
