/*
 * Shows the shared-location row in the station search list: a header text, an info text, the
 * container behind them and a divider. Theme colours and fonts are applied once in the
 * constructor, so a recycled holder keeps them and only setSharedInfo needs calling on each bind.
 * setSharedInfo takes the shared location from SharedLocationManager, looks up its floor and then
 * that floor's venue through PIDBManager, and writes a venue and floor label into the info text.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.databinding.ComPenguinNavUiSharedInfoViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.models.ShareLocationModel;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.PIDBManager;

public class SharedInfoViewHolder extends RecyclerView.ViewHolder {

    private TextView SharedInfoHeaderText;
    private TextView SharedInfoTextInfoText;
    private ConstraintLayout mainParkedInfoContainer;

    public SharedInfoViewHolder(@NonNull ComPenguinNavUiSharedInfoViewBinding binding) {
        super(binding.getRoot());
        SharedInfoHeaderText = binding.comPenguinNavUiSharedTxt;
        SharedInfoTextInfoText = binding.comPenguinNavUiSharedInfoTxt;
        mainParkedInfoContainer = binding.comPenguinNavUiSharedInfoContainer;
        applyTheme(binding);
        applyFont();
    }


    /**
     * Reads each colour from Theme when called, so the row shows the palette that was current when
     * the holder was built; the divider is always made visible.
     */
    public void applyTheme(ComPenguinNavUiSharedInfoViewBinding binding) {
        SharedInfoHeaderText.setTextColor(Theme.mainTextColor.getvalue());
        SharedInfoTextInfoText.setTextColor(Theme.secondarySystemColor.getvalue());
        mainParkedInfoContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        MaterialDivider divider = binding.comPenguinNavUiSharedInfoDivider;
        divider.setDividerColor(Theme.whiteBackgroundBorderColor.getvalue());
        divider.setVisibility(View.VISIBLE);
    }

    public void applyFont() {
        FontUI.setFontStyle(FontUI.BUTTON2.get(), SharedInfoHeaderText);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), SharedInfoTextInfoText);
    }

    /**
     * If any step returns null (no shared info, unknown floor ID, unknown venue), the method
     * returns without touching the text, so the row keeps whatever it showed before. Example: a
     * non-default venue named Mall on floor Level 2 gives "Mall . Level 2", and a default venue
     * gives just "Mall". The header text is never changed here.
     */
    public void setSharedInfo() {
        ShareLocationModel shareInfo = (ShareLocationModel) SharedLocationManager.getInstance().getInfoShared();
        if (shareInfo != null) {
            StringBuilder infoString = new StringBuilder();
            Floor floor = PIDBManager.getFloorByID(shareInfo.getFloorID());
            if (floor != null) {
                Venue venue = PIDBManager.getVenueByID(floor.VenueID);
                if (venue != null) {
                    infoString.append(venue.Name);
                    if (!venue.isDefault) {
                        infoString.append(" . ").append(floor.Name);
                    }
                    SharedInfoTextInfoText.setText(infoString.toString());
                }
            }
        }
    }

    public ConstraintLayout getMainParkedInfoContainer() {
        return mainParkedInfoContainer;
    }
}
