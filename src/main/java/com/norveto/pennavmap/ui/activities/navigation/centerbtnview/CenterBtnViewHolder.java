package com.norveto.pennavmap.ui.activities.navigation.centerbtnview;

import android.content.Context;
import android.content.res.Resources;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiNavigationCenterBtnBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

/**
 * Holds the center-button views; fields are filled by initUIElements, so they are null until the
 * base class calls it.
 */
public class CenterBtnViewHolder extends BaseViewHolder<ComPenguinNavUiNavigationCenterBtnBinding> {
    private LinearLayout centerBtnContainer; // The container layout that holds the center button.
    private ImageView recenterIcon; // ImageView to show the recenter icon for centering on the user's location.
    private LinearLayout locationInfoContainer; // Container to hold the location information for the user's current location.
    private TextView locationVenueInfo; // TextView to display the venue information for the user's current location.
    private TextView locationFloorInfo; // TextView to display the floor information for the user's current location.
    private View view;

    public CenterBtnViewHolder(ComPenguinNavUiNavigationCenterBtnBinding rootLayout, Context context) {
        super(rootLayout, context);
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void initUIElements() {
        super.initUIElements(); 
        centerBtnContainer = getRootLayout().comPenguinNavUiRecenterContainer;
        recenterIcon = getRootLayout().comPenguinNavUiRecenterIcon;
        locationInfoContainer = getRootLayout().comPenguinNavUiLocationInfoContainer;
        locationVenueInfo = getRootLayout().comPenguinNavUiLocationVenueInfo;
        locationFloorInfo = getRootLayout().comPenguinNavUiLocationFloorInfo; 
    }

    @Override
    public void applyTheme() {
        super.applyTheme(); 
        // Each theme colour is optional; a missing one leaves the layout's default colour.
        if (Theme.poiCtaColor != null) {
            recenterIcon.setColorFilter(Theme.poiCtaColor.getvalue());
        }
        if (Theme.mainTextColor != null) {
            locationVenueInfo.setTextColor(Theme.mainTextColor.getvalue());
        }
        if(Theme.secondarySystemColor!=null) {
            locationFloorInfo.setTextColor(Theme.secondarySystemColor.getvalue());
        }
    }

    @Override
    public void applyFont() {
        super.applyFont();
        FontUI.setFontStyle(FontUI.BODY2.get(), locationVenueInfo); 
        FontUI.setFontStyle(FontUI.CAPTION2.get(), locationFloorInfo);
    }

    public LinearLayout getCenterBtnContainer() {
        return centerBtnContainer;
    }

    /**
     * Method to update the state of the location information container and its related views based on the given condition.
     *
     * @param condition The condition to determine the visibility of the location information container.
     */
    public void locationCenterInfoState(boolean condition) {
        // The icon is updated before the location check so it changes even when the info panel is
        // hidden.
        recenterIcon.setImageResource(condition ? R.drawable.com_penguin_nav_ui_current_location_empty : R.drawable.com_penguin_nav_ui_current_north_location);
        PILocation currentPiLocation = PILocationManager.getLastKnownLocation();
        // No location or off-campus always hides the info panel regardless of condition.
        if (currentPiLocation == null || currentPiLocation.offCampus) {
            locationInfoContainer.setVisibility(View.GONE);
            return;
        }

        // Text is refreshed only when the panel will be shown.
        if (condition) {
            updateCenterLocationInfo(currentPiLocation);
        }

        locationInfoContainer.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    public void animationCenterBtn() {
        Transition transition = new AutoTransition();
        // A very short transition so the layout change looks animated without delaying the button.
        transition.setDuration(50);
        transition.setStartDelay(5);

        // view must be set through setView first and must be a ViewGroup, or this throws.
        TransitionManager.beginDelayedTransition((ViewGroup) view, transition);
    }

    public void addPadding(boolean isAddingPadding) {
        Resources resources = context.getResources();

        DisplayMetrics metrics = resources.getDisplayMetrics();

        float display = metrics.heightPixels;
        float dpPadding;

        if(isAddingPadding) {
            // Padding scales with screen height: 1% when adding, 1.6% otherwise; for a 2000 px
            // tall screen that is 20 px or 32 px.
            dpPadding = display * 0.01f;
        } else {
            dpPadding = display * 0.016f;
        }
        // Truncated to whole pixels; top and bottom are always equal.
        int topPadding = (int) dpPadding;
        int bottomPadding = (int) dpPadding;

        // Get the existing left and right padding values
        int leftPadding = centerBtnContainer.getPaddingLeft();
        int rightPadding = centerBtnContainer.getPaddingRight();

        // Set the padding, preserving the existing left and right padding values
        centerBtnContainer.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public void updateCenterLocationInfo(PILocation newLocation) {
        // Incomplete locations leave the previous text in place.
        if (newLocation == null || newLocation.floor == null || newLocation.venue == null) {
            return;
        }

        locationVenueInfo.setText(newLocation.venue.getName());
        // The default venue has no floor label shown, so the floor text is only set and visible
        // for non-default venues.
        if(!newLocation.venue.isDefault){
            locationFloorInfo.setText(newLocation.floor.label);
        }
        locationFloorInfo.setVisibility(!newLocation.venue.isDefault ? View.VISIBLE : View.GONE);
    }
}
