/*
 * Feeds a RecyclerView with one row per floor in the given list, each showing the floor's label
 * and name, a divider on every row but the last, and a check icon on the row whose id equals
 * currentFloorID. Each holder gets its theme colors and fonts once, when it is created, and its
 * floor data on every bind. Tapping a row passes that row's floor to the FloorSelectedListener.
 * The adapter never moves the check by itself, so the caller must call setCurrentFloorID to redraw
 * the selection.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.databinding.ComPenguinNavUiFloorsSelectorListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.Floor.Floor;

public class PIFloorSelectorAdapter extends RecyclerView.Adapter<PIFloorSelectorAdapter.ViewHolder> {
    private ArrayList<Floor> floorsList;
    /**
     * Matched against each Floor.id in bind; if no floor in the list has this id, no row shows the
     * check icon.
     */
    private int currentFloorID;
    private final PIFloorSelectorAdapter.FloorSelectedListener listener;

    public PIFloorSelectorAdapter(ArrayList<Floor> floorsList, int currentFloorID, PIFloorSelectorAdapter.FloorSelectedListener listener) {
        this.floorsList = floorsList;
        this.currentFloorID = currentFloorID;
        this.listener = listener;
    }

    public void setCurrentFloorID(int currentFloorID) {
        this.currentFloorID = currentFloorID;
        // Every row is rebound because both the previously checked row and the newly checked row
        // must change, and their positions are not tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PIFloorSelectorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiFloorsSelectorListBinding binding = ComPenguinNavUiFloorsSelectorListBinding.inflate(layoutInflater);
        return new PIFloorSelectorAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PIFloorSelectorAdapter.ViewHolder holder, int position) {
        // The position is passed on as well, since bind needs it to pick the floor and to decide
        // whether this is the last row.
        holder.bind(this.floorsList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.floorsList.size();
    }


    public interface FloorSelectedListener {
        /**
         * Receives the Floor of the row the user tapped.
         */
        void removeFloorCheck(Floor floor);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout floorLabelContainer, floorSelectorContainer;
        TextView floorLabel, floorText;
        ImageView checkedFloor;
        View divider;

        public ViewHolder(@NonNull ComPenguinNavUiFloorsSelectorListBinding binding) {
            super(binding.getRoot());
            this.floorLabelContainer = binding.comPenguinNavUiFloorLabelContainer;
            this.floorSelectorContainer = binding.comPenguinNavUiFloorSelectorContainer;
            this.floorLabel = binding.comPenguinNavUiFloorLabel;
            this.floorText = binding.comPenguinNavUiFloorSelectorName;
            this.checkedFloor = binding.comPenguinNavUiFloorChecked;
            this.divider = binding.comPenguinNavUiFloorSelectorDivider;

            // Colors and fonts do not depend on the floor shown, so they are set once here and
            // kept when the holder is recycled for another row.
            applyTheme();
            applyFont();
        }

        private void applyFont() {
            // Set the font to the floor label
            FontUI.setFontStyle(FontUI.SUBHEAD3.get(), this.floorLabel);
            // Set the font to the floor name
            FontUI.setFontStyle(FontUI.BODY1.get(), this.floorText);
        }

        private void applyTheme() {
            // Set the color to the floor label container
            floorLabelContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.poiCtaColor.getValue())));
            // Set the color to the floor name
            floorText.setTextColor(Theme.mainTextColor.getvalue());
            // Set the color to the text inside the floor label
            floorLabel.setTextColor(Theme.sheetBackgroundColorData.getvalue());
            // Set the color to the check icon
            checkedFloor.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()));
            // Set the color to the floor div
            divider.setBackgroundColor(Theme.borderWhiteBackgroundColor.getvalue());
        }

        /**
         * For a list of three floors, positions 0 and 1 show the divider and position 2 hides it.
         * INVISIBLE keeps the divider's space, while GONE removes the unchecked icon's space from
         * the row.
         */
        public void bind(final Floor floor, int position) {
            // Set the floor text
            floorText.setText(floor.Name);
            // Set the floor label text
            floorLabel.setText(floor.label);
            // Hide the last div
            if (position == (floorsList.size() - 1))
                divider.setVisibility(View.INVISIBLE);
            else
                divider.setVisibility(View.VISIBLE);
            // Hide or show the check icon
            if(currentFloorID == floorsList.get(position).id)
                checkedFloor.setVisibility(View.VISIBLE);
            else
                checkedFloor.setVisibility(View.GONE);

            // The listener is set again on every bind, so a recycled holder always reports the
            // floor at the position it was last bound to.
            floorSelectorContainer.setOnClickListener(view -> {
                listener.removeFloorCheck(floorsList.get(position));
            });
        }
    }
}
