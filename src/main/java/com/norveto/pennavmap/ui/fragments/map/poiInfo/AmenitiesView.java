package com.norveto.pennavmap.ui.fragments.map.poiInfo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiAmenitiesViewBinding;
import com.norveto.pennavmap.models.AmenityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Amenities View visualizes the left amenities for a POI, if supported when the user open the POI.
 */
public class AmenitiesView extends ConstraintLayout {
    private ComPenguinNavUiAmenitiesViewBinding binding;
    private ViewGroup container;
    private View view;
    private AmenitiesViewHolder amenitiesViewHolder;
    /**
     * Rows shown before "more" is tapped.
     */
    private final int maxAmenitiesToShow = 8;
    private List<AmenityModel> amenitiesList;

    public AmenitiesView(@NonNull Context context) {
        super(context);
        this.amenitiesList = new ArrayList<>();
    }

    /**
     * Set data to display in the amenities views.
     *
     * @param amenitiesList Amenities to be set.
     */
    public void setData(List<AmenityModel> amenitiesList) {
        // The list is kept by reference and sliced with subList, so the caller must not change its
        // size while this view is shown.
        this.amenitiesList = amenitiesList;
    }

    /**
     * To insert this amenities view inside the given container viewgroup.
     * It is important initially to set the data before inserting the views
     *
     * @param container the container view group, it is preferred to be the poi carousel container.
     */
    public void insertTo(ViewGroup container) {
        // remove the view from any view group if it is already exists.
        if (this.getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Inflating the views.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh layout and adapter; the previously inflated one was removed
        // above.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_amenities_view, this, false);
        binding = ComPenguinNavUiAmenitiesViewBinding.bind(view);
        this.container = container;

        this.amenitiesViewHolder = new AmenitiesViewHolder(binding);

        //Preparing initial the amenities to be visualized before clicking the more button.
        List<AmenityModel> initialAmenities = this.amenitiesList.subList(0,
                Math.min(amenitiesList.size(), maxAmenitiesToShow));
        //Setting the data
        AmenitiesAdapter adapter = new AmenitiesAdapter();
        adapter.setData(initialAmenities);
        //Setup recycler view.
        amenitiesViewHolder.getRecyclerView()
                .setLayoutManager(
                        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        amenitiesViewHolder.getRecyclerView().setAdapter(adapter);
        // Scrolling is left to the enclosing sheet, so the list grows to fit its rows.
        amenitiesViewHolder.getRecyclerView().setRecyclerViewScrollEnabled(false, false);//disabling the recycler view's own scrolling

        // if POI has more than what will be shown when starting then enabling the more text view.
        if (amenitiesList.size() > maxAmenitiesToShow) {
            setMoreTextViewVisibility(true);
            // Assumes more than 8 items; with 13 it appends indices 8 to 12 and hides the button
            // so it cannot append twice.
            amenitiesViewHolder.getMoreText().setOnClickListener((_v) -> {
                List<AmenityModel> restOfAmenities =
                        amenitiesList.subList(maxAmenitiesToShow, amenitiesList.size());
                adapter.addAmenities(restOfAmenities); // appending the rest of amenities.
                setMoreTextViewVisibility(false);
                expandView();
            });
        } else {
            setMoreTextViewVisibility(false);
        }

        //Appending this view to the container view in the poi carousel sheet.
        this.container.addView(view);
        // Raised to the top so it draws over the other carousel children.
        this.container.bringChildToFront(view);
    }

    private void expandView() {
        // Animates "height" toward the current layout height, so the start and end values are the
        // same.
        final ObjectAnimator animator =
                ObjectAnimator.ofInt(view, "height", view.getLayoutParams().height);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * To set the more text button visibility to be visible or gone depending on the availability of more amenities for this poi.
     *
     * @param isShow: boolean indicating if the button should be visible or gone.
     */
    public void setMoreTextViewVisibility(boolean isShow) {
        int visibility = View.VISIBLE;

        if (!isShow) {
            visibility = View.GONE;
            amenitiesViewHolder.getMoreText().setVisibility(visibility);
        } else {
            amenitiesViewHolder.getMoreText().setVisibility(View.VISIBLE);
        }
    }

    /*
    to remove the view from the container given.
     */
    public void removeView() {
        // Requires insertTo to have run, otherwise container is null.
        container.removeView(view);
    }
}
