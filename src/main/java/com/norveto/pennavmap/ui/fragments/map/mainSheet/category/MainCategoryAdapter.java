/*
 * Binds a list of categories to item rows, each showing a localised name and an icon loaded by
 * Glide, and forwards taps to a MainCategoriesAdapterListener tagged with the main-sheet source.
 * The constructor keeps the caller's list by reference, so changes to it show up at the next bind
 * or size query. Each tap also disables its row for half a second.
 */
package com.norveto.pennavmap.ui.fragments.map.mainSheet.category;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiCategoryListBinding;
import com.norveto.pennavmap.enums.SourceSelectedCategoryType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.OnSingleClickListener;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.ViewHolder> {
    private final Context context;
    private final List<CategoryDetails> categoriesDetail;
    private MainCategoriesAdapterListener categorySheetAdapterListener;


    public MainCategoryAdapter(Context context, List<CategoryDetails> categoriesDetail, MainCategoriesAdapterListener categorySheetAdapterListener) {
        this.context = context;
        this.categoriesDetail = categoriesDetail;
        this.categorySheetAdapterListener = categorySheetAdapterListener;
    }

    @NonNull
    @Override
    public MainCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ComPenguinNavUiCategoryListBinding itemBinding = ComPenguinNavUiCategoryListBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Reads through getAdapterPosition rather than the position argument; that returns
        // NO_POSITION (-1) when the holder has no current position, and get(-1) then throws
        // IndexOutOfBoundsException.
        CategoryDetails categoryDetails = categoriesDetail.get(holder.getAdapterPosition());
        holder.textView.setTextColor(Theme.mainTextColor.getvalue());
        holder.textView.setText(UtilsLanguage.getNameAsLanguageSelected(categoryDetails.getName()));
        // The same default drawable is shown while the icon loads and when the load fails.
        Glide.with(context).load(categoryDetails.getFramedIconUrl())
                .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                .error(R.drawable.com_penguin_nav_ui_default_icon)
                .into(holder.imageView);
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item, and it captures this item's CategoryDetails.
        holder.container.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                categorySheetAdapterListener.onSelectCategory(categoryDetails, SourceSelectedCategoryType.MAIN_SHEET);
                // Disable the view and re-enable after 500ms to prevent multiple quick clicks
                holder.container.setEnabled(false);
                // The no-argument Handler posts to the calling thread's looper, here the main
                // thread where click callbacks run.
                new Handler().postDelayed(() -> holder.container.setEnabled(true), 500L);
            }
        });
        // Font style is reapplied on each bind, as is the text colour above.
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), holder.textView);
    }

    @Override
    public int getItemCount() {
        return categoriesDetail.size();
    }

    /**
     * Caches the row's container, icon and name views from the item binding, so bind does not look
     * them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ConstraintLayout container;

        ViewHolder(ComPenguinNavUiCategoryListBinding itemView) {
            super(itemView.getRoot());
            container = itemView.comPenguinNavUiAllCategoryItemContainer;
            imageView = itemView.comPenguinNavUiAllCategoryContainerIcon;
            textView = itemView.comPenguinNavUiAllCategoryName;
        }
    }


    public interface MainCategoriesAdapterListener {
        void onSelectCategory(CategoryDetails categoryDetails, SourceSelectedCategoryType sourceType);
    }

}
