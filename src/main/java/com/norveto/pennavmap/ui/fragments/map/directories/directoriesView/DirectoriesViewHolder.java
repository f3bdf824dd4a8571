/*
 * Holds the widgets of the directory bottom sheet binding and styles them. initUIElements copies
 * view references out of the binding, including ones from the nested header and loader layouts.
 * applyTheme and applyFont then color and set fonts on those references, so they must run after
 * it. DirectoriesView reads the widgets it needs through the getters.
 */
package com.norveto.pennavmap.ui.fragments.map.directories.directoriesView;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAllDirectoryBottomSheetBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

/**
 * The binding type parameter lets getRootLayout return the generated binding directly, with no
 * casts.
 */
public class DirectoriesViewHolder extends BaseViewHolder<ComPenguinNavUiAllDirectoryBottomSheetBinding> {

    /**
     * Each reference stays null until initUIElements fills it.
     */
    private CoordinatorLayout mainCoordinatorLayout;
    private RelativeLayout indicatorContainer;
    private ConstraintLayout mainSheetLayout;
    private ConstraintLayout alldirectoriesCloseButton;
    private ConstraintLayout directoriesLoader;
    private ConstraintLayout searchContainer;
    private TextView searchText;
    private TextView mainDirectoryHeader;
    private TextView directoryHeader;
    private CardView recyclerViewContainer;
    private RecyclerView bottomSheetRecyclerView;
    private ImageView alldirectoriesCloseImage;
    private ImageView searchImage;
    private ImageView alldirectoriesIndicatorImage;

    /**
     * Hands the binding to BaseViewHolder, from which getRootLayout reads it back.
     */
    public DirectoriesViewHolder(ComPenguinNavUiAllDirectoryBottomSheetBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        // The base step runs first, then fields are filled from binding properties; the close
        // button, close image, header text and loader come from the included layouts' own
        // bindings.
        super.initUIElements();
        recyclerViewContainer = getRootLayout().comPenguinNavUiAllDirectoryRecyclerViewContainer;
        /*** mainCoordinatorLayout **/
        mainCoordinatorLayout = getRootLayout().comPenguinNavUiMainAllDirectoriesContainer;
        /*** mainSheetLayout **/
        mainSheetLayout = getRootLayout().comPenguinNavUiAllDirectoriesSheet;
        /*** allDirectoriesCloseButton **/
        alldirectoriesCloseButton = getRootLayout().comPenguinNavUiHeaderAllDirectories.comPenguinNavUiCloseDirection;
        /*** directoriesLoader **/
        directoriesLoader = getRootLayout().comPenguinNavUiDirectoriesLoader.comPenguinNavUiDirectoryLoaderContainer;
        /*** searchContainer **/
        searchContainer = getRootLayout().comPenguinNavUiHeaderAllDirectoriesLayoutSearch;
        /*** mainDirectoryHeader **/
        mainDirectoryHeader = getRootLayout().comPenguinNavUiHeaderAllDirectories.comPenguinNavUiMainText;
        /*** recyclerView **/
        bottomSheetRecyclerView = getRootLayout().comPenguinNavUiAllDirectoriesSheetRecyclerView;
        /*** allDirecoriesIcon **/
        alldirectoriesCloseImage = getRootLayout().comPenguinNavUiHeaderAllDirectories.comPenguinNavUiCloseDirectionImage;
        /*** searchText **/
        searchText = getRootLayout().comPenguinNavUiHeaderAllDirectoriesEdtSearch;
        /*** searchImage **/
        searchImage = getRootLayout().comPenguinNavUiHeaderAllDirectoriesImgSearch;
        /*** allDirecoriesIcon **/
        alldirectoriesIndicatorImage = getRootLayout().comPenguinNavHeadAllDirectories;
        //indicator cantainer:
        indicatorContainer = getRootLayout().comPenguinNavHeaderAllDirectories;

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // These tints take int colors from Theme wrapped in ColorStateList, so each view keeps its
        // background drawable and only its color changes.
        mainSheetLayout.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData.getvalue()));
        recyclerViewContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.secondarySheetBackgroundColor.getvalue()));
        alldirectoriesCloseButton.setBackgroundTintList(ColorStateList.valueOf(Theme.buttonsColor.getvalue()));
        // This color comes as a string and goes through Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse; SRC_ATOP tints only the icon's opaque
        // pixels.
        alldirectoriesCloseImage.setColorFilter(Color.parseColor(Theme.secondarySystemColor.getValue()), PorterDuff.Mode.SRC_ATOP);
        mainDirectoryHeader.setTextColor(Theme.mainTextColor.getvalue());
        searchText.setTextColor(Theme.searchTxtAndIconColor.getvalue());
        // The search text and its container get the same background color, and the text and search
        // icon share searchTxtAndIconColor.
        searchText.setBackgroundTintList(ColorStateList.valueOf(Theme.searchFieldBackgroundColor.getvalue()));
        searchContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.searchFieldBackgroundColor.getvalue()));
        // The one-argument setColorFilter applies the int color with the default SRC_ATOP mode.
        searchImage.setColorFilter(Theme.searchTxtAndIconColor.getvalue());
        // Parsed from a string in the same way as the close icon color.
        alldirectoriesIndicatorImage.setColorFilter(Color.parseColor(Theme.sheetIndicatorColor.getValue()), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void applyFont() {
        super.applyFont();
        // Only two views get fonts here: H1 for the sheet title and BODY1 for the search text.
        FontUI.setFontStyle(FontUI.H1.get(), mainDirectoryHeader);
        FontUI.setFontStyle(FontUI.BODY1.get(), searchText);
    }

    /**
     * Each getter returns what initUIElements stored, or null if it has not run.
     */
    public CoordinatorLayout getMainCoordinatorLayout() {
        return mainCoordinatorLayout;
    }

    public ConstraintLayout getMainSheetLayout() {
        return mainSheetLayout;
    }

    public ConstraintLayout getAlldirectoriesCloseButton() {
        return alldirectoriesCloseButton;
    }

    public ConstraintLayout getDirectoriesLoader() {
        return directoriesLoader;
    }

    public ConstraintLayout getSearchContainer() {
        return searchContainer;
    }

    public TextView getSearchText() {
        return searchText;
    }

    public TextView getMainDirectoryHeader() {
        return mainDirectoryHeader;
    }

    public TextView getDirectoryHeader() {
        return directoryHeader;
    }

    public CardView getRecyclerViewContainer() {
        return recyclerViewContainer;
    }

    public RecyclerView getBottomSheetRecyclerView() {
        return bottomSheetRecyclerView;
    }

    public ImageView getAlldirectoriesCloseImage() {
        return alldirectoriesCloseImage;
    }

    public ImageView getSearchImage() {
        return searchImage;
    }

    public ImageView getAlldirectoriesIndicatorImage() {
        return alldirectoriesIndicatorImage;
    }

    public RelativeLayout getIndicatorContainer() {
        return indicatorContainer;
    }
}
