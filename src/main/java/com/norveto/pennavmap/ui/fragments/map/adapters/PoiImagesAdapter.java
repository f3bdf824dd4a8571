/*
 * Shows a list of image URLs as themed cards, each loaded through Glide with a placeholder image.
 * Each card's width is fixed when it is created, as a share of the screen width. setImagesUrls can
 * be called from any thread: it posts both the list swap and the refresh to the main thread.
 */
package com.norveto.pennavmap.ui.fragments.map.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PoiImagesAdapter extends RecyclerView.Adapter<PoiImagesAdapter.ViewHolder> {
    private List<String> imagesUrls=new ArrayList<String>();
    /**
     * Held weakly, so the adapter does not keep the context alive by itself.
     */
    private WeakReference<Context> context;
    public PoiImagesAdapter(Context context){super();
        this.context= new WeakReference<>(context);
    }

    public PoiImagesAdapter(Context context,List<String> imagesUrls){super();
        this.context=new WeakReference<>(context);
        // The given list is used as it is and drives both getItemCount and binding.
        this.imagesUrls=imagesUrls;

    }


    @Override
    @NonNull
    public PoiImagesAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_penguin_nav_ui_item_bottom_sheet_images, parent, false);
// Get the screen width
        int screenWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
// Calculate the width for the item (1/2.4 of the screen width)
        int itemWidth = (int) (screenWidth / 2.4);
// Set the calculated width to the item view
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Because the view was inflated with a parent and attach set to false, it already has
        // layout params to change.
        layoutParams.width = itemWidth;
        itemView.setLayoutParams(layoutParams);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The card tint is read from Theme on every bind.
        holder.cardView.setBackgroundTintList(
                ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue())
        );
        // Glide shows the placeholder while the image loads and also when the URL fails to load.
        Glide.with(context.get())
                .load(imagesUrls.get(position))
                .placeholder(R.mipmap.com_penguin_nav_ui_poi_holder)
                .error(R.mipmap.com_penguin_nav_ui_poi_holder)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imagesUrls.size();
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setImagesUrls(final List<String> imagesUrls) {
        // The swap and the notify run together in one main-thread task, so the RecyclerView never
        // sees the new count before the new data. The method returns before the swap happens.
        new Handler(Looper.getMainLooper()).post(() -> {
            this.imagesUrls = imagesUrls;
            notifyDataSetChanged(); // This is safe to call on the main thread.
            AppLogger.log("LoadingIMages","Load final");
        });
        };


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;
        ViewHolder(final View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.com_penguin_nav_ui_image_cardView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
