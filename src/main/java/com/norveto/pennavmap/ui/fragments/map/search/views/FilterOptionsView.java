/*
 * Builds a horizontally scrolling row of filter chips for search and reports taps to a
 * FilterSelectionListener. The constructor inflates the row, gets a FilterItmsViewModel from the
 * hosting context and seeds an ordered dictionary with the All, Open Now, Sort by Distance and
 * Categories options. It then waits for amenity data: the first delivery appends an Amenities
 * option when any exist and inflates one chip per entry. Each chip is tagged with its
 * FilterOptionsType, and selectView uses that tag to toggle and colour a tapped chip, scroll it
 * into view and notify the listener.
 */
package com.norveto.pennavmap.ui.fragments.map.search.views;

import static com.norveto.pennavmap.models.ColorsPallete.Theme.buttonsColor;
import static com.norveto.pennavmap.models.ColorsPallete.Theme.mainTextColor;
import static com.norveto.pennavmap.models.ColorsPallete.Theme.poiCtaColor;
import static com.norveto.pennavmap.models.ColorsPallete.Theme.sheetBackgroundColorData;
import static com.norveto.pennavmap.models.ColorsPallete.Theme.sheetIndicatorColor;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.enums.CampusMode;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.FilterOption;
import com.norveto.pennavmap.models.bus.CampusModeChangeEventBusData;
import com.norveto.pennavmap.ui.fragments.map.search.filters.FilterItmsViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import penguin.com.pennav.PILocationManager;

public class FilterOptionsView extends HorizontalScrollView {
    private final LinearLayoutCompat filterContainer;
    /**
     * Holds the chip most recently passed to selectView. reset() clears it, and clearSelection()
     * repaints it.
     */
    private View selectedView;
    /**
     * These strings are only dictionary keys; the text each chip shows comes from its FilterOption
     * title.
     */
    private final String SORT_BY_DISTANCE = "Sort_by_Distance";
    private final String OPEN_NOW = "Open_Now";
    private final String CATEGORIES = "Categories";
    private final String AMENTETIES = "Amenteties";
    private final String ALL = "All";
    /**
     * Each selectView call overwrites this: 0 when the chip is already fully visible, 100 when a
     * smooth scroll is started first.
     */
    private int DELAY_MILLIS = 300;
    private FilterSelectionListener filterSelectionListener;
    /**
     * Insertion order is chip order: ALL, OPEN_NOW, SORT_BY_DISTANCE, CATEGORIES, then AMENTETIES
     * if it is added. That order is why the distance chip is re-inserted at index 2.
     */
    Map<String, FilterOption> dictionary = new LinkedHashMap<>();
    FilterItmsViewModel viewModel;
    /**
     * Resolved from the context chain in the constructor. It is used to observe amenity data and
     * later to stop observing it.
     */
    private LifecycleOwner lifecycleOwner;

    public enum FilterOptionsType {
        ALL,
        OPEN_NOW,
        SORT_BY_DISTANCE,
        BY_CATEGORY,
        BY_AMENITY
    }

    /**
     * onFilterSelected fires after a tap, possibly delayed by scrolling; onFilterStatusChange
     * fires from show() and hide().
     */
    public interface FilterSelectionListener {
        void onFilterSelected(FilterOptionsType filterOptionType, View filterView);
        void onFilterStatusChange(boolean isVisible);
    }

    /**
     * Syncs chip state with the caller's current filters. Open Now follows the flag, and Amenities
     * and Categories are selected when their list is non-empty, with the count as subtitle: 3
     * amenities gives the title followed by "(3)", and a null or empty list clears the subtitle.
     * Entries with no inflated view are skipped, and nothing happens once destroy() has nulled the
     * map.
     */
    public void refreshSelectedFiltersViews(List<AmenityModel> currentAmenitesFilters_, List<CategoryDetails> currentCategoriesFilters_, boolean currentOpenNowFilter) {
        if (dictionary == null || dictionary.isEmpty())
            return;

        if (dictionary.get(OPEN_NOW) != null && dictionary.get(OPEN_NOW).getView() != null) {
            dictionary.get(OPEN_NOW).getView().setSelected(currentOpenNowFilter);
            markFilterViewAsSelected(dictionary.get(OPEN_NOW));
        }
        if (dictionary.get(AMENTETIES) != null && dictionary.get(AMENTETIES).getView() != null) {
            dictionary.get(AMENTETIES).getView().setSelected(currentAmenitesFilters_ == null || currentAmenitesFilters_.isEmpty() ? false : true);
            if(dictionary.get(AMENTETIES).getView().isSelected()) {
                dictionary.get(AMENTETIES).setSubTitle("(" + currentAmenitesFilters_.size() + ")");
            }else{
                dictionary.get(AMENTETIES).setSubTitle("");
            }
            markFilterViewAsSelected(dictionary.get(AMENTETIES));
        }
        if (dictionary.get(CATEGORIES) != null && dictionary.get(CATEGORIES).getView() != null) {
            dictionary.get(CATEGORIES).getView().setSelected(currentCategoriesFilters_ == null || currentCategoriesFilters_.isEmpty() ? false : true);
            if(dictionary.get(CATEGORIES).getView().isSelected()) {
                dictionary.get(CATEGORIES).setSubTitle("(" + currentCategoriesFilters_.size() + ")");
            }else{
                dictionary.get(CATEGORIES).setSubTitle("");
            }
            markFilterViewAsSelected(dictionary.get(CATEGORIES));
        }
    }

