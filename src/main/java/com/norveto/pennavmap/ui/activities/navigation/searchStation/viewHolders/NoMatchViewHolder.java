/*
 * Styles the two-line no-results message in the search list. The first line gets the SUBHEAD2 font
 * and main text colour, and the second gets the CAPTION1 font and secondary colour, both set once
 * in the constructor.
 */
package com.norveto.pennavmap.ui.activities.navigation.searchStation.viewHolders;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.databinding.ComPenguinNavUiLayoutResultSearchFailMessageBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class NoMatchViewHolder extends RecyclerView.ViewHolder
{
    TextView messageTextView1;
    TextView messageTextView2;
    public NoMatchViewHolder(@NonNull ComPenguinNavUiLayoutResultSearchFailMessageBinding binding)
    {
        super(binding.getRoot());
        messageTextView1 = binding.messageTextView1; messageTextView2 = binding.messageTextView2;

        //FOnt
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), messageTextView1);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), messageTextView2);

        messageTextView1.setTextColor(Theme.mainTextColor.getvalue());
        messageTextView2.setTextColor(Theme.secondarySystemColor.getvalue());
    }



}
