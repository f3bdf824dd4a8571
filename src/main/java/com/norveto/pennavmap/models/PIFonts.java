/*
 * Room entity for the PIFonts table. Each row holds a named font for a language code: download
 * URLs and raw font bytes for regular, medium and semibold weights, and a JSON string of style
 * entries. getStylesJsonObject() parses that string with Gson on each call. Everything else is
 * plain getters and setters.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.models.fonts.StyleFontsModel;

import java.util.List;

@Keep
@Entity(tableName = "PIFonts")
public class PIFonts {
    /**
     * Room generates the id on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String langCode;
    private String regularFileUrl;
    private String mediumFileUrl;
    private String semiboldFileUrl;
    /**
     * This holds raw JSON text for a list of StyleFontsModel. It is only parsed by
     * getStylesJsonObject().
     */
    private String stylesJson;
    /**
     * The three font byte arrays are stored whole in the row, one per weight, alongside the
     * matching URL fields.
     */
    private byte[] fontBytesRegular;
    private byte[] fontBytesMeduim;
    private byte[] fontBytesSemiBold;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getRegularFileUrl() {
        return regularFileUrl;
    }

    public void setRegularFileUrl(String regularFileUrl) {
        this.regularFileUrl = regularFileUrl;
    }

    public String getMediumFileUrl() {
        return mediumFileUrl;
    }

    public void setMediumFileUrl(String mediumFileUrl) {
        this.mediumFileUrl = mediumFileUrl;
    }

    public String getSemiboldFileUrl() {
        return semiboldFileUrl;
    }

    public void setSemiboldFileUrl(String semiboldFileUrl) {
        this.semiboldFileUrl = semiboldFileUrl;
    }

    public String getStylesJson() {
        return stylesJson;
    }

    public void setStylesJson(String stylesJson) {
        this.stylesJson = stylesJson;
    }


    /**
     * Each call parses again and returns a new list. Gson returns null when stylesJson is null or
     * empty, and throws JsonSyntaxException when it is malformed.
     */
    public List<StyleFontsModel> getStylesJsonObject() {
        // The anonymous TypeToken subclass keeps the generic List<StyleFontsModel> type, which
        // erasure would otherwise lose, so Gson builds StyleFontsModel elements.
        return new Gson().fromJson(stylesJson, new TypeToken<List<StyleFontsModel>>() {
        }.getType());
    }

    public byte[] getFontBytesRegular() {
        return fontBytesRegular;
    }

    public void setFontBytesRegular(byte[] fontBytesRegular) {
        this.fontBytesRegular = fontBytesRegular;
    }

    public byte[] getFontBytesSemiBold() {
        return fontBytesSemiBold;
    }

    public void setFontBytesSemiBold(byte[] fontBytesSemiBold) {
        this.fontBytesSemiBold = fontBytesSemiBold;
    }

    public byte[] getFontBytesMeduim() {
        return fontBytesMeduim;
    }

    public void setFontBytesMeduim(byte[] fontBytesMeduim) {
        this.fontBytesMeduim = fontBytesMeduim;
    }
}
