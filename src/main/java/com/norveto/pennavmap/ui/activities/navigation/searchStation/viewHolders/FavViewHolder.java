/*
 * Binds one favourite entry in the station search list to the shared search-item layout, with the
 * time row hidden for good. The constructor takes views from the binding, colours and fonts them
 * from Theme, and starts with floor, venue and all three dots hidden. setNameAndLocationInfo fills
 * the title and floor text. setVenueInfo looks the venue up through PIDBManager and calls
 * showFavInfo to decide whether the venue and floor parts appear. Because showFavInfo can show the
 * floor again, the order of these two calls decides what the row ends up showing.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.databinding.ComPenguinNavUiAllSearchPoiItemBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class FavViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout directoryContainer;
    private TextView nameTextView,distsance,floorName,venueName;
    private ImageView iconImageView,dot1,dot2,dot3;
    private View directoryDivider;

    public FavViewHolder(@NonNull ComPenguinNavUiAllSearchPoiItemBinding binding) {
        super(binding.getRoot());
        // Find the views
        //move  the time into visibility Gone and not use it
        binding.comPenguinNavUiTimeInfoContainer.setVisibility(View.GONE);
        directoryContainer=binding.comPenguinNavUiAllDirectoryContainerInfo;
        nameTextView = binding.comPenguinNavUiAllDirectoryPoiName;
        directoryDivider = binding.comPenguinNavUiAllDirectoryItemDivider;
        distsance = binding.comPenguinNavUiAllDirectoryPoiDistance;
        venueName = binding.comPenguinNavUiAllDirectoryPoiVenue;
        floorName = binding.comPenguinNavUiAllDirectoryPoiFloor;

        //Icon
        iconImageView = binding.comPenguinNavUiAllDirectoryIcon;
        dot1 = binding.comPenguinNavUiDot1;
        dot2 = binding.comPenguinNavUiDot2;
        dot3 = binding.comPenguinNavUiDot3;
        // Colours are read from Theme once here, so a holder keeps the colours that were current
        // when it was created.
        nameTextView.setTextColor(Theme.mainTextColor.getvalue());
        distsance.setTextColor(Theme.secondarySystemColor.getvalue());
        floorName.setTextColor(Theme.secondarySystemColor.getvalue());
        venueName.setTextColor(Theme.secondarySystemColor.getvalue());

        //Apply Theme
        binding.comPenguinNavUiSearchMainContainerInfo.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        directoryContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        directoryDivider.setBackgroundTintList(ColorStateList.valueOf(Theme.whiteBackgroundBorderColor.getvalue()
        ));
        // A new row starts with only the name, distance and icon visible until setVenueInfo
        // reveals the venue and floor parts.
        hideViews();
        //FOnt

        FontUI.setFontStyle(FontUI.BUTTON3.get(),nameTextView);
        FontUI.setFontStyle(FontUI.CAPTION1.get(),floorName,venueName,distsance);

    }
    /**
     * Resets the optional location parts. This class never makes dot1 or dot3 visible again
     * itself, so for favourites they stay gone unless the adapter uses getDot1.
     */
    public void hideViews()
    {
        floorName.setVisibility(View.GONE);
        venueName.setVisibility(View.GONE);
        dot1.setVisibility(View.GONE);
        dot2.setVisibility(View.GONE);
        dot3.setVisibility(View.GONE);
    }
    /**
     * The venue name always shows. floorName and dot2 both end VISIBLE only when isOutdoor is
     * false, so an outdoor favourite reads as the venue alone. isOutdoor is unboxed, so a null
     * value throws.
     */
    public void showFavInfo(Boolean isOutdoor)
    {
        venueName.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.VISIBLE);
        floorName.setVisibility(isOutdoor?View.GONE:View.VISIBLE);
        dot2.setVisibility(isOutdoor?View.GONE:View.VISIBLE);
    }
    /**
     * The name is always set first. The floor text is the LangCode entry for the selected
     * language. With no floor list but a venue, only the floor is hidden; with neither, every
     * optional part is hidden. showFavInfo shows floorName again for indoor venues, so this hiding
     * only lasts if setVenueInfo runs before this method. Any exception is printed and swallowed,
     * leaving the row partly filled.
     */
    public void setNameAndLocationInfo(List<LangCode> floorname, Venue defaultVenue,String name)
    {
        try
        {
            nameTextView.setText(name);
            if(floorname!=null)
            {
                floorName.setText(UtilsLanguage.getNameAsLanguageSelected(floorname));
            }
            else if(defaultVenue!=null)
            {
                floorName.setVisibility(View.GONE);
            }
            else
            {
                hideViews();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * A venue counts as outdoor when its ID equals the default venue's ID. For example, with
     * default ID 1, venueID 1 hides the floor and venueID 5 shows it. Unlike
     * setNameAndLocationInfo, this method needs defaultVenue to be non-null.
     */
    public void setVenueInfo(Venue defaultVenue,int venueID)
    {
        Venue venue=PIDBManager.getVenueByID(venueID);
        venueName.setText(venue.Name);
        boolean isOutdoor = venueID == defaultVenue.ID;
        showFavInfo(isOutdoor);
    }

    public ConstraintLayout getDirectoryContainer() {
        return directoryContainer;
    }

    public TextView getDistsance() {
        return distsance;
    }

    public TextView getFloorName() {
        return floorName;
    }

    public TextView getVenueName() {
        return venueName;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public View getDirectoryDivider() {
        return directoryDivider;
    }

    public ImageView getDot1() {
        return dot1;
    }
}
