/*
 * Shows a POI's amenities as a card added to a given container, listing at most eight at first
 * with a "more" control that reveals the rest. setData supplies the full list, then insertTo
 * inflates the layout, wires AmenitiesViewHolder and a RecyclerView backed by AmenitiesAdapter,
 * and adds the inflated view to the container. removeView detaches that view. releaseView also
 * drops the binding and holder, so insertTo must run again before setMoreTextViewVisibility is
 * used.
 */
package com.norveto.pennavmap.ui.fragments.map.poiInfo.Amenities;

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

public class AmenitiesView extends ConstraintLayout {

    private View view;
    private ViewGroup container;
    private ComPenguinNavUiAmenitiesViewBinding binding;

    /**
     * Starts empty so insertTo works without setData; setData keeps the caller's list by
     * reference, not a copy.
     */
    private List<AmenityModel> amenitiesList;
    private AmenitiesViewHolder amenitiesViewHolder;
    private final int maxAmenitiesToShow = 8; // number of amenities shown before "more" is clicked

    public AmenitiesView(@NonNull Context context) {
        super(context);
        amenitiesList = new ArrayList<>();
    }

    public void setData(List<AmenityModel> amenities) {
        amenitiesList = amenities;
    }

    public void insertTo(ViewGroup container) {

        // Detaches this layout from any earlier parent; the card itself is the separately inflated
        // view, added to the container below.
        if (this.getParent() != null)
            ((ViewGroup) this.getParent()).removeView(this);


        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this with attachToRoot false gives the view ConstraintLayout params without
        // adding it to this layout.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_amenities_view, this, false);


        binding = ComPenguinNavUiAmenitiesViewBinding.bind(view);

        this.container = container;

        amenitiesViewHolder = new AmenitiesViewHolder(binding);


        // subList is a view of the full list; with 12 amenities items 0 to 7 show first, and with
        // 5 all five show and the control is hidden.
        List<AmenityModel> initialAmenities = amenitiesList.subList(0, Math.min(amenitiesList.size(), maxAmenitiesToShow));

        AmenitiesAdapter adapter = new AmenitiesAdapter();
        adapter.setData(initialAmenities); // Set data before setting adapter
        amenitiesViewHolder.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        amenitiesViewHolder.getRecyclerView().setAdapter(adapter);
        amenitiesViewHolder.getRecyclerView().setRecyclerViewScrollEnabled(false, false);

        if (amenitiesList.size() > maxAmenitiesToShow) {

            setMoreTextViewVisibility(true);

            amenitiesViewHolder.getMoreText().setOnClickListener(v -> {

                // With 12 amenities this is items 8 to 11, appended as four rows starting at
                // position 8.
                List<AmenityModel> restOfAmenities = amenitiesList.subList(maxAmenitiesToShow, amenitiesList.size());
                adapter.addAmenities(restOfAmenities);

                // Hiding the control after the first click keeps the remaining amenities from
                // being appended a second time.
                setMoreTextViewVisibility(false);

                expandView();
            });
        } else
            setMoreTextViewVisibility(false);

        this.container.addView(view);
        // Moves the card to the end of the container's child order so it draws above its siblings.
        this.container.bringChildToFront(view);
    }

    /**
     * Given one value, ObjectAnimator starts from the view's current height and ends at the
     * layout-params height, decelerating over 500 ms.
     */
    private void expandView() {
        // Animate the view's height to its layout height
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "height", view.getLayoutParams().height);
        animator.setDuration(500); // Set the animation duration in milliseconds
        animator.setInterpolator(new DecelerateInterpolator()); // Specify the interpolator for the animation
        animator.start();
    }

    public void setMoreTextViewVisibility(boolean isShow) {
        if (!isShow)
            amenitiesViewHolder.getMoreText().setVisibility(GONE);
        else
            amenitiesViewHolder.getMoreText().setVisibility(VISIBLE);
    }

    /**
     * No-op before insertTo or after releaseView, when the container or view is null.
     */
    public void removeView() {
        if (container != null && view != null)
            container.removeView(view);
    }

    public void releaseView() {
        binding = null;
        amenitiesViewHolder = null;
        // Runs before container and view are cleared because removeView needs both.
        removeView();
        container = null;
        view = null;
    }
}
