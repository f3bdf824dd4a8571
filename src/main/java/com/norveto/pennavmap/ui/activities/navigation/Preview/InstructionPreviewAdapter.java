/*
 * Builds the pages of a swipeable preview of route instructions, one page per
 * PreviewInstructionModel in the list given to the constructor. For each position, instantiateItem
 * inflates a page, stores its views in shared fields, mirrors it for Arabic, applies fonts and
 * theme colors, then fills in the stop letter, instruction text, distance, destination name and
 * icon before attaching it. The view fields are overwritten by every instantiateItem call, so the
 * public setters only act on the page built most recently, and only after those fields are
 * assigned. The icon chosen depends on whether the step is "Reached" and on the station's
 * navigation type.
 */
package com.norveto.pennavmap.ui.activities.navigation.Preview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.enums.NavigationType;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.station.StationModel;
import com.norveto.pennavmap.ui.activities.navigation.Preview.previewModel.PreviewInstructionModel;
import com.norveto.pennavmap.ui.activities.navigation.stations.StationManager;
import com.norveto.pennavmap.utils.AsyncUtils;
import com.norveto.pennavmap.utils.MConstants;

import java.util.ArrayList;
import java.util.Objects;

import penguin.com.pennav.Util.enums.EdgeType;

public class InstructionPreviewAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Stored as passed rather than copied; getCount and the bounds checks read its current size.
     */
    private ArrayList<PreviewInstructionModel> previewInstruction;
    /**
     * These view fields are shared by all pages and always point at the views of the last page
     * inflated.
     */
    private ConstraintLayout currentInstContainer, alphabeticContainer;
    private TextView distanceTxtView, destinationName, alphabeticTxt, currentInstruction;
    private ImageView bigIcon, smallIcon;

    public InstructionPreviewAdapter(Context context, ArrayList<PreviewInstructionModel> previewInstruction) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.previewInstruction = previewInstruction;
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // attachToRoot is false because the page is added to the container explicitly, and only
        // when the position is in range.
        View view = inflater.inflate(R.layout.com_penguin_nav_ui_navigation_instruction, container, false);
        currentInstContainer = view.findViewById(R.id.currInstContainer);
        alphabeticContainer = view.findViewById(R.id.com_penguin_nav_ui_preview_alphabatic_ConstraintLayout);
        alphabeticTxt = view.findViewById(R.id.com_penguin_nav_ui_preview_alphabatic_txt);

        bigIcon = view.findViewById(R.id.com_penguin_nav_ui_location_icon_faded);
        smallIcon = view.findViewById(R.id.com_penguin_nav_ui_location_icon_container);
        distanceTxtView = view.findViewById(R.id.txtRemainDistance);
        destinationName = view.findViewById(R.id.venueTxt);
        currentInstruction = view.findViewById(R.id.currentInst);
        // Mirrors the whole page when LANG_ID is "ar" and flips bigIcon as well; both branches set
        // the scale explicitly.
        if (MConstants.LANG_ID.equals("ar")) {
            view.setScaleX(-1);
            bigIcon.setScaleX(-1);
        } else {
            view.setScaleX(1);
            bigIcon.setScaleX(1);
        }
        // Must come after the findViewById calls, since both methods read the view fields just
        // assigned.
        applyFont();
        applyTheme();

        // An out-of-range position returns null without adding a view, so isViewFromObject never
        // matches it.
        if (position >= 0 && position < previewInstruction.size()) {
            PreviewInstructionModel currentInstruction = previewInstruction.get(position);

        // The letter badge needs at least three trip nodes, a non-null letter and a page that is
        // not the last; with 4 instructions, position 3 always hides it.
        if (StationManager.getInstance().getTripNodes().size() >= 3 && currentInstruction.getAlphabeticCharacter() != null && previewInstruction.size() - 1 != position) {
            alphabeticContainer.setVisibility(View.VISIBLE);
            alphabeticTxt.setText(currentInstruction.getAlphabeticCharacter());
        } else {
            alphabeticContainer.setVisibility(View.GONE);
        }
        // This and the following setters write into the view fields of the page inflated above.
        setInstructionText(currentInstruction, position);


        setDistance(currentInstruction);

        destinationName.setText(currentInstruction.getStationModel().getStationName());
        setIcon(currentInstruction);

        container.addView(view);
        return view;
        }
        else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // One page per instruction, so an empty list gives no pages.
        return previewInstruction.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // instantiateItem returns the inflated View itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem, which is why the cast holds.
        container.removeView((View) object);
    }




    /**
     * "Reached" steps use a fixed string: with more than three trip station models and a page that
     * is not the last, the stop string formatted with the letter; otherwise the plain destination
     * string. Other steps use the model's spannable text.
     */
    public void setInstructionText(PreviewInstructionModel currentInstruction, int position) {

        if (Objects.equals(currentInstruction.getDirectionType(), "Reached")) {

            if (StationManager.getInstance().getTripStationModels().size() > 3 && previewInstruction.size() - 1 != position) {
                this.currentInstruction.setText(context.getResources().getString(R.string.com_penguin_nav_ui_stop_dest_reach, currentInstruction.getAlphabeticCharacter()));
            } else {
                this.currentInstruction.setText(context.getResources().getString(R.string.com_penguin_nav_ui_dest_reach));
            }
        } else {
            this.currentInstruction.setText(currentInstruction.getSpannableString(context));
        }
    }

    /**
     * Icons are cleared first so that a branch that sets nothing leaves the page without a stale
     * image.
     */
    public void setIcon(PreviewInstructionModel currentInstruction) {

        // Clear previous icons
        clearIcons();

        // If the instruction indicates the destination has been reached
        if (Objects.equals(currentInstruction.getDirectionType(), "Reached")) {
            handleReachedInstruction(currentInstruction);
        } else {
            showDefaultIcon(currentInstruction);
        }
    }

    // Method to clear icons
    private void clearIcons() {
        bigIcon.setImageDrawable(null);
        smallIcon.setImageDrawable(null);
    }

    // Handles icon setup when the destination is reached
    private void handleReachedInstruction(PreviewInstructionModel currentInstruction) {
        StationModel stationModel = currentInstruction.getStationModel();
        // A null station, or a navigation type matching none of the branches, leaves both icons
        // cleared.
        if (stationModel != null) {
            NavigationType navigationType = stationModel.getNavigationType();

            // If the location is a user's location or a location station type
            if (navigationType == NavigationType.UserLocation || currentInstruction.getStationModel().getStationType() == StationModel.StationType.LOCATION) {
                setLocationIcons();


                // Handle Venue or PoI icons
            } else if (navigationType == NavigationType.VenueGate || navigationType == NavigationType.PoI) {
                setVenueOrPoIIcons(stationModel, navigationType);


                // Handle Parking or Shared Location icons
            } else if (navigationType == NavigationType.Parking || navigationType == NavigationType.SharedLocation) {
                setParkingOrSharedLocationIcons(stationModel, navigationType);


            }
        }
    }

    // Sets icons for user location
    private void setLocationIcons() {
        // The background is made transparent before the my-location drawable goes into bigIcon;
        // smallIcon is hidden but keeps its space.
        bigIcon.setBackgroundColor(context.getColor(R.color.com_penguin_nav_ui_transparent));
        bigIcon.setImageResource(R.drawable.com_penguin_nav_ui_my_location);
        bigIcon.setVisibility(View.VISIBLE);
        smallIcon.setVisibility(View.INVISIBLE);
    }

    // Sets icons for Venue or PoI navigation types
    private void setVenueOrPoIIcons(StationModel stationModel, NavigationType navigationType) {
        bigIcon.setVisibility(View.VISIBLE);
        smallIcon.setVisibility(View.GONE);

        // Load image asynchronously based on the type
        if (navigationType == NavigationType.VenueGate) {
            // The numeric station id is passed as text and parsed back to an int for the Room
            // lookup.
            loadVenueImageAsync(String.valueOf(stationModel.getLocation().getStationId()));
        } else if (navigationType == NavigationType.PoI) {
            setGlideImage(stationModel.getIconUrl());
        }
    }

    // Loads an image asynchronously for a venue
    private void loadVenueImageAsync(String venueId) {
        // The venue id goes through String.valueOf and then back through Integer.parseInt, so it
        // has to be numeric. The icon view is captured now, so the callback loads into this page's
        // icon even if another page was instantiated before the lookup finishes.
        final ImageView target = bigIcon;
        AsyncUtils.runAsyncTask(() -> RoomDB.getDatabase(context).venuesDoa().getVenueByID(Integer.parseInt(venueId)), result -> Glide.with(context).load(result != null ? result.getCoverImageUrl() : null).centerCrop().circleCrop().placeholder(R.drawable.penguin_marker_default).error(R.drawable.penguin_marker_default).into(target));
    }

    // Sets a Glide image for a venue or PoI
    private void setGlideImage(String result) {
        // Unlike the venue path, this loads straight into the current bigIcon field; the default
        // marker is shown while loading and on error.
        Glide.with(context).load(result).centerCrop().circleCrop().placeholder(R.drawable.penguin_marker_default).error(R.drawable.penguin_marker_default).into(bigIcon);
    }

    // Sets icons for Parking or Shared Location navigation types
    private void setParkingOrSharedLocationIcons(StationModel stationModel, NavigationType navigationType) {
        bigIcon.setVisibility(View.VISIBLE);

        if (navigationType == NavigationType.Parking) {
            setParkingIcons(stationModel);
        } else if (navigationType == NavigationType.SharedLocation) {
            // Shared locations show the station's own drawable resource in bigIcon with no small
            // icon.
            bigIcon.setImageResource(stationModel.getIcon());
            smallIcon.setVisibility(View.GONE);
        }
    }

    // Sets specific icons for parking locations
    private void setParkingIcons(StationModel stationModel) {
        // Parking tints bigIcon's background with the CTA color and leaves its image cleared,
        // while the station's icon goes into smallIcon.
        bigIcon.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));
        smallIcon.setBackgroundResource(android.R.color.transparent);
        smallIcon.setImageResource(stationModel.getIcon());
        smallIcon.setVisibility(View.VISIBLE);
    }

    // Shows the direction icon for instructions other than "Reached"
    private void showDefaultIcon(PreviewInstructionModel currentInstruction) {
        // Direction steps show the model's drawable on a transparent background, tinted with the
        // sheet background color.
        bigIcon.setBackgroundResource(android.R.color.transparent);
        bigIcon.setImageDrawable(AppCompatResources.getDrawable(context, currentInstruction.getIconImageDrawableId()));

        bigIcon.setColorFilter(Theme.sheetBackgroundColorData.getvalue());
        smallIcon.setVisibility(View.GONE);
    }


    public void setDistance(PreviewInstructionModel currentInstruction) {
        // Hidden for uncover steps, non-normal edges and zero or negative lengths, but the text is
        // still set below in every case.
        if (currentInstruction.isUncoverInstruction() || currentInstruction.getEdgeType() != EdgeType.normal || currentInstruction.getEdgeLengthInMeters() <= 0) {
            distanceTxtView.setVisibility(View.GONE);
        } else {
            distanceTxtView.setVisibility(View.VISIBLE);
        }
        // Rounds up to whole meters, so 12.1 shows as 13 and 0 stays 0.
        int valueMeters = (int) Math.ceil(currentInstruction.getEdgeLengthInMeters());
        String strMeters = context.getString(R.string.com_penguin_nav_ui_remaining_meters, String.valueOf(valueMeters));
        distanceTxtView.setText(strMeters);
    }

    public void applyTheme() {
        // The instruction container takes the CTA color while the letter badge inverts it: sheet
        // color behind CTA-colored text.
        currentInstContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.poiCtaColor.getvalue()));

        alphabeticContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.sheetBackgroundColorData .getvalue()));
        alphabeticTxt.setTextColor(Theme.poiCtaColor.getvalue());
    }

    public void applyFont() {
        // Uses the fields of the page being built, so it must not run before they are assigned.
        FontUI.setFontStyle(FontUI.CAPTION1.get(), distanceTxtView);
        FontUI.setFontStyle(FontUI.BODY1.get(), destinationName);
        FontUI.setFontStyle(FontUI.H2.get(), currentInstruction);
    }
}
