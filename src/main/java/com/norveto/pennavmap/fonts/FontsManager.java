/*
 * Keeps the app-wide map from FontStyle to typeface, size and weight, built from fonts stored in
 * Room. setupFonts runs off the caller's thread: FontsServiceManager downloads and stores fonts,
 * then prepareFonts reads the row for the current language and fills the map, or swaps in bundled
 * defaults when no row exists. If the download fails, the map is still built from what Room
 * already holds. getFont reads this shared map, which is null before the first setup and empty
 * while a load is underway.
 */
package com.norveto.pennavmap.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.norveto.pennavmap.db.RoomDB;
import com.norveto.pennavmap.fonts.enums.Alexandria;
import com.norveto.pennavmap.fonts.enums.FontStyleWeight;
import com.norveto.pennavmap.fonts.enums.Poppins;
import com.norveto.pennavmap.models.PIFonts;
import com.norveto.pennavmap.models.fonts.StyleFontsModel;
import com.norveto.pennavmap.utils.MConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

public class FontsManager {

    private static FontsManager instance;
    /**
     * Replaced with a fresh empty map at the start of each load, then filled per style by
     * prepareFonts or replaced wholesale by defaultFonts.
     */
    private Map<FontStyle, PIFontUI> fonts;

    public static FontsManager getInstance() {
        if(instance == null) {
            instance = new FontsManager();
        }
        return instance;
    }
    /**
     * The caller's callback only receives onFontsLoadedAndInserted, and always with null, since
     * FontsServiceManager reports success with null and the error path passes null here. Either
     * way prepareFonts has finished first, so getFont works inside the callback.
     */
    public void setupFonts(Context mContext, FontsServiceManager.FontLoadCallback callback) {
        CompletableFuture.runAsync(() ->
            getFonts(mContext , new FontsServiceManager.FontLoadCallback() {
                    @Override
                    public void onFontsLoadedAndInserted(PIFonts piFonts) {
                        callback.onFontsLoadedAndInserted(piFonts);
                    }

                    @Override
                    public void onFontsLoadedError() {
                        prepareFonts(mContext);
                        callback.onFontsLoadedAndInserted(null);
                    }
                })
        );
    }

    /**
     * Returns null before any load starts and for a style with no entry, such as one whose key is
     * missing from the stored styles.
     */
    public PIFontUI getFont(FontStyle fontStyle) {
        return fonts != null ? (fonts.get(fontStyle) != null ? fonts.get(fontStyle):null) :null;
    }

    /**
     * Resetting the map before the network call means lookups return null from here until
     * prepareFonts fills it.
     */
    private void getFonts(Context mContext, FontsServiceManager.FontLoadCallback callback) {
        fonts = new HashMap<>();
        FontsServiceManager.getInstance().getFonts(mContext, new FontsServiceManager.FontLoadCallback() {
            @Override
            public void onFontsLoadedAndInserted(PIFonts piFonts) {
                prepareFonts(mContext);
                callback.onFontsLoadedAndInserted(piFonts);
            }

            @Override
            public void onFontsLoadedError() {
                callback.onFontsLoadedError();
            }
        });
    }

