/*
 * Resolves the my-location card's widgets from its binding and styles them with theme colours and
 * font styles. Its three overrides are hooks of BaseViewHolder: initUIElements fills the widget
 * fields from the binding, and applyTheme and applyFont style those fields. Until initUIElements
 * has run, every getter returns null. MyLocationMainView reads the card, name, floor and container
 * from it.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.topView;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.base.BaseViewHolder;
import com.norveto.pennavmap.databinding.ComPenguinNavUiMyLocationMainLayoutBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;

public class MyLocationMainViewHolder extends BaseViewHolder<ComPenguinNavUiMyLocationMainLayoutBinding> {
    private  ImageView image;
    private  TextView myLocation;
    private  TextView locationName;
    private  TextView floorName;
    private  ConstraintLayout myLocationMainContainer;
    private  ConstraintLayout myLocationCardView;

    public MyLocationMainViewHolder(ComPenguinNavUiMyLocationMainLayoutBinding rootLayout) {
        super(rootLayout);
    }

    @Override
    public void initUIElements() {
        super.initUIElements();
        myLocationMainContainer = getRootLayout().comPenguinNavUiMyLocationMainContainer;
        myLocation = getRootLayout().comPenguinNavUiMyLocationLabel;
        locationName = getRootLayout().comPenguinNavUiMyLocationName;
        floorName = getRootLayout().comPenguinNavUiMyLocationFloorName;
        image = getRootLayout().comPenguinNavUiMyLocationImage;
        myLocationCardView = getRootLayout().comPenguinNavUiMyLocationCl;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        try {
            myLocation.setTextColor(Theme.secondarySystemColor.getvalue());
            locationName.setTextColor(Theme.mainTextColor.getvalue());
            floorName.setTextColor(Theme.secondarySystemColor.getvalue());
            image.setColorFilter(Theme.poiCtaColor.getvalue());
            myLocationCardView.setBackgroundColor(Theme.secondarySheetBackgroundColor.getvalue());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void applyFont() {
        // The image gets no font; the label, name and floor get three different text styles, with
        // the floor in the caption style.
        super.applyFont();
        FontUI.setFontStyle(FontUI.SUBHEAD2.get(), myLocation);
        FontUI.setFontStyle(FontUI.BODY1.get(), locationName);
        FontUI.setFontStyle(FontUI.CAPTION1.get(), floorName);
    }


    public TextView getMyLocation() {
        return myLocation;
    }

    /**
     * Setters only swap the held reference; they do not restyle the new view or touch the binding.
     */
    public void setMyLocation(TextView myLocation) {
        this.myLocation = myLocation;
    }

    public TextView getLocationName() {
        return locationName;
    }

    public void setLocationName(TextView locationName) {
        this.locationName = locationName;
    }

    public TextView getFloorName() {
        return floorName;
    }

    public void setFloorName(TextView floorName) {
        this.floorName = floorName;
    }

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public ConstraintLayout getMyLocationCardView() {
        return myLocationCardView;
    }

    public void setMyLocationCardView(ConstraintLayout myLocationCardView) {
        this.myLocationCardView = myLocationCardView;
    }

    /**
     * Read-only: unlike the other widgets, the container has no setter.
     */
    public ConstraintLayout getMyLocationMainContainer() {
        return myLocationMainContainer;
    }

}
