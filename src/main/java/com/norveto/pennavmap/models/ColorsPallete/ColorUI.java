/*
 * Keeps the app's UI colors in static maps and fills them from the palette API, a Room cache or
 * built-in defaults. setDefaultTheme must run first: it fills defaultList, which supplies names
 * and fallback values when setNewColorData turns API palette entries into themeColorsList.
 * setNewColorData also copies polygon color groups into polygonColors by tag. getColorPalette
 * fetches the palette, saves it to Room, applies it and reports success. Every failure path goes
 * through prepareColorsOnFailed, which reloads the last saved palette or copies the defaults.
 * getColorById then reads themed values first and defaults second.
 */
package com.norveto.pennavmap.models.ColorsPallete;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.utils.AppSharedData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorUI {

    /**
     * Created lazily by getInstance; the color maps are static, so every instance shares the same
     * color state.
     */
    private static ColorUI instance;

    /**
     * Built-in palette in which each constant pairs an index, used as the map key, with a model
     * that holds the same index, a hex value and the constant's own name. DEFAULT_COLOR is the
     * fallback for palette indexes that match no default, and it is never put into defaultList.
     */
    public enum DefaultTheme {
        SHEET_BACKGROUND_COLOR(1, new ColorUiModel(1, "#FFFFFF", "SHEET_BACKGROUND_COLOR")),
        SECONDARY_SHEET_BACKGROUND_COLOR(2, new ColorUiModel(2, "#F3F3F3", "SECONDARY_SHEET_BACKGROUND_COLOR")),
        MAIN_TEXT_COLOR(3, new ColorUiModel(3, "#292929", "MAIN_TEXT_COLOR")),
        SECONDARY_SYSTEM_COLOR(4, new ColorUiModel(4, "#E6E6E6", "SECONDARY_SYSTEM_COLOR")),
        BORDER_WHITE_BACKGROUND_COLOR(5, new ColorUiModel(5, "#BFBFBF", "BORDER_WHITE_BACKGROUND_COLOR")),
        SEARCH_FIELD_BACKGROUND_COLOR(6, new ColorUiModel(6, "#F3F3F3", "SEARCH_FIELD_BACKGROUND_COLOR")),
        WHITE_BACKGROUND_BORDER_COLOR(7, new ColorUiModel(7, "#BFBFBF", "WHITE_BACKGROUND_BORDER_COLOR")),
        CLICKABLE_BUTTON_COLOR(8, new ColorUiModel(8, "#5390E9", "CLICKABLE_BUTTON_COLOR")),
        POI_CTA_COLOR(9, new ColorUiModel(9, "#1C3968", "POI_CTA_COLOR")),
        BLUE_DOT_COLOR(10, new ColorUiModel(10, "#3478F5", "BLUE_DOT_COLOR")),

        /**
         * Shares RGB 3478F5 with BLUE_DOT_COLOR; the two extra leading digits, 1A, are the alpha
         * in the #AARRGGBB form that Color.parseColor reads.
         */
        BLUE_DOT_AURA_COLOR(11, new ColorUiModel(11, "#1A3478F5", "BLUE_DOT_AURA_COLOR")),
        ROUTE_INNER_LINE_COLOR(12, new ColorUiModel(12, "#00B0FF", "ROUTE_INNER_LINE_COLOR")),
        ROUTE_STROKE_COLOR(13, new ColorUiModel(13, "#1967D1", "ROUTE_STROKE_COLOR")),
        OPEN_COLOR(14, new ColorUiModel(14, "#63C26C", "OPEN_COLOR")),
        CLOSED_AND_EXIT_NAVIGATION_COLOR(15, new ColorUiModel(15, "#EA4F3D", "CLOSED_AND_EXIT_NAVIGATION_COLOR")),
        DERIVATIVE_COLOR(16, new ColorUiModel(16, "#264E8F", "DERIVATIVE_COLOR")),
        SECONDARY_COLOR(17, new ColorUiModel(17, "#00A79E", "SECONDARY_COLOR")),
        SHEET_INDICATOR_COLOR(18, new ColorUiModel(18, "#CCCCCC", "SHEET_INDICATOR_COLOR")),
        BUTTONS_COLOR(19, new ColorUiModel(19, "#BFBFBF", "BUTTONS_COLOR")),

        SEARCH_TEXT_AND_ICON_COLOR(20, new ColorUiModel(20, "#A5A5A5", "SEARCH_TEXT_AND_ICON_COLOR")),

        PRIMARY_BUTTON_TEXT(21, new ColorUiModel(21, "#FFFFFF", "PRIMARY_BUTTON_TEXT")),
        SECONDARY_BUTTON_TEXT(22, new ColorUiModel(22, "#FFFFFF", "SECONDARY_BUTTON_TEXT")),
        SECONDARY_BUTTON_COLOR(23, new ColorUiModel(23, "#38393E", "SECONDARY_BUTTON_COLOR")),
        DEFAULT_COLOR(9999, new ColorUiModel(9999, "#000000", "DEFAULT_COLOR"));

        private final int index;
        private final ColorUiModel colorUiModel;

        DefaultTheme(int index, ColorUiModel colorUiModel) {
            this.index = index;
            this.colorUiModel = colorUiModel;
        }

        public int getIndex() {
            return index;
        }

        public ColorUiModel getColorUiModel() {
            return colorUiModel;
        }
    }

    /**
     * Filled only by setDefaultTheme. Until that runs the map is empty, so default lookups and
     * name fallbacks find nothing.
     */
    static HashMap<Integer, ColorUiModel> defaultList = new HashMap<>();
    /**
     * Palette colors from the API or the cache, keyed by index. setNewColorData adds and
     * overwrites entries but never removes any, while prepareColors may replace the whole map with
     * a copy of defaultList.
     */
    static HashMap<Integer, ColorUiModel> themeColorsList = new HashMap<>();
    /**
     * Polygon color groups keyed by the tags venue, indoorPoi, outdoorPoi, venue3D, outdoorPoi3D
     * and campus, as setNewColorData writes them.
     */
    static HashMap<String, PolygonColorsApi> polygonColors = new HashMap<>();

    public static ColorUI getInstance() {
        if (instance == null) {
            instance = new ColorUI();
        }
        return instance;
    }

    /**
     * Replaces defaultList with a new map of 23 entries, indexes 1 to 23, and leaves DEFAULT_COLOR
     * out. Call it before setNewColorData or prepareColors, because both of them read defaultList.
     */
    public void setDefaultTheme() {
        defaultList = new HashMap<>();

        defaultList.put(DefaultTheme.SHEET_BACKGROUND_COLOR.index, DefaultTheme.SHEET_BACKGROUND_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.SECONDARY_SHEET_BACKGROUND_COLOR.index, DefaultTheme.SECONDARY_SHEET_BACKGROUND_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.MAIN_TEXT_COLOR.index, DefaultTheme.MAIN_TEXT_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.SECONDARY_SYSTEM_COLOR.index, DefaultTheme.SECONDARY_SYSTEM_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.BORDER_WHITE_BACKGROUND_COLOR.index, DefaultTheme.BORDER_WHITE_BACKGROUND_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.SEARCH_FIELD_BACKGROUND_COLOR.index, DefaultTheme.SEARCH_FIELD_BACKGROUND_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.WHITE_BACKGROUND_BORDER_COLOR.index, DefaultTheme.WHITE_BACKGROUND_BORDER_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.CLICKABLE_BUTTON_COLOR.index, DefaultTheme.CLICKABLE_BUTTON_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.POI_CTA_COLOR.index, DefaultTheme.POI_CTA_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.BLUE_DOT_COLOR.index, DefaultTheme.BLUE_DOT_COLOR.colorUiModel);

        defaultList.put(DefaultTheme.BLUE_DOT_AURA_COLOR.index, DefaultTheme.BLUE_DOT_AURA_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.ROUTE_INNER_LINE_COLOR.index, DefaultTheme.ROUTE_INNER_LINE_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.ROUTE_STROKE_COLOR.index, DefaultTheme.ROUTE_STROKE_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.OPEN_COLOR.index, DefaultTheme.OPEN_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.CLOSED_AND_EXIT_NAVIGATION_COLOR.index, DefaultTheme.CLOSED_AND_EXIT_NAVIGATION_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.DERIVATIVE_COLOR.index, DefaultTheme.DERIVATIVE_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.SECONDARY_COLOR.index, DefaultTheme.SECONDARY_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.SHEET_INDICATOR_COLOR.index, DefaultTheme.SHEET_INDICATOR_COLOR.colorUiModel);
        defaultList.put(DefaultTheme.BUTTONS_COLOR.index, DefaultTheme.BUTTONS_COLOR.colorUiModel);

        defaultList.put(DefaultTheme.SEARCH_TEXT_AND_ICON_COLOR.index, DefaultTheme.SEARCH_TEXT_AND_ICON_COLOR.colorUiModel);

        defaultList.put(DefaultTheme.PRIMARY_BUTTON_TEXT.getIndex(), DefaultTheme.PRIMARY_BUTTON_TEXT.colorUiModel);
        defaultList.put(DefaultTheme.SECONDARY_BUTTON_TEXT.getIndex(), DefaultTheme.SECONDARY_BUTTON_TEXT.colorUiModel);
        defaultList.put(DefaultTheme.SECONDARY_BUTTON_COLOR.getIndex(), DefaultTheme.SECONDARY_BUTTON_COLOR.colorUiModel);

    }


    /**
     * Returns the group stored under the tag. The result is null when setNewColorData has stored
     * none for that tag, for example before any palette has been applied.
     */
    public PolygonColorsApi getPolygonColor(String color_tag) {
        try {
            return polygonColors.get(color_tag);
        } catch (Exception e) {
            return new PolygonColorsApi().setIsEnabled(false);
        }
    }
    /**
     * Example: with no themed entry for 8, id 8 returns the CLICKABLE_BUTTON_COLOR default
     * #5390E9. Id 9999 is in neither map unless the API sent that index, so it returns null.
     */
    public ColorUiModel getColorById(int id) {
        // An id counts as themed only while the themed map holds it; otherwise the defaults are
        // tried.
        if (themeColorsList.containsKey(id)) {
            return themeColorsList.get(id);
        } else if (defaultList.containsKey(id)) {
            return defaultList.get(id);
        } else {
            // No default is stored under key 0, so ids in neither map yield null here.
            return defaultList.get(0);
        }
    }

    /**
     * Builds one themed entry per palette item. The hex code is kept, trimmed, when
     * Color.parseColor accepts it; otherwise the default value for that index is used. The name
     * always comes from the default entry. Example: {index 8, "#FF0000"} stores #FF0000 under 8
     * with the CLICKABLE_BUTTON_COLOR name. {index 8, "bad"} stores #5390E9 instead. {index 42,
     * "bad"} stores #000000 under 42 with the DEFAULT_COLOR name.
     */
    public void setNewColorData(ColorsApiData colorsApiData) {
        for (PaletteColorsApi paletteColorUiModels : colorsApiData.getPaletteColorsApi()
        ) {
            // Looks up the default entry only to reuse its name. An index absent from defaultList
            // falls back to the DEFAULT_COLOR entry.
            ColorUiModel theme = defaultList.get(paletteColorUiModels.getIndex());
            if (theme == null) {
                theme = DefaultTheme.DEFAULT_COLOR.getColorUiModel();
            }
            // The code is checked before trimming but stored after it, so a code with surrounding
            // spaces fails parseColor and takes the default value.
            if (isValidColor(paletteColorUiModels.getHexCode())) {
                ColorUiModel newColor = new ColorUiModel(paletteColorUiModels.getIndex(),
                        paletteColorUiModels.getHexCode().trim(), theme.name);
                themeColorsList.put(paletteColorUiModels.getIndex(), newColor);
            } else {
                ColorUiModel newColor = new ColorUiModel(paletteColorUiModels.getIndex(),
                        theme.getValue().trim(), theme.name);
                themeColorsList.put(paletteColorUiModels.getIndex(), newColor);
            }
        }
        // Each group is stored only when the API sent one of that type. A type that is absent
        // keeps whatever an earlier call stored under its tag.
        if (colorsApiData.getVenuePolygonColors() != null) {
            polygonColors.put("venue", colorsApiData.getVenuePolygonColors());
        }
        if (colorsApiData.getIndoorPoiColors() != null) {
            polygonColors.put("indoorPoi", colorsApiData.getIndoorPoiColors());

        }
        if (colorsApiData.getOutdoorPoiColors() != null) {
            polygonColors.put("outdoorPoi", colorsApiData.getOutdoorPoiColors());
        }
        if (colorsApiData.getVenue3DColors() != null) {
            polygonColors.put("venue3D", colorsApiData.getVenue3DColors());
        }
        if (colorsApiData.getOutdoorPoi3DColors() != null) {
            polygonColors.put("outdoorPoi3D", colorsApiData.getOutdoorPoi3DColors());
        }
        if (colorsApiData.getCampusColors() != null) {
            polygonColors.put("campus", colorsApiData.getCampusColors());
        }

    }

    /**
     * True only for a non-empty string that Color.parseColor accepts, such as #RRGGBB or
     * #AARRGGBB. A parse error is caught and gives false.
     */
    Boolean isValidColor(String color) {
        if (color.isEmpty()) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requests the palette for company id -1 through Retrofit's enqueue, so the outcome arrives
     * later through colorUiApiResponse. That is onColorFetched(true) once the palette is saved and
     * applied, or onColorFetched(false) through prepareColorsOnFailed.
     */
    public void getColorPalette(Context mContext, ColorUiApiResponse colorUiApiResponse) {
        PaletteColorModel paletteColorModel = new PaletteColorModel(-1);
        Call<ResponseBody> paletteColorCall = ApiController.getInstance(mContext).getApiMethods().
                getPaletteColor(paletteColorModel.companyId);
        paletteColorCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or request failure falls back to the cached palette.
                prepareColorsOnFailed(mContext, colorUiApiResponse);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response loads the cached palette instead.
                if (response.isSuccessful()) {
                    try {
                        // string() reads and consumes the response body, so it can be read only
                        // once.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        boolean status = jsonObject.optBoolean("status", false);
                        // A false status or a missing data object loads the cached palette instead.
                        if (!status) {
                            prepareColorsOnFailed(mContext, colorUiApiResponse);
                            return;
                        }
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        if (jsonData != null) {
                            Type dataType = new TypeToken<ColorsApiData>() {
                            }.getType();
                            // The same data JSON is both parsed here and stored, so prepareColors
                            // can later parse the cached string with this same type.
                            ColorsApiData colorsApiList = new Gson().fromJson(jsonData.toString(), dataType);
                            ColorPalette colorPalette= new ColorPalette();
                            colorPalette.setColorPalette(jsonData.toString());
                            // Persist the fetched palette before applying it
                            CompletableFuture<Void> insertNewColorsFuture = CompletableFuture.runAsync(() -> {
                                // Runs on the common ForkJoin pool, away from the Retrofit
                                // callback thread, because Room rejects queries on the main thread
                                // by default.
                                RoomDB.getDatabase(mContext).colorsDao().updateColorDB(colorPalette);
                            });
                            // thenRun is skipped if the database write fails; any failure then
                            // loads the cached palette instead.
                            insertNewColorsFuture.thenRun(() -> {
                                // Runs on the thread that finished the write, so setNewColorData
                                // and the listener may run off the main thread. An exception
                                // thrown by either of them also reaches exceptionally.
                                setNewColorData(colorsApiList);
                                colorUiApiResponse.onColorFetched(true);
                            }).exceptionally(throwable -> {
                                prepareColorsOnFailed(mContext, colorUiApiResponse);
                                return null;
                            });
                        } else {
                            prepareColorsOnFailed(mContext, colorUiApiResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        prepareColorsOnFailed(mContext, colorUiApiResponse);
                    }
                } else {
                    prepareColorsOnFailed(mContext, colorUiApiResponse);
                }

            }
        });
    }

    /**
     * onColorFetched(false) fires as soon as prepareColors has started its async load, so the
     * listener can run before the cached colors are applied.
     */
    public void prepareColorsOnFailed(Context mContext, ColorUiApiResponse colorUiApiResponse) {
        prepareColors(mContext);
        colorUiApiResponse.onColorFetched(false);
    }

    // Loads the cached palette from the database, falling back to the default theme
    private void prepareColors(Context mContext) {
        // getColors runs as a common-pool task and its result is handled in a second async task;
        // no caller waits for either of them.
        CompletableFuture<ColorPalette> colorPaletteFuture = CompletableFuture.supplyAsync(() ->
                RoomDB.getDatabase(mContext).colorsDao().getColors());
        colorPaletteFuture.thenAcceptAsync((colorPalette) -> {
            // A null or empty stored string means no usable palette was cached.
            if (colorPalette.getColorPalette() != null && !colorPalette.getColorPalette().isEmpty()) {
                Type dataType = new TypeToken<ColorsApiData>() {
                }.getType();
                ColorsApiData colorsApiList = new Gson().fromJson(colorPalette.getColorPalette(), dataType);
                setNewColorData(colorsApiList);
            } else {
                // Replaces the themed map with a copy of the defaults and drops any earlier themed
                // entries. If setDefaultTheme has not run, the copy is empty.
                themeColorsList = new HashMap<Integer, ColorUiModel>(defaultList);
            }
        });
    }


    /**
     * Single callback for getColorPalette; success is true only when a fetched palette was saved
     * and then applied.
     */
    public interface ColorUiApiResponse {
        void onColorFetched(boolean success);
    }

}