    private void prepareFonts(Context mContext) {
        // The query and the map filling run on background threads; join at the end blocks the
        // caller until both finish, which is what lets the callbacks rely on the map.
        CompletableFuture.supplyAsync(() -> RoomDB.getDatabase(mContext).fontDao().getFontByLangCode(MConstants.LANG_ID))
                .thenAcceptAsync(selectedFont -> {
                    if (selectedFont != null) {
                        // For every FontStyle, each stored style whose key equals the enum name
                        // exactly, case included, becomes a PIFontUI; styles with no matching key
                        // get no entry, and a repeated key overwrites the earlier one. Example:
                        // key h1 with androidSize 26 and androidWeight semiBold becomes an h1
                        // entry holding the semi-bold typeface, 26 and semiBold.
                        Arrays.stream(FontStyle.values())
                                .forEach(fontStyle -> selectedFont.getStylesJsonObject().stream()
                                        .filter(styleFontsModel -> Objects.equals(styleFontsModel.getStyleKey(), fontStyle.name()))
                                        .forEach(styleFontsModel -> {
                                            try {
                                                Typeface font = createFont(mContext, selectedFont, styleFontsModel);
                                                int androidSize = styleFontsModel.getAndroidSize();
                                                PIFontUI piFontUI = new PIFontUI(font, androidSize, styleFontsModel.getAndroidWeight());
                                                fonts.put(fontStyle, piFontUI);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }));
                    } else {
                        // No stored font for LANG_ID, so the whole map becomes the bundled
                        // defaults for that language.
                        fonts = defaultFonts(mContext);
                    }
                })
                .exceptionally(ex -> {
                    ex.printStackTrace();
                    return null;
                })
                .join();
    }


    /**
     * Picks the stored bytes for the weight name (semiBold, medium or regular, the FontStyleWeight
     * names) and builds a typeface from them; if those bytes are null it takes the default map's
     * typeface for the same style. The temp-file prefix joins font name and weight, e.g. Sans with
     * medium gives Sans_medium. Any other weight string returns null, leaving a null typeface in
     * the entry.
     */
    private Typeface createFont (Context mContext , PIFonts styleFontsModel , StyleFontsModel fontsModel) {
        String fontStyleWeight = fontsModel.getAndroidWeight();
        String fontName = styleFontsModel.getName() + "_" + fontStyleWeight;
        if (Objects.equals(fontStyleWeight, FontStyleWeight.semiBold.name())) {
            if (styleFontsModel.getFontBytesSemiBold() != null) {
                return FontFactory.loadCustomFontFromDatabase(mContext, styleFontsModel.getFontBytesSemiBold(), fontName);
            } else {
                // The key already matched a FontStyle name in prepareFonts, so this conversion
                // succeeds; the whole default map is built to take one typeface.
                return  defaultFonts(mContext).get(convertStringToEnum(fontsModel.getStyleKey())).getFont();
            }
        } else if (Objects.equals(fontStyleWeight, FontStyleWeight.medium.name())) {
            if (styleFontsModel.getFontBytesMeduim() != null) {
                return FontFactory.loadCustomFontFromDatabase(mContext, styleFontsModel.getFontBytesMeduim(), fontName);
            } else {
                return defaultFonts(mContext).get(convertStringToEnum(fontsModel.getStyleKey())).getFont();
            }
        } else if (Objects.equals(fontStyleWeight, FontStyleWeight.regular.name())) {
            if (styleFontsModel.getFontBytesRegular() != null) {
                return FontFactory.loadCustomFontFromDatabase(mContext, styleFontsModel.getFontBytesRegular(), fontName);
            } else {
                return defaultFonts(mContext).get(convertStringToEnum(fontsModel.getStyleKey())).getFont();
            }
        }
        return  null;
    }


    /**
     * Matches ignoring case, so body1 and BODY1 both give FontStyle.body1; an unmatched string
     * throws IllegalArgumentException.
     */
    public static FontStyle convertStringToEnum(String input) {
        for (FontStyle style : FontStyle.values()) {
            if (style.name().equalsIgnoreCase(input)) {
                return style;
            }
        }
        throw new IllegalArgumentException("No matching enum value for string: " + input);
    }

     /**
      * LANG_ID ar uses the Alexandria faces and every other language uses Poppins, with the same
      * styles and each Arabic size 1 or 2 smaller, e.g. h1 is 26 against 28. Each call builds a
      * new map and loads one typeface per entry.
      */
     HashMap<FontStyle , PIFontUI> defaultFonts(Context context) {

        if(Objects.equals(MConstants.LANG_ID, "ar")) {
            return new HashMap<FontStyle, PIFontUI>() {{
                put(FontStyle.h1, new PIFontUI(Alexandria.SEMI_BOLD.getFont(context) , 26 , "semiBold"));
                put(FontStyle.h2, new PIFontUI(Alexandria.SEMI_BOLD.getFont(context) , 20 , "semiBold"));
                put(FontStyle.h3, new PIFontUI(Alexandria.SEMI_BOLD.getFont(context) , 15 , "semiBold"));
                put(FontStyle.headLine, new PIFontUI(Alexandria.SEMI_BOLD.getFont(context) , 16 , "semiBold"));
                put(FontStyle.body1, new PIFontUI(Alexandria.MEDIUM.getFont(context) , 14 , "meduim"));
                put(FontStyle.body2, new PIFontUI(Alexandria.REGULAR.getFont(context) , 13 , "reguler"));
                put(FontStyle.emphasizedBody2, new PIFontUI(Alexandria.SEMI_BOLD.getFont(context) , 13 , "semiBold"));
                put(FontStyle.subHead1, new PIFontUI(Alexandria.REGULAR.getFont(context) , 18 , "reguler"));
                put(FontStyle.subHead2, new PIFontUI(Alexandria.SEMI_BOLD.getFont(context) , 13 , "semiBold"));
                put(FontStyle.subHead3, new PIFontUI(Alexandria.REGULAR.getFont(context) , 13 , "reguler"));
                put(FontStyle.subHead4, new PIFontUI(Alexandria.MEDIUM.getFont(context) , 10 , "meduim"));
                put(FontStyle.button1, new PIFontUI(Alexandria.REGULAR.getFont(context) , 18 , "reguler"));
                put(FontStyle.button2, new PIFontUI(Alexandria.SEMI_BOLD.getFont(context) , 14 , "semiBold"));
                put(FontStyle.button3, new PIFontUI(Alexandria.REGULAR.getFont(context) , 14 , "reguler"));
                put(FontStyle.button4, new PIFontUI(Alexandria.MEDIUM.getFont(context) , 10 , "meduim"));
                put(FontStyle.caption1, new PIFontUI(Alexandria.REGULAR.getFont(context) , 13 , "reguler"));
                put(FontStyle.caption2, new PIFontUI(Alexandria.REGULAR.getFont(context) , 11 , "reguler"));
            }};
        } else  {
            return new HashMap<FontStyle, PIFontUI>() {{
                put(FontStyle.h1, new PIFontUI(Poppins.SEMI_BOLD.getFont(context) , 28 , "semiBold"));
                put(FontStyle.h2, new PIFontUI(Poppins.SEMI_BOLD.getFont(context) , 22 , "semiBold"));
                put(FontStyle.h3, new PIFontUI(Poppins.SEMI_BOLD.getFont(context) , 16 , "semiBold"));
                put(FontStyle.headLine, new PIFontUI(Poppins.SEMI_BOLD.getFont(context) , 17 , "semiBold"));
                put(FontStyle.body1, new PIFontUI(Poppins.MEDIUM.getFont(context) , 16 , "meduim"));
                put(FontStyle.body2, new PIFontUI(Poppins.REGULAR.getFont(context) , 14 , "meduim"));
                put(FontStyle.emphasizedBody2, new PIFontUI(Poppins.SEMI_BOLD.getFont(context) , 14 , "semiBold"));
                put(FontStyle.subHead1, new PIFontUI(Poppins.REGULAR.getFont(context) , 20 , "reguler"));
                put(FontStyle.subHead2, new PIFontUI(Poppins.SEMI_BOLD.getFont(context) , 14 , "semiBold"));
                put(FontStyle.subHead3, new PIFontUI(Poppins.REGULAR.getFont(context) , 14 , "reguler"));
                put(FontStyle.subHead4, new PIFontUI(Poppins.MEDIUM.getFont(context) , 12 , "meduim"));
                put(FontStyle.button1, new PIFontUI(Poppins.REGULAR.getFont(context) , 20 , "reguler"));
                put(FontStyle.button2, new PIFontUI(Poppins.SEMI_BOLD.getFont(context) , 15 , "semiBold"));
                put(FontStyle.button3, new PIFontUI(Poppins.REGULAR.getFont(context) , 15 , "reguler"));
                put(FontStyle.button4, new PIFontUI(Poppins.MEDIUM.getFont(context) , 11 , "meduim"));
                put(FontStyle.caption1, new PIFontUI(Poppins.REGULAR.getFont(context) , 14 , "reguler"));
                put(FontStyle.caption2, new PIFontUI(Poppins.REGULAR.getFont(context) , 12 , "reguler"));
            }};
        }
    }
}