    /**
     * Rewrites the chip text as title plus subtitle and paints the chip from its selected flag.
     * Selected chips get the CTA fill with sheet-background text and icon; other chips get the
     * sheet-background fill with main-colour text and icon. The stroke is the indicator colour in
     * both cases.
     */
    void markFilterViewAsSelected(FilterOption filterOption) {

        View targetView = filterOption.getView();
        View selectedChildSolid = targetView.findViewById(R.id.com_penguin_nav_ui_root_container);
        View selectedChildStrock = targetView.findViewById(R.id.com_penguin_nav_ui_container);
        TextView textView = targetView.findViewById(R.id.filterText);
        ImageView imageView = targetView.findViewById(R.id.filtericon);
        textView.setText(filterOption.getTitle() + filterOption.getSubTitle());

        selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
        if (targetView.isSelected()) {
            selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(poiCtaColor.getValue())));
            textView.setTextColor(sheetBackgroundColorData.getvalue());
            imageView.setColorFilter(sheetBackgroundColorData.getvalue(), PorterDuff.Mode.SRC_IN);
        } else {
            selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetBackgroundColorData.getValue())));
            textView.setTextColor(mainTextColor.getvalue());
            imageView.setColorFilter(mainTextColor.getvalue(), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * initObservation must run before the observe call below, because it is what creates
     * viewModel. The chips themselves are built only when the amenity observer receives data.
     */
    public FilterOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.com_penguin_nav_ui_filter_options_view, this, true);
        filterContainer = findViewById(R.id.filterContainer);
        setHorizontalScrollBarEnabled(false); // Hide the scrollbar
        lifecycleOwner = findLifecycleOwner(getContext());
        initObservation();
        dictionary.put(ALL, new FilterOption(ALL, R.drawable.com_penguin_nav_ui_search_all_filter, false, FilterOptionsType.ALL));
        dictionary.put(OPEN_NOW, new FilterOption(getString(context, R.string.com_penguin_nav_ui_open_now_filter), null, false, FilterOptionsType.OPEN_NOW));
        dictionary.put(SORT_BY_DISTANCE, new FilterOption(getString(context, R.string.com_penguin_nav_ui_filter_sorting_by_distance), null, true, FilterOptionsType.SORT_BY_DISTANCE));

        dictionary.put(CATEGORIES, new FilterOption(getString(context, R.string.com_penguin_nav_ui_open_now_categories), null, false, FilterOptionsType.BY_CATEGORY));
        viewModel.getAmenitesData().observe(lifecycleOwner, amenities -> {
            updateAmenityModelData(amenities);
        });
    }

    /**
     * Off campus, the distance chip is detached from the row. Back on campus, it is re-added at
     * index 2 (after All and Open Now), but only when it has no parent, so it is never added
     * twice. The guard also returns early when the distance chip was never inflated.
     */
    public void handleCampusChangeListener(CampusModeChangeEventBusData event) {
        if (dictionary == null || (filterContainer == null || dictionary.get(SORT_BY_DISTANCE).getView() == null))
            return;

        if (event.getCampusMode() == CampusMode.OFF_CAMPUS) {
            filterContainer.removeView(dictionary.get(SORT_BY_DISTANCE).getView());
        } else if (dictionary.get(SORT_BY_DISTANCE).getView().getParent() == null) {
            filterContainer.addView(dictionary.get(SORT_BY_DISTANCE).getView(), 2);
        }
    }

    /**
     * Walks down the ContextWrapper base contexts until one is a LifecycleOwner, for example a
     * themed wrapper around an activity. It throws IllegalArgumentException if the chain ends
     * without one.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        }

        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return findLifecycleOwner(baseContext);
        }

        throw new IllegalArgumentException("Could not find a valid LifecycleOwner.");
    }

    /**
     * Amenities is appended last only when the data is non-empty; then a chip is inflated and
     * stored for every entry. The observer is removed afterwards, so later amenity emissions do
     * not add a second set of chips to the row.
     */
    private void updateAmenityModelData(List<AmenityModel> amenitesFilterData) {
        if (amenitesFilterData != null && !amenitesFilterData.isEmpty()) {
            dictionary.put(AMENTETIES, new FilterOption(getString(getContext(), R.string.com_penguin_nav_ui_open_now_amenities), null, false, FilterOptionsType.BY_AMENITY));
        }
        for (Map.Entry<String, FilterOption> entry : dictionary.entrySet()) {
            String filter = entry.getKey();
            View view = addFilterOption(filter, entry.getValue());
            entry.getValue().setView(view);
        }

        viewModel.getAmenitesData().removeObservers(lifecycleOwner);

    }


    /**
     * Casts the view's context to ViewModelStoreOwner, so the view must be created with such a
     * context. It then calls getAmenitiesFilters() before the constructor subscribes to
     * getAmenitesData().
     */
    public void initObservation() {

        if (viewModel == null) {
            viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(FilterItmsViewModel.class);
        }

        viewModel.getAmenitiesFilters();
    }


    private void applyingThemStyle() {

    }

    private static String getString(Context context, int id) {
        return context.getString(id);
    }

    public void setFilterSelectionListener(FilterSelectionListener listener) {
        this.filterSelectionListener = listener;
    }

    /**
     * The tag decides the outcome. A selected OPEN_NOW chip is deselected and repainted with the
     * default colours. An unselected OPEN_NOW chip, or any SORT_BY_DISTANCE chip, is set selected,
     * and the distance chip is filled with the buttons colour. ALL, BY_CATEGORY and BY_AMENITY
     * keep their state and only get the stroke tint.
     */
    private void selectView(View view) {
        selectedView = view;

        View selectedChildSolid = selectedView.findViewById(R.id.com_penguin_nav_ui_root_container);
        View selectedChildStrock = selectedView.findViewById(R.id.com_penguin_nav_ui_container);
        selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
        if (selectedView != null && selectedView.isSelected() && selectedView.getTag() != FilterOptionsType.SORT_BY_DISTANCE && selectedView.getTag() != FilterOptionsType.BY_AMENITY
                && selectedView.getTag() != FilterOptionsType.BY_CATEGORY && selectedView.getTag() != FilterOptionsType.ALL) {
            selectedView.setSelected(false);
            selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
            selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetBackgroundColorData.getValue())));
            final TextView textView = selectedView.findViewById(R.id.filterText);
            textView.setTextColor(mainTextColor.getvalue());
            ImageView imageView = view.findViewById(R.id.filtericon);
            imageView.setColorFilter(mainTextColor.getvalue(), PorterDuff.Mode.SRC_IN);
        } else if (selectedView != null && selectedView.getTag() != FilterOptionsType.BY_AMENITY && selectedView.getTag() != FilterOptionsType.BY_CATEGORY
                && selectedView.getTag() != FilterOptionsType.ALL) {
            selectedView.setSelected(true);
            if (selectedView.getTag() == FilterOptionsType.SORT_BY_DISTANCE) {
                selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
                selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(buttonsColor.getValue())));
            } else {
                selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
                selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetBackgroundColorData.getValue())));
                final TextView textView = selectedView.findViewById(R.id.filterText);
                textView.setTextColor(mainTextColor.getvalue());
                ImageView imageView = selectedView.findViewById(R.id.filtericon);
                imageView.setColorFilter(mainTextColor.getvalue(), PorterDuff.Mode.SRC_IN);
            }


        }

        // Calculate the target scroll position based on the view's position
        int viewLeft = selectedView.getLeft();
        int viewRight = selectedView.getRight();
        int scrollViewLeft = getScrollX();
        int scrollViewRight = scrollViewLeft + getWidth();
        if (viewLeft >= scrollViewLeft && viewRight <= scrollViewRight) {
            // The selected view is already fully visible, no need to scroll
            DELAY_MILLIS = 0;
        } else {
            DELAY_MILLIS = 100;
            // Centres the chip in the row. With a 400px wide row, a chip at left 500 with width
            // 120 gives 500 - (400 - 120) / 2 = 360. The result can be negative for chips near the
            // start, and smoothScrollTo clamps it to the scroll range.
            int scrollX = viewLeft - (getWidth() - selectedView.getWidth()) / 2;
            smoothScrollTo(scrollX, 0);
        }
        // Notify the listener of the filter selection after a delay
        if (filterSelectionListener != null) {
            // Posted on the current thread's Looper. The listener is checked again when the
            // callback runs, because destroy() may have cleared it in the meantime. The type
            // passed on is the tag that addFilterOption set on the chip.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (filterSelectionListener == null)
                        return;
                    filterSelectionListener.onFilterSelected((FilterOptionsType)
                                    view.getTag(),
                            view);
                }
            }, DELAY_MILLIS);

        }
    }

    /**
     * Resets only the last tapped chip's selected flag, fill, stroke and text colour. The icon
     * tint is left as it is, and selectedView stays set.
     */
    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);

            View selectedChildSolid = selectedView.findViewById(R.id.com_penguin_nav_ui_root_container);
            View selectedChildStrock = selectedView.findViewById(R.id.com_penguin_nav_ui_container);
            selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
            selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetBackgroundColorData.getValue())));

            final TextView textView = selectedView.findViewById(R.id.filterText);
            textView.setTextColor(mainTextColor.getvalue());
        }
    }


    /**
     * Inflated with no parent, so the row's default layout params apply when the chip is added.
     * Options with an icon show only the icon; the others show only their title text. The distance
     * chip is returned and stored even when it is not added (no known location, or off campus), so
     * handleCampusChangeListener can attach it later.
     */
    public View addFilterOption(String filter, FilterOption filterOption) {

        View filterView = LayoutInflater.from(getContext()).inflate(R.layout.com_penguin_nav_ui_filter_text_option_item, null);
        final ImageView imageView = filterView.findViewById(R.id.filtericon);
        final TextView textView = filterView.findViewById(R.id.filterText);
        ImageView menue = filterView.findViewById(R.id.arrowBtn);
        View selectedChildSolid = filterView.findViewById(R.id.com_penguin_nav_ui_root_container);
        View selectedChildStrock = filterView.findViewById(R.id.com_penguin_nav_ui_container);
        textView.setTextColor(mainTextColor.getvalue());
        FontUI.setFontStyle(FontUI.BUTTON3.get(), textView);
        selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
        selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetBackgroundColorData.getValue())));


        if (filterOption.getIcon() != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(filterOption.getIcon());
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            textView.setText(filterOption.getTitle());
        }

        if (filterOption.hasMenu()) {
            menue.setVisibility(View.VISIBLE);
        } else {
            menue.setVisibility(View.GONE);
        }

        // selectView and the listener read this tag to know which option was tapped.
        filterView.setTag(filterOption.getType());

        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView(v);
            }
        });

        if (filter.equals(SORT_BY_DISTANCE)) {
            if (PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus) {
                filterContainer.addView(filterView);
            }
        } else {
            filterContainer.addView(filterView);
        }

        return filterView;
    }

    /**
     * Also tells the listener that the row is visible; hide() tells it the opposite.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (filterSelectionListener != null) {
            filterSelectionListener.onFilterStatusChange(true);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (filterSelectionListener != null) {
            filterSelectionListener.onFilterStatusChange(false);
        }

    }

    //reset the color of the filter ui
    public void reset() {
        // Every inflated chip goes back to the unselected look, including its icon tint. Then the
        // selection is forgotten and the row scrolls back to its start.
        for (Map.Entry<String, FilterOption> entry : dictionary.entrySet()) {
            View view = entry.getValue().getView();
            if (view == null)
                continue;
            view.setSelected(false);
            // Update the appearance of the deselected filter
            View selectedChildSolid = view.findViewById(R.id.com_penguin_nav_ui_root_container);
            View selectedChildStrock = view.findViewById(R.id.com_penguin_nav_ui_container);
            selectedChildStrock.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetIndicatorColor.getValue())));
            selectedChildSolid.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sheetBackgroundColorData.getValue())));
            final TextView textView = view.findViewById(R.id.filterText);
            textView.setTextColor(mainTextColor.getvalue());
            ImageView imageView = view.findViewById(R.id.filtericon);
            imageView.setColorFilter(mainTextColor.getvalue(), PorterDuff.Mode.SRC_IN);
        }

        selectedView = null;
        smoothScrollTo(0, 0);
    }

    /**
     * Stores the new title as well as showing it, so the option and its chip agree. Nothing
     * happens before the distance chip has been inflated.
     */
    public void updateSortingText(String text) {
        if (dictionary.get(SORT_BY_DISTANCE) != null) {
            FilterOption filterOption = dictionary.get(SORT_BY_DISTANCE);
            if (filterOption == null || filterOption.getView() == null)
                return;
            filterOption.setTitle(text);
            TextView view = filterOption.getView().findViewById(R.id.filterText);
            view.setText(text);
        }
    }

    /**
     * Drops the listener, so pending delayed callbacks return early. Nulls the dictionary, so
     * refreshSelectedFiltersViews and handleCampusChangeListener return without doing anything.
     */
    public void destroy() {
        filterSelectionListener = null;
        dictionary = null;
    }
}
