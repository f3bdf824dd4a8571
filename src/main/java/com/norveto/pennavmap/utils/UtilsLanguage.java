/*
 * Picks the display text from multilingual code/value lists and manages the app locale. The
 * lookups scan for the current language code, taken from MConstants.LANG_ID or the saved "Lang"
 * preference, and return a matching value. Otherwise they fall back to the first entry's value,
 * then to "". getNameFromJson wraps a raw JSON array so Gson can map it, then reuses the same
 * lookup. setLocale changes both the JVM default and a context's resources, while
 * getStringResourceByLocale reads one string in the saved language without touching the caller's
 * context.
 */
package com.norveto.pennavmap.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.google.gson.Gson;
import com.norveto.pennavmap.managers.AppPreferences;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.MultiLanguageModel;
import com.norveto.pennavmap.models.poispolygons.NamePoiPoly;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import penguin.com.pennav.Model.Navigation.Description;

public class UtilsLanguage {

    /**
     * Builds a fresh Configuration holding only the bare-language Locale and applies it to the
     * given context's resources.
     */
    public static void setLocale(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static String getNameAsLanguageSelected(List<LangCode> list) {

        // Codes are compared with exact, case-sensitive equals against the in-memory language id.
        String getCode = MConstants.LANG_ID;
        for (int i = 0; i < list.size(); i++) {

            String code = list.get(i).getCode();

            if (code.equals(getCode)) {

                String value = list.get(i).getValue();
                // True exactly when value is non-empty, so a match with empty text is skipped and
                // a later entry with the same code can still win.
                boolean findValue = !value.isEmpty() | !value.isEmpty();

                if (findValue) {
                    return value;
                }
            }
        }
        // With no usable match the first entry's value is returned; an empty list makes get(0)
        // throw, which yields "".
        try {
            return list.get(0).getValue();
        } catch (Exception e) {

            return "";
        }
    }

    public static String getNameAsSavedLanguage(Context context,List<LangCode> list) {

        // Same lookup as the LangCode variant, but the code comes from the persisted "Lang"
        // preference, defaulting to "en".
        String getCode = AppPreferences.readString(context, "Lang", "en");
        for (int i = 0; i < list.size(); i++) {

            String code = list.get(i).getCode();

            if (code.equals(getCode)) {

                String value = list.get(i).getValue();
                boolean findValue = !value.isEmpty() | !value.isEmpty();

                if (findValue) {
                    return value;
                }
            }
        }
        try {
            return list.get(0).getValue();
        } catch (Exception e) {

            return "";
        }
    }

    /**
     * Same matching and fallback rules, applied to navigation Description entries.
     */
    public static String getNameAsLanguageSelected(ArrayList<Description> list) {

        String getCode = MConstants.LANG_ID;
        for (int i = 0; i < list.size(); i++) {

            String code = list.get(i).getCode();

            if (code.equals(getCode)) {

                String value = list.get(i).getValue();
                boolean findValue = !value.isEmpty() | !value.isEmpty();

                if (findValue) {
                    return value;
                }
            }
        }
        try {
            return list.get(0).getValue();
        } catch (Exception e) {

            return "";
        }
    }

    /**
     * Unlike the other lookups, the first entry whose code matches ends the scan even if its value
     * is empty; an empty result then falls back to the first entry, and an empty list gives "".
     */
    public static String getNameAsSelectedLanguage(List<NamePoiPoly> nameBeans) {

        String aPoiFinalName = "";

        for (NamePoiPoly poiPoly : nameBeans) {

            if (poiPoly.getCode().equals(MConstants.LANG_ID)) {
                aPoiFinalName = poiPoly.getValue();
                break;
            }
        }
        if (aPoiFinalName.isEmpty()) {
            try {
                aPoiFinalName = nameBeans.get(0).getValue();

            } catch (Exception e) {
                aPoiFinalName = "";
            }
        }

        return aPoiFinalName;
    }

    public static String getNameFromJson(String nameJson) {
        if (nameJson == null) {
            return "";
        }
        List<LangCode> nameArray = new ArrayList<>();
        try {
            // For example, [{"code":"en","value":"Gate"}] becomes {"listArray":[...]}, so the
            // array maps onto MultiLanguageModel's list field.
            String json = "{\"listArray\":" + nameJson + "}";
            MultiLanguageModel nameMulti = new Gson().fromJson(json, MultiLanguageModel.class);
            nameArray = nameMulti.getListArray();

        } catch (Exception e) {
            // A parse failure leaves nameArray as the empty list, so the lookup below returns "".
            e.printStackTrace();
        }
        String nameResult = getNameAsLanguageSelected(nameArray);
        if (nameResult.isEmpty()) {
            // Falls back to the raw input, so a plain non-JSON name passes through unchanged.
            nameResult = nameJson;
        }
        return nameResult;
    }

    public static String getStringResourceByLocale(Context context, int id) {
        String systemLang = AppPreferences.readString(context, "Lang", "en");
        // Copies the current configuration and changes only the locale, so the temporary context
        // differs from the caller's in language alone.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(systemLang));
        return context.createConfigurationContext(config).getText(id).toString();
    }
    public static boolean isArabic(){
        // Reads the in-memory language id, not the saved preference.
        return Objects.equals(MConstants.LANG_ID, "ar");
    }
}
