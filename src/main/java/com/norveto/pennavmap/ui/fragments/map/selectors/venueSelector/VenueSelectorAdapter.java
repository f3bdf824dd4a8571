/*
 * Binds each VenueCards entry to a card. The name is translated, the cover is loaded by Glide over
 * a placeholder built once, and the current venue's card gets a stroke. A tap hands the entry to
 * the venueSelected listener and disables that card for 500 ms.
 */
package com.norveto.pennavmap.ui.fragments.map.selectors.venueSelector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiVenueListBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.selectors.VenueCards;
import com.norveto.pennavmap.ui.fragments.map.selectors.floorSelector.venueSelected;
import com.norveto.pennavmap.utils.ImageUtils;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;

/**
 * Grid of venue cards (cover image and name) for the venue picker. The card whose
 * isCurrentVenue flag is set gets a stroke in the call-to-action colour; the sheet updates the
 * flags and notifies this adapter. The list reference is held, not copied.
 */
public class VenueSelectorAdapter extends RecyclerView.Adapter<VenueSelectorAdapter.ViewHolder> {
    /**
     * Stroke width, in pixels, of the current venue's card.
     */
    private static final int CURRENT_VENUE_STROKE_WIDTH = 4;

    /**
     * Held by reference, so any change the sheet makes must be followed by a notify call on this
     * adapter.
     */
    private final List<VenueCards> venueCards;
    private final Context context;
    /**
     * May be null. A tap then only disables the card briefly.
     */
    private final venueSelected listener;
    /**
     * Placeholder shown while a cover image loads and when it is missing or fails; made once for
     * the whole list.
     */
    private BitmapDrawable venuePlaceholder;

    public VenueSelectorAdapter(List<VenueCards> venueCards, Context context, int currentVenueId, venueSelected listener) {
        this.venueCards = venueCards;
        this.context = context;
        this.listener = listener;
        // The sheet normally marks the cards before creating the adapter; marking them here as
        // well keeps the highlight right when it has not.
        for (VenueCards venueCard : venueCards) {
            // Every other card's flag is cleared here, so a mark left from an earlier sheet is
            // removed. With unique ids, exactly one card ends up marked.
            venueCard.setCurrentVenue(venueCard.getId() == currentVenueId);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiVenueListBinding binding = ComPenguinNavUiVenueListBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VenueCards venueCard = venueCards.get(holder.getAdapterPosition());
        // A missing name sets empty text, so a recycled holder never keeps the previous card's
        // name.
        holder.venueName.setText(venueCard.getName() != null ? UtilsLanguage.getNameAsLanguageSelected(venueCard.getName()) : "");

        // Loading into the view cancels any earlier load on that recycled view, so an old cover
        // does not land on the new card. A failed load or missing image shows the same
        // placeholder.
        Glide.with(context)
                .load(venueCard.getCoverImageUrl())
                .centerCrop()
                .placeholder(getVenuePlaceholder())
                .error(getVenuePlaceholder())
                .into(holder.venueImage);

        // Without a theme colour, no stroke is drawn, even for the current venue.
        if (venueCard.isCurrentVenue() && Theme.poiCtaColor != null) {
            holder.venueCard.setStrokeColor(Theme.poiCtaColor.getvalue());
            holder.venueCard.setStrokeWidth(CURRENT_VENUE_STROKE_WIDTH);
        } else {
            // Reset to 0 explicitly, because a recycled card may still carry the stroke from the
            // current venue.
            holder.venueCard.setStrokeWidth(0);
        }

        // A new listener replaces the old one on each bind, so a recycled card opens the venue it
        // now shows.
        holder.container.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.selectedVenue(venueCard);
                }
                // Blocks a second tap on the same card until the floor picker has opened.
                holder.container.setEnabled(false);
                // new Handler() with no looper uses the calling thread's looper, which here is the
                // main thread running the click.
                new Handler().postDelayed(() -> holder.container.setEnabled(true), 500L);
            }
        });
    }

    /**
     * Built on the first bind and reused for both the placeholder and the error image of every
     * card.
     */
    private BitmapDrawable getVenuePlaceholder() {
        if (venuePlaceholder == null) {
            Bitmap placeholder = ImageUtils.getVenuePlaceholderIcon(context, false);
            venuePlaceholder = new BitmapDrawable(context.getResources(), placeholder);
        }
        return venuePlaceholder;
    }

    @Override
    public int getItemCount() {
        return venueCards.size();
    }

    /**
     * Text colour and font are set once when the holder is created, since they are the same for
     * every card. With no theme text colour, the layout's colour stays.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        MaterialCardView venueCard;
        AppCompatImageView venueImage;
        TextView venueName;

        ViewHolder(@NonNull ComPenguinNavUiVenueListBinding binding) {
            super(binding.getRoot());
            container = binding.comPenguinNavUiMainVenueContainer;
            venueCard = binding.comPenguinNavUiVenueCard;
            venueImage = binding.comPenguinNavUiVenueImg;
            venueName = binding.comPenguinNavUiVenueName;
            if (Theme.mainTextColor != null)
                venueName.setTextColor(Theme.mainTextColor.getvalue());
            FontUI.setFontStyle(FontUI.SUBHEAD2.get(), venueName);
        }
    }
}
