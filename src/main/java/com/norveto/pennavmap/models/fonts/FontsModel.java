/*
 * Gson-mapped data holder for one font entry: a name, a language code, three file-reference
 * strings for regular, medium and semibold weights, and a list of style entries. Gson matches each
 * field to the JSON key in its @SerializedName, so changing a key changes which property is read.
 * The accessors only read and write fields, with no checks.
 */
package com.norveto.pennavmap.models.fonts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FontsModel {

    /**
     * A public no-argument constructor lets Gson create the object before it fills the fields.
     */
    public FontsModel() {
    }
    @SerializedName("name")
    private String name;

    @SerializedName("langCode")
    private String langCode;

    @SerializedName("regularFileUrl")
    private String regularFileUrl;


    @SerializedName("mediumFileUrl")
    private String mediumFileUrl;


    @SerializedName("semiboldFileUrl")
    private String semiboldFileUrl;


    /**
     * Stays null when the JSON has no "styles" key; the setter stores the given list reference as
     * is.
     */
    @SerializedName("styles")
    private List<StyleFontsModel> styles;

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

    public List<StyleFontsModel> getStyles() {
        return styles;
    }

    public void setStyles(List<StyleFontsModel> styles) {
        this.styles = styles;
    }

}
