/*
 * Campus record used both as the Gson target of the campus-info reply and as a Room entity keyed
 * by id. Localized fields stay as LangCode lists. getStringName and getStringAddress pick the text
 * for the selected language through UtilsLanguage, and a missing list gives an empty string. The
 * rest are plain getters and setters that Room and Gson use to fill the object.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.List;

/**
 * Campus details as GetCampusInfo returns them, stored in the CampusInfoModel table. Names,
 * addresses and texts are localized lists; scheduleList holds the opening hours of the week.
 */
@Keep
@Entity(tableName = "CampusInfoModel")
public class CampusInfoModel {
    /**
     * The server id is the primary key, so the table holds at most one row per campus id.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("coverImageUrl")
    private String coverImageUrl;
    /**
     * This field and the other List fields are stored through type converters, because Room has no
     * native list column.
     */
    @SerializedName("description")
    private List<LangCode> description;
    /**
     * An int, so a reply without coverImageId leaves it at 0.
     */
    @SerializedName("coverImageId")
    private int coverImageId;
    @SerializedName("phone")
    private String phone;
    @SerializedName("url")
    private String url;
    @SerializedName("about")
    private List<LangCode> about;
    @SerializedName("email")
    private String email;
    @SerializedName("website")
    private String website;
    @SerializedName("images")
    private List<String> images;
    @SerializedName("name")
    private List<LangCode> name;
    @SerializedName("address")
    private List<LangCode> address;
    /**
     * Gson keeps the order in which the server sends the days; nothing here sorts them.
     */
    @SerializedName("scheduleList")
    private List<Schedule> scheduleList;

    /**
     * Room builds rows through this constructor and then fills them through the setters.
     */
    public CampusInfoModel() {
    }

    /**
     * The name in the selected language, or "" when there is no name.
     */
    public String getStringName() {
        // Only a null list becomes "". An empty or non-matching list is passed to UtilsLanguage as
        // is, and its result is returned.
        return name == null ? "" : UtilsLanguage.getNameAsLanguageSelected(name);
    }

    /**
     * The address in the selected language, or "" when there is no address.
     */
    public String getStringAddress() {
        // Applies the same null rule as getStringName, here to the address list.
        return address == null ? "" : UtilsLanguage.getNameAsLanguageSelected(address);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<LangCode> getDescription() {
        return description;
    }

    public void setDescription(List<LangCode> description) {
        this.description = description;
    }

    public int getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(int coverImageId) {
        this.coverImageId = coverImageId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<LangCode> getAbout() {
        return about;
    }

    public void setAbout(List<LangCode> about) {
        this.about = about;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<LangCode> getName() {
        return name;
    }

    public void setName(List<LangCode> name) {
        this.name = name;
    }

    public List<LangCode> getAddress() {
        return address;
    }

    public void setAddress(List<LangCode> address) {
        this.address = address;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
