/*
 * Vertical RecyclerView adapter that shows one dot-and-divider row per Boolean in its list. The
 * constructor installs a vertical layout manager and the adapter itself on the given RecyclerView,
 * so creating it is enough to attach it. The add overloads return the adapter for chaining. Only
 * addAnimated and refresh notify the view; after the other overloads, callers chain refresh to
 * show the change. onBindViewHolder sets nothing, so the Boolean values do not change a row's
 * look; only the count matters.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;
import com.norveto.pennavmap.databinding.ComPenguinNavUiStationDotsBinding;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import java.util.ArrayList;
import java.util.List;

public class PIDotsAdapter extends RecyclerView.Adapter<PIDotsAdapter.DotViewHolder> {

    private List<Boolean> dotsList = new ArrayList<>();
    private RecyclerView dotsRecyclerView;
    private Context context;
    public PIDotsAdapter(RecyclerView dotsRecyclerView) {
        this.dotsRecyclerView = dotsRecyclerView;
        this.context = this.dotsRecyclerView.getContext();

        this.dotsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.dotsRecyclerView.setAdapter(this);
    }
    /**
     * Replaces the contents with a copy of the given items; the caller's list is not kept.
     */
    public PIDotsAdapter add(List<Boolean> items) {
        dotsList.clear();
        dotsList.addAll(items);
        return this;
    }

    public PIDotsAdapter refresh(){
        notifyDataSetChanged();
        return this;
    }

    public PIDotsAdapter addAnimated(Boolean item) {
        dotsList.add(item);
        // Notifies just the new last position, so the row animates in without a full rebind.
        notifyItemInserted(dotsList.size() - 1);
        return this;
    }

    public PIDotsAdapter add(Boolean item) {
        dotsList.add(item);
        return this;
    }

    /**
     * Keeps one entry fewer than count, all true. Example: count 4 gives 3 rows, while count 0 or
     * 1 gives an empty list, since the loop never runs.
     */
    public PIDotsAdapter add(int count) {
        List<Boolean> dots = new ArrayList<>();
        int dotsCount = count - 1;
        for (int i = 0; i < dotsCount; i++) {
            dots.add(true);
        }
        dotsList.clear();
        dotsList.addAll(dots);
        return this;
    }


    @NonNull
    @Override
    public DotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiStationDotsBinding binding = ComPenguinNavUiStationDotsBinding.inflate(inflater, parent, false);
        return new DotViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DotViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return dotsList.size();
    }

    /**
     * Colors are read from Theme when the holder is created, so a later theme change reaches only
     * holders created after it.
     */
    public class DotViewHolder extends RecyclerView.ViewHolder {

        private ImageView comPenguinNavUiDot1, comPenguinNavUiDot2, comPenguinNavUiDot3;
        private MaterialDivider divider;
        private View dotContainer;

        public DotViewHolder(@NonNull ComPenguinNavUiStationDotsBinding binding) {
            super(binding.getRoot());
            this.comPenguinNavUiDot1 = binding.comPenguinNavUiStartIcon1;
            this.comPenguinNavUiDot2 = binding.comPenguinNavUiStartIcon2;
            this.comPenguinNavUiDot3 = binding.comPenguinNavUiStartIcon3;
            this.divider = binding.comPenguinNavUiStationSeparator;
            this.dotContainer = binding.dotContainer;
            this.comPenguinNavUiDot1.setBackgroundTintList(ColorStateList.valueOf((Theme.secondarySystemColor.getvalue())));
            this.comPenguinNavUiDot2.setBackgroundTintList(ColorStateList.valueOf((Theme.secondarySystemColor.getvalue())));
            this.comPenguinNavUiDot3.setBackgroundTintList(ColorStateList.valueOf((Theme.secondarySystemColor.getvalue())));
            this.divider.setBackgroundTintList(ColorStateList.valueOf((Theme.borderWhiteBackgroundColor.getvalue())));

        }
    }

}
