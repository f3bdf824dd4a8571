/*
 * Builds lettered circle markers for the current route leg: always one for the source, and one for
 * the destination only when the user is on the last sub-path. Both drawables share a white
 * background, black text, the route stroke color as border and a 64-pixel size. The results are
 * fixed in the constructor and only read afterwards through the getters.
 */
package com.norveto.pennavmap.ui.activities.navigation.stations;

import android.content.Context;
import android.graphics.Color;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.ui.activities.navigation.Utils.NavigationHelperUtilData;

import java.util.ArrayList;

import penguin.com.pennav.Model.Navigation.RouteData;

public class StationSymbolHelper {
    /**
     * Set to true in every constructor call, so it never reads false after construction.
     */
    private boolean isSourceUsingSymbol = false;
    private boolean isDestinationUsingSymbol = false;
    private static final int iconSize = 64;
    /**
     * The destination label and drawable keep their empty and null defaults unless the
     * last-sub-path branch runs.
     */
    private String sourceAlphabetic = "";
    private String destinationAlphabetic = "";
    private StopStationsShapeDrawable sourceAlphabeticDrawable = null;
    private StopStationsShapeDrawable destinationAlphabeticDrawable = null;
    private String borderColor = Theme.routeStrokeColor.getValue();
    private int backgroundColor;
    private int textColor;

    public StationSymbolHelper(Context context,int currentUserSubPath,int currentRouteIndex,
                               int stationsSize,int subPathSize,
                               ArrayList<RouteData> route) {

        backgroundColor = context.getResources().getColor(R.color.com_penguin_nav_ui_white);
        textColor = Color.BLACK;


        isSourceUsingSymbol=true;
        // The source label uses the index one below the current one, so a currentRouteIndex of 2
        // yields positionToAlphabatic(1).
        sourceAlphabetic = NavigationHelperUtilData.positionToAlphabatic(currentRouteIndex -1);
        sourceAlphabeticDrawable = new StopStationsShapeDrawable(context,iconSize,iconSize,
                backgroundColor,borderColor,sourceAlphabetic,textColor);

        // Only the final sub-path gets a destination marker.
        if(currentUserSubPath == subPathSize -1){
            int nextRouteIndex = currentRouteIndex;
            // Skips forward over entries whose shortestPath is null but never reaches the last
            // route entry. Example: route size 6, currentRouteIndex 2, entries 3 and 4 null gives
            // 3, then 4, then stops because 5 is not below 5, so the destination label is
            // positionToAlphabatic(4).
            while((nextRouteIndex + 1) < (route.size() - 1)){
                if(route.get((nextRouteIndex + 1)).shortestPath == null){
                    nextRouteIndex++;
                }else{
                    break;
                }
            }
            isDestinationUsingSymbol=true;
            destinationAlphabetic = NavigationHelperUtilData.positionToAlphabatic(nextRouteIndex);
            destinationAlphabeticDrawable = new StopStationsShapeDrawable(context,iconSize,iconSize,
                    backgroundColor,borderColor,destinationAlphabetic,textColor);
        }
    }

    public boolean isSourceUsingSymbol() {
        return isSourceUsingSymbol;
    }

    public boolean isDestinationUsingSymbol() {
        return isDestinationUsingSymbol;
    }

    public int getIconSize() {
        return iconSize;
    }

    public String getSourceAlphabetic() {
        return sourceAlphabetic;
    }

    public String getDestinationAlphabetic() {
        return destinationAlphabetic;
    }

    public StopStationsShapeDrawable getSourceAlphabeticDrawable() {
        return sourceAlphabeticDrawable;
    }

    public StopStationsShapeDrawable getDestinationAlphabeticDrawable() {
        return destinationAlphabeticDrawable;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
