/*
 * Lists the supported languages, each with its display name, and looks a language up by that
 * display name.
 */
package com.norveto.pennavmap.utils;

import java.util.HashMap;
import java.util.Map;

public enum Languages {

    en("English"),
    ar("عربي");

    private final String value;
    /**
     * Keyed by display name, not by code: getLanguageEnum("English") gives en, while
     * getLanguageEnum("en") gives null.
     */
    private static final Map<String, Languages> languagesMap = new HashMap<String, Languages>();

    Languages(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    static {
        for (Languages e : Languages.values()) {
            languagesMap.put(e.getValue(), e);
        }
    }

    public static Languages getLanguageEnum(String language) {
        return languagesMap.get(language);
    }
}
