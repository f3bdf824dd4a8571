/*
 * Holds one text header row of the station search list. The constructor sets its colour and font
 * once, so a recycled holder keeps that styling, and setText, called on each bind, only swaps the
 * string.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.databinding.ComPenguinNavUiRecyclerHeaderTextBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class TextHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView headerText;

    public TextHeaderViewHolder(@NonNull ComPenguinNavUiRecyclerHeaderTextBinding binding) {
        super(binding.getRoot());
        headerText = binding.comPenguinNavUiRecyclerStationHeader;
        headerText.setTextColor(Theme.secondarySystemColor.getvalue());
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), headerText);
    }

    public void setText(String headerString) {
        headerText.setText(headerString);
    }
}
