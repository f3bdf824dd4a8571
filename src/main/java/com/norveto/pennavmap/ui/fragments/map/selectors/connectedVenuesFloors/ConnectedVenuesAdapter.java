/*
 * Shows connected venues as rows, each with a venue icon, name, floor count and a floor list that
 * can be opened and closed. The adapter keeps one current floor that all rows share. Each bind
 * builds a new PIFloorSelectorAdapter for that row from the floor's id. When a floor is picked in
 * any row, the adapter stores it, tells the listener and rebinds every row so that all nested
 * lists get the new id. The rows also share expandedViewHolder, so opening one venue's list closes
 * the one opened before it. Icons load through Glide and are set on the main thread.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.connectedVenuesFloors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiConnectedVenueFloorsBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.fragments.map.selectors.PIFloorSelectorAdapter;
import com.norveto.pennavmap.utils.MUtils;
import com.norveto.pennavmap.utils.VenuePlaceHolderHelper;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.renderer.Util.ImageUtil;

public class ConnectedVenuesAdapter extends RecyclerView.Adapter<ConnectedVenuesAdapter.ViewHolder> {
    /**
     * Backing rows, kept as the same list object the caller passed in; getItemCount and
     * onBindViewHolder read it directly.
     */
    ArrayList<ConnectedVenueModel> connectedVenueModelArrayList;
    private ConnectedVenueListener listener;
    /**
     * May be null; addFloors then passes -1 as the checked floor id, so no nested list gets a real
     * floor id.
     */
    private Floor currentFloor;
    private Context mContext;
    /**
     * Holder whose floor list was last opened by a tap, or null. It points at a holder object, not
     * at an adapter position.
     */
    private ConnectedVenuesAdapter.ViewHolder expandedViewHolder;

    public ConnectedVenuesAdapter(ArrayList<ConnectedVenueModel> connectedVenueModelArrayList, Context context, Floor currentFloor, ConnectedVenueListener listener) {
        this.connectedVenueModelArrayList = connectedVenueModelArrayList;
        this.mContext = context;
        this.currentFloor = currentFloor;
        this.listener = listener;
    }

    /**
     * Swaps the shared floor and rebinds every row, so each row rebuilds its nested floor adapter
     * around the new id. ConnectedVenuesView calls this when the floor changes outside the list.
     */
    public void setCurrentFloorID(Floor floor) {
        this.currentFloor = floor;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConnectedVenuesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiConnectedVenueFloorsBinding binding = ComPenguinNavUiConnectedVenueFloorsBinding.inflate(inflater, parent, false);
        return new ConnectedVenuesAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectedVenuesAdapter.ViewHolder holder, int position) {
        // Each bind sets the texts, builds a fresh nested floor adapter and starts a new icon
        // request for this holder.
        ConnectedVenueModel connectedVenueModel = connectedVenueModelArrayList.get(holder.getAdapterPosition());
        holder.bind(connectedVenueModel);
    }

    @Override
    public int getItemCount() {
        return connectedVenueModelArrayList.size();
    }

    /**
     * Called with the floor picked in any row's nested list.
     */
    public interface ConnectedVenueListener {
        void venueFloorChanged(Floor floor);
    }

    /**
     * An inner class, so that every holder reads and writes the adapter's mContext, currentFloor,
     * listener and expandedViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout connectedVenueFloorsMainContainer;
        ImageView connectedVenueImage;
        TextView connectedVenueName;
        TextView connectedVenueFloorsNum;
        ConstraintLayout dropIconContainer;
        ImageView dropIcon;
        RecyclerView connectedVenueFloorsRecyclerView;
        View divider;

        public ViewHolder(@NonNull ComPenguinNavUiConnectedVenueFloorsBinding binding) {
            super(binding.getRoot());
            connectedVenueFloorsMainContainer = binding.comPenguinNavUiConnectedVenueFloorsMainContainer;
            connectedVenueImage = binding.comPenguinNavUiConnectedVenueIcon;
            connectedVenueName = binding.comPenguinConnectedVenueName;
            connectedVenueFloorsNum = binding.comPenguinConnectedVenueFloorsNum;
            connectedVenueFloorsRecyclerView = binding.comPenguinConnectedVenueFloorsRecycler;
            dropIconContainer = binding.comPenguinConnectedVenueDropListIconContainer;
            dropIcon = binding.comPenguinConnectedVenueDropListIcon;
            divider = binding.comPenguinNavUiConnectedVenueDivider;
            // Theme colours and fonts are set once, when the holder is created, not on each bind.
            applyTheme();
            applyFont();


            // Only one venue's floor list stays expanded at a time
            dropIconContainer.setOnClickListener(v -> {
                // Example: row A is open and row B is tapped. A collapses here, B's list is hidden
                // so it expands, and expandedViewHolder becomes B. Tapping B again collapses it,
                // and the field is set back to null.
                if (expandedViewHolder != null && expandedViewHolder != this) {
                    expandedViewHolder.collapse();
                }

                if (connectedVenueFloorsRecyclerView.getVisibility() == View.VISIBLE) {
                    collapse();
                } else {
                    expand();
                }

                // Set from the visibility after the toggle, so the field names a holder only while
                // its list is shown.
                expandedViewHolder = (connectedVenueFloorsRecyclerView.getVisibility() == View.VISIBLE) ? this : null;
            });
        }

        private void expand() {
            // Rotates the arrow from 180 degrees to 0 and then swaps in the up-arrow drawable.
            dropIcon.startAnimation(MUtils.rotateImage(180, 0));
            Transition transition = new AutoTransition();
            transition.setDuration(250);
            transition.setStartDelay(125);
            // The transition begins before the visibility change, so AutoTransition sees the list
            // appear and animates it over 250 ms after a 125 ms delay.
            TransitionManager.beginDelayedTransition(connectedVenueFloorsMainContainer, transition);
            connectedVenueFloorsRecyclerView.setVisibility(View.VISIBLE);
            dropIcon.setImageResource(R.drawable.baseline_keyboard_arrow_up_24);
        }

        private void collapse() {
            // Closes the list on a shorter timing than expand: 100 ms after a 50 ms delay. The
            // drawable goes back to the down arrow.
            dropIcon.startAnimation(MUtils.rotateImage(-180, 0));
            connectedVenueFloorsRecyclerView.setVisibility(View.GONE);
            Transition transition = new AutoTransition();
            transition.setDuration(100);
            transition.setStartDelay(50);
            TransitionManager.beginDelayedTransition(connectedVenueFloorsMainContainer, transition);
            dropIcon.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
        }

        private void applyTheme() {
            connectedVenueFloorsRecyclerView.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
            connectedVenueName.setTextColor(Theme.mainTextColor.getvalue());
            connectedVenueFloorsNum.setTextColor(Theme.secondarySystemColor.getvalue());
            divider.setBackgroundColor(Theme.whiteBackgroundBorderColor.getvalue());
            // Unlike the other colours, this one comes from a string through getValue().
            // Color.parseColor throws IllegalArgumentException if the string can't be parsed.
            dropIcon.setColorFilter(Color.parseColor(Theme.poiCtaColor.getValue()));
        }

        private void applyFont() {

            FontUI.setFontStyle(FontUI.BODY1.get(), connectedVenueName);
            FontUI.setFontStyle(FontUI.CAPTION2.get(), connectedVenueFloorsNum);
        }

        public void bind(ConnectedVenueModel connectedVenueModel) {
            connectedVenueName.setText(connectedVenueModel.getVenueName());
            // The count is the size of the venue's floor list, formatted through
            // MUtils.getLocaleString. For example, 3 floors becomes getLocaleString(3), which is
            // put into the com_penguin_nav_ui_connected_floor_num string.
            String numFloors = MUtils.getLocaleString(connectedVenueModel.getVenueFloors().size());
            connectedVenueFloorsNum.setText(mContext.getResources().getString(R.string.com_penguin_nav_ui_connected_floor_num, numFloors));
            addFloors(connectedVenueModel);

            addImage(connectedVenueModel);
        }

        private void addImage(ConnectedVenueModel connectedVenueModel) {
            // Width and height both come from the _12sdp dimension, converted with the factors 150
            // and 160.
            int targetWidth = MUtils.convertSdpToPixels(mContext, R.dimen._12sdp, 150);
            int targetHeight = MUtils.convertSdpToPixels(mContext, R.dimen._12sdp, 160);

            // submit() loads into a Glide future target instead of into the ImageView, so the
            // listener has to place the bitmap itself.
            Glide.with(mContext).asBitmap().load(connectedVenueModel.getVenueIcon()).override(targetWidth, targetHeight).centerCrop()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure the row shows a placeholder built by
                            // VenuePlaceHolderHelper instead of the venue icon.
                            final Bitmap croppedImage = VenuePlaceHolderHelper.preparePlaceholderImage(mContext);
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            // The bitmap is posted to the main looper because view changes must
                            // run on the UI thread.
                            mainHandler.post(() -> connectedVenueImage.setImageBitmap(croppedImage));
                            return isFirstResource;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The loaded bitmap is cropped with a white border before it is shown.
                            // Returning false lets Glide finish the request as normal.
                            Bitmap croppedImage = ImageUtil.getCroppedBitmapWithWhiteBorder(resource);
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(() -> connectedVenueImage.setImageBitmap(croppedImage));
                            return false;
                        }
                    }).submit();


        }

        private void addFloors(ConnectedVenueModel connectedVenueModel) {
            // Passes the shared floor's id, or -1 when there is none. A pick stores the floor as
            // the shared current floor, notifies the outer listener, and then rebinds all rows so
            // that every nested list is rebuilt with the new id.
            PIFloorSelectorAdapter adapter = new PIFloorSelectorAdapter(connectedVenueModel.getVenueFloors(), (currentFloor != null) ? currentFloor.id : -1, floor -> {
                currentFloor = floor;
                listener.venueFloorChanged(floor);
                notifyDataSetChanged();
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            connectedVenueFloorsRecyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so that the outer venue list handles scrolling.
            connectedVenueFloorsRecyclerView.setNestedScrollingEnabled(false);
            connectedVenueFloorsRecyclerView.setHasFixedSize(true);
            connectedVenueFloorsRecyclerView.setAdapter(adapter);
        }
    }
}
