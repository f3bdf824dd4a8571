/*
 * Shows a horizontal strip of at most nine categories in the main map sheet, plus a see-all link
 * that is visible only when there are more than four. The constructor inflates nothing. insertTo
 * inflates the layout into this view, fetches the view model and starts the database load,
 * observes the data and adds the view to the container. Each data update rebuilds the adapter, or
 * removes the view when the list is empty. Taps go to MainSheetView, which opens the full category
 * sheet or one category's detail sheet.
 */
package com.norveto.pennavmap.ui.fragments.map.mainSheet.category;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMainCategoriesViewBinding;
import com.norveto.pennavmap.enums.SourceSelectedPoiType;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.ui.fragments.map.MainSheetView;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.util.List;

public class MainCategoryView extends ConstraintLayout {
    private RecyclerView recyclerView;
    private TextView seeAllCategoriesText;
    private  LifecycleOwner lifecycleOwner;
    private CategoryViewModel categoryViewModel;
    ComPenguinNavUiMainCategoriesViewBinding binding;
    View view;
    ViewGroup container;
    MainSheetView mainSheetView;

    public MainCategoryView(@NonNull Context context, MainSheetView mainSheetView) {
        super(context);
        this.mainSheetView = mainSheetView;
    }


    private void initBinding(ComPenguinNavUiMainCategoriesViewBinding binding) {
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(binding);
        this.seeAllCategoriesText = categoryViewHolder.getSeeAllCategoriesText();
        this.recyclerView = categoryViewHolder.getRecyclerView();
        setUpClickListeners();
    }

    /**
     * The flag goes straight to setNestedScrollingEnabled, so true enables nested scrolling and
     * false disables it; before insertTo or after detach the call does nothing.
     */
    public void disableScrollingOnCategory(Boolean status){
        if(this.recyclerView !=null) this.recyclerView.setNestedScrollingEnabled(status);
    }

    public void insertTo(ViewGroup container) {
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so view is this MainCategoryView
        // itself.
        this.view = inflater.inflate(R.layout.com_penguin_nav_ui_main_categories_view, this, true);
        this.binding = ComPenguinNavUiMainCategoriesViewBinding.bind(view);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0f));
        initBinding(this.binding);
        // The cast throws ClassCastException unless the context is a ViewModelStoreOwner; the view
        // model is scoped to that owner, so repeated inserts reuse one instance.
        categoryViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(CategoryViewModel.class);
        categoryViewModel.getCategoriesFromDB();
        // Must come before initObservation, which passes lifecycleOwner to observe.
        lifecycleOwner = findLifecycleOwner(getContext());
        initObservation();
        this.container.addView(this.view);
        this.container.bringChildToFront(this.view);
    }

    /**
     * Removes the view only when the argument is false; passing true leaves it in place.
     */
    public void removeCategoryView(boolean isLoadFailed) {
        if (!isLoadFailed) {
            if (container != null && view != null) {
                container.removeView(view);
            }
        }
    }

    private void initObservation(){
        categoryViewModel.getData().observe(lifecycleOwner, (data) -> updateCategoryData(data));
    }

    private void updateCategoryData(List<CategoryDetails> categoryDetails) {
        int categoriesSize = categoryDetails.size();
        if (categoriesSize > 0) {
            // Example: 12 categories show the see-all link and the first 9 items, 3 categories
            // hide the link and show all 3, and 0 categories remove the view.
            boolean isSeeAllButtonShown = categoriesSize > 4;
             setVisibility(isSeeAllButtonShown);
            List<CategoryDetails> firstNineCategories;
            if(categoryDetails.size()>=9){
                // subList returns a view backed by the view model's list, not a copy.
                firstNineCategories = categoryDetails.subList(0, 9);
            }else {
                firstNineCategories = categoryDetails;
            }
            initRecyclerView(firstNineCategories);
        } else {
            removeCategoryView(false);
        }
    }


    /**
     * Unwraps ContextWrapper base contexts recursively until one implements LifecycleOwner, and
     * throws IllegalArgumentException when it reaches a context that is not a wrapper first.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        } else if (context instanceof android.content.ContextWrapper) {
            // Look at the base context
            Context baseContext = ((android.content.ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        } else {
            throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
        }
    }



    public void setUpClickListeners() {
        this.seeAllCategoriesText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(mainSheetView != null){
                    mainSheetView.initCategoriesSheet();
                }
            }
        });
    }

    public void initRecyclerView(List<CategoryDetails> firstNineCategories){
        // A new adapter is built on each data update; the source type from the adapter is ignored,
        // and SourceSelectedPoiType.MAIN_SHEET is sent instead.
        MainCategoryAdapter mainCategoryAdapter =  new MainCategoryAdapter(getContext(), firstNineCategories, (categoryDetails, sourceSelectedCategoryType) -> {
            if (mainSheetView != null) {
                mainSheetView.initCategoryDetailSheet(categoryDetails, SourceSelectedPoiType.MAIN_SHEET);
            }
        });
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.recyclerView.setAdapter(mainCategoryAdapter);
        }
    }

    /**
     * Overloads View.setVisibility(int) with a boolean and changes only the see-all link, not this
     * view.
     */
    public void setVisibility(boolean visibility) {
        if (this.seeAllCategoriesText != null) {
            this.seeAllCategoriesText.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }






    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the references cleared, disableScrollingOnCategory and setVisibility do nothing
        // after detach until insertTo runs again.
        if(recyclerView!=null)  recyclerView = null;
        if(seeAllCategoriesText!=null)  seeAllCategoriesText = null;
    }


}
