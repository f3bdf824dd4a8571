/*
 * Holds the views of a category detail sheet, colors them from the shared Theme and fonts, and
 * fills the header with a category's localized name and icon. After initUIElements looks the views
 * up, setUpLiseteners sizes a spacer to the real header's height. It also makes the title and
 * venue lines collapse to one line while the list scrolls forward and expand again when it scrolls
 * back. The getters hand the sheet's parts to the code driving it, and destroy drops most view
 * references.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.customViews.PIRecyclerView;
import com.norveto.pennavmap.databinding.ComPenguinNavUiCategoryDetailSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;

public class CategoryDetailsViewHolder extends BaseViewHolder<ComPenguinNavUiCategoryDetailSheetBinding> {

    private ConstraintLayout closeBtn;
    private ImageView closeImg;
    private RelativeLayout indicatorContainer;
    private ImageView categoryIcon;
    private TextView categoryNameTxt;
    private ImageView indicatorImg;
    private ConstraintLayout sheetLinearLayout;
    private CoordinatorLayout mainCategoryContainer;
    private PIRecyclerView recyclerView;
    private ConstraintLayout loader;
    private ConstraintLayout exploringContainer;
    private TextView loaderText;
    private LinearLayout header_empty;
    private ConstraintLayout header_container;
    private ConstraintLayout mainCategoriesSheetContainer;
    private View divider;
    private TextView venueNameTxt;

    /**
     * Tracks whether the title and venue texts are at their initial line limit; setUpLiseteners
     * resets it to true, and only the delayed scroll task flips it.
     */
    boolean isTitleExpanded = true;
    /**
     * Line limit while collapsed; a collapsed title may only be expanded when its current limit
     * still equals this value.
     */
    private final int targetMaxLine = 1;
    /**
     * With zero, any forward scroll (dy of 1 or more) collapses and any backward scroll expands; a
     * dy of exactly zero changes nothing.
     */
    private final int SCROLL_Y_THRESHOLD = 0;


    public CategoryDetailsViewHolder(ComPenguinNavUiCategoryDetailSheetBinding rootLayout) {
        super(rootLayout);
    }

    public ConstraintLayout getCloseBtn() {
        return closeBtn;
    }

    public RelativeLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public ConstraintLayout getSheetLinearLayout() {
        return sheetLinearLayout;
    }

    public PIRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ConstraintLayout getLoader() {
        return loader;
    }

    public TextView getCategoryNameTxt() {
        return categoryNameTxt;
    }

    @Override
    public void initUIElements() {
        // loader and loaderText come from a nested included layout's binding. These fields must be
        // set before applyTheme or setUpLiseteners run, since those dereference them without null
        // checks.
        super.initUIElements();
        mainCategoryContainer = getRootLayout().comPenguinNavUiMainCategoryContianer;
        header_container = getRootLayout().comPenguinNavUiCategoryContainer;
        header_empty = getRootLayout().comPenguinNavUiSelectedCategoryHeaderEmpty;
        sheetLinearLayout = getRootLayout().comPenguinNavUiCategorySheetLayout;
        indicatorContainer = getRootLayout().comPenguinNavHeaderAllCategory;
        indicatorImg = getRootLayout().comPenguinNavHeadCategory;
        closeBtn = getRootLayout().comPenguinNavUiCloseSheet;
        closeImg = getRootLayout().comPenguinNavUiCloseSheetImage;
        categoryIcon = getRootLayout().comPenguinNavUiCategoryImageview;
        categoryNameTxt = getRootLayout().comPenguinNavUiCategoryNameText;
        recyclerView = getRootLayout().comPenguinNavUiSelectedPoiRecyclerView;
        loader = getRootLayout().comPenguinNavUiCategoriesLoader.comPenguinNavUiDirectoryLoaderContainer;
        loaderText = getRootLayout().comPenguinNavUiCategoriesLoader.comPenguinNavUiLoaderText;
        divider = getRootLayout().comPenguinNavUiCategoryHeaderDivider;
        exploringContainer = getRootLayout().comPenguinNavUiCategoriesExploring;
        mainCategoriesSheetContainer = getRootLayout().comPenguinNavUiMainCategoryDetailContianer;
        loaderText.setVisibility(View.VISIBLE);
        venueNameTxt = getRootLayout().comPenguinNavUiCategoryVenueText;

    }

    @Override
    public void applyTheme() {
        // Two kinds of Theme getters are used: getvalue results go straight in as color ints,
        // while getValue results are color strings passed through Color.parseColor first, which
        // throws IllegalArgumentException on an unrecognized string.
        super.applyTheme();
        sheetLinearLayout.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        indicatorImg.setColorFilter(Theme.sheetIndicatorColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        closeImg.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        closeBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Theme.buttonsColor.getValue())));
        venueNameTxt.setTextColor(Theme.secondarySystemColor.getvalue());
        categoryNameTxt.setTextColor(Theme.mainTextColor.getvalue());
        divider.setBackgroundTintList(ColorStateList.valueOf(Theme.whiteBackgroundBorderColor.getvalue()));
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.H2.get(), categoryNameTxt);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), venueNameTxt);
    }

    public void setCategoryName(List<LangCode> nameList, String framedIconUrl,Context mContext) {
        // Picks the name for the selected language from nameList; Glide loads the icon tied to
        // mContext, showing the default icon while loading and in place of any image that fails to
        // load.
        categoryNameTxt.setText(UtilsLanguage.getNameAsLanguageSelected(nameList));
        Glide.with(mContext).load(framedIconUrl)
                .placeholder(R.drawable.com_penguin_nav_ui_default_icon)
                .error(R.drawable.com_penguin_nav_ui_default_icon).into(categoryIcon);
    }

    public void setUpLiseteners() {
        // The limit read here becomes the expanded value restored later, so it has to be read
        // while the title is expanded; setting up again while collapsed would make 1 the expanded
        // limit.
        int initialMaxLine = categoryNameTxt.getMaxLines();
        isTitleExpanded=true;
        header_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getHeight is in pixels and is copied unchanged into the spacer's layout height,
                // so the empty header takes exactly the real header's space.
                int dpHeight = header_container.getHeight();
                ConstraintLayout.LayoutParams paramsHeader = (ConstraintLayout.LayoutParams) header_empty.getLayoutParams();
                paramsHeader.height = dpHeight;
                header_empty.setLayoutParams(paramsHeader);

                // Removing itself keeps the spacer at the first measured height; later layout
                // passes no longer resize it.
                header_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                    // Each scroll callback queues its own task on the current thread's looper, run
                    // 300 ms later with that callback's dy. Many tasks can be pending at once, so
                    // the flag and maxLines checks make every task after the first in one
                    // direction do nothing.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (categoryNameTxt == null) return;
                        // Example with an initial limit of 3: a task with dy 12 sees 3 == 3 and an
                        // expanded title, so both texts drop to 1 line; a later task with dy -8
                        // sees 1 == 1 and a collapsed title, so both return to 3.
                        if (dy > SCROLL_Y_THRESHOLD && isTitleExpanded && categoryNameTxt.getMaxLines() == initialMaxLine) {
                            categoryNameTxt.setMaxLines(targetMaxLine);
                            venueNameTxt.setMaxLines(targetMaxLine);
                            isTitleExpanded = false;
                        } else if (dy < SCROLL_Y_THRESHOLD && !isTitleExpanded && categoryNameTxt.getMaxLines() == targetMaxLine) {
                            categoryNameTxt.setMaxLines(initialMaxLine);
                            venueNameTxt.setMaxLines(initialMaxLine);
                            isTitleExpanded = true;

                        }
                    }, 300);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

    }

    public ConstraintLayout getExploringContainer() {
        return exploringContainer;
    }

    public CoordinatorLayout getMainCategoryContainer() {
        return mainCategoryContainer;
    }

    public TextView getVenueNameTxt() {
        return venueNameTxt;
    }

    /**
     * Fields are cleared, but listeners added in setUpLiseteners stay registered; a delayed scroll
     * task that runs after this call finds the text view null and does nothing. venueNameTxt, loaderText and
     * mainCategoryContainer are not cleared.
     */
    public void destroy() {
        closeBtn=null ;
        closeImg=null;
        indicatorContainer=null;
        categoryIcon=null;
        categoryNameTxt=null;
        indicatorImg=null;
        header_empty=null;
        header_container=null;
        recyclerView=null;
        loader=null;
        exploringContainer=null;
        divider=null;
        mainCategoriesSheetContainer=null;
        sheetLinearLayout=null;
    }
}
