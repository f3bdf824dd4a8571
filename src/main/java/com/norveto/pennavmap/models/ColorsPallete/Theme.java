/*
 * Holds the app's current UI and map polygon colours as global static fields, filled from the
 * ColorUI singleton. refreshTheme() reads every entry again and reassigns the fields, so code
 * reads them like constants but only sees values from the most recent refresh. Until the first
 * refresh, every ColorUiModel and PolygonColorsApi field is null. DEFAULT_POLYGON_COLOR is the one
 * field with a value of its own and is not touched by the refresh.
 */
package com.norveto.pennavmap.models.ColorsPallete;

public class Theme {

    /**
     * Mutable static state shared by the whole process. Each field is replaced, not updated, on
     * refresh, so a reference kept elsewhere keeps the older colour object.
     */
    public static ColorUiModel sheetBackgroundColorData;
    public static ColorUiModel secondarySheetBackgroundColor;
    public static ColorUiModel mainTextColor;
    public static ColorUiModel secondarySystemColor;
    public static ColorUiModel borderWhiteBackgroundColor;
    public static ColorUiModel searchFieldBackgroundColor;
    public static ColorUiModel whiteBackgroundBorderColor;
    public static ColorUiModel clickableButtonColor;
    public static ColorUiModel poiCtaColor;
    public static ColorUiModel BlueDotColor;
    public static ColorUiModel BlueDotAuraColor;
    public static ColorUiModel routeInnerLineColor;
    public static ColorUiModel routeStrokeColor;
    public static ColorUiModel openColor;
    public static ColorUiModel closedAndExitNavigationColor;
    public static ColorUiModel derivativeColor;
    public static ColorUiModel secondaryColor;
    public static ColorUiModel sheetIndicatorColor;
    public static ColorUiModel buttonsColor;
    public static ColorUiModel searchTxtAndIconColor;
    public static ColorUiModel primaryButtonText;
    public static ColorUiModel secondaryButtonText;
    public static ColorUiModel secondaryButtonColor;
    /**
     * Map polygon colours, looked up by string key, unlike the numeric ids used for the UI colours
     * above.
     */
    public static PolygonColorsApi INDOOR_POI_COLOR;
    public static PolygonColorsApi OUTDOOR_POI_COLOR;
    public static PolygonColorsApi VENUE_POI_COLOR;
    public static PolygonColorsApi VENUE_3D_COLOR;
    public static PolygonColorsApi OUTDOOR_POI_3D_COLOR;
    public static PolygonColorsApi CAMPUS_COLOR;
    public static PolygonColorsApi SHOW_3D_TYPE_COLOR;
    public static PolygonColorsApi VENUE_3D_MODEL_TYPE;
    public static PolygonColorsApi OUTDOOR_POI_3D_MODEL_TYPE_COLOR;
    /**
     * A hex colour string kept apart from the ColorUI lookups. It is not final, so any code can
     * reassign it.
     */
    public static String DEFAULT_POLYGON_COLOR = "#ECECEA";

    /**
     * Reassigns all 32 colour fields in sequence, so it must run after ColorUI holds the colour
     * data. Callers that read the fields while it runs may see a mix of old and new values.
     */
    public static void refreshTheme() {
        // The numeric ids 1 to 23 bind each field to one ColorUI entry. Changing an id or swapping
        // two lines silently gives a field another entry's colour.
        sheetBackgroundColorData = ColorUI.getInstance().getColorById(1);
        secondarySheetBackgroundColor = ColorUI.getInstance().getColorById(2);
        mainTextColor = ColorUI.getInstance().getColorById(3);
        secondarySystemColor = ColorUI.getInstance().getColorById(4);
        borderWhiteBackgroundColor = ColorUI.getInstance().getColorById(5);
        searchFieldBackgroundColor = ColorUI.getInstance().getColorById(6);
        whiteBackgroundBorderColor = ColorUI.getInstance().getColorById(7);
        clickableButtonColor = ColorUI.getInstance().getColorById(8);
        poiCtaColor = ColorUI.getInstance().getColorById(9);
        BlueDotColor = ColorUI.getInstance().getColorById(10);
        BlueDotAuraColor = ColorUI.getInstance().getColorById(11);
        routeInnerLineColor = ColorUI.getInstance().getColorById(12);
        routeStrokeColor = ColorUI.getInstance().getColorById(13);
        openColor = ColorUI.getInstance().getColorById(14);
        closedAndExitNavigationColor = ColorUI.getInstance().getColorById(15);
        derivativeColor = ColorUI.getInstance().getColorById(16);
        secondaryColor = ColorUI.getInstance().getColorById(17);
        sheetIndicatorColor = ColorUI.getInstance().getColorById(18);
        buttonsColor = ColorUI.getInstance().getColorById(19);
        searchTxtAndIconColor = ColorUI.getInstance().getColorById(20);
        primaryButtonText = ColorUI.getInstance().getColorById(21);
        secondaryButtonText = ColorUI.getInstance().getColorById(22);
        secondaryButtonColor = ColorUI.getInstance().getColorById(23);
        // Each string key names the polygon category read from ColorUI. A key must match exactly
        // what ColorUI uses.
        INDOOR_POI_COLOR = ColorUI.getInstance().getPolygonColor("indoorPoi");
        OUTDOOR_POI_COLOR = ColorUI.getInstance().getPolygonColor("outdoorPoi");
        VENUE_POI_COLOR = ColorUI.getInstance().getPolygonColor("venue");
        VENUE_3D_COLOR = ColorUI.getInstance().getPolygonColor("venue3D");
        OUTDOOR_POI_3D_COLOR = ColorUI.getInstance().getPolygonColor("outdoorPoi3D");
        CAMPUS_COLOR = ColorUI.getInstance().getPolygonColor("campus");
        SHOW_3D_TYPE_COLOR = ColorUI.getInstance().getPolygonColor("show3D");
        VENUE_3D_MODEL_TYPE = ColorUI.getInstance().getPolygonColor("venue3DModel");
        OUTDOOR_POI_3D_MODEL_TYPE_COLOR = ColorUI.getInstance().getPolygonColor("outdoorPoi3DModel");
    }
}
