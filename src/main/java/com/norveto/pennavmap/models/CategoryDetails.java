/*
 * Category row that Gson fills from the categories reply and Room stores under the server id.
 * Besides display data it carries updateStatus, poiCount and lastUpdatedTimestamp as the server
 * gives them. parsingACategoryIntoIds reduces a list to its ids in order, for callers that need
 * only the ids.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A POI category as GetCategories returns it, stored in category_detail_table. color is the hex
 * marker color, categoryIconUrl the map marker icon and framedIconUrl the list icon.
 */
@Keep
@Entity(tableName = "category_detail_table")
public class CategoryDetails {
    /**
     * The id is the primary key, so there is one row per server id.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    /**
     * name and description are localized lists and, like any List field in a Room entity, need
     * type converters to be stored.
     */
    @SerializedName("name")
    private List<LangCode> name;
    @SerializedName("description")
    private List<LangCode> description;
    /**
     * Kept as text. It is parsed by the code that uses it, not here.
     */
    @SerializedName("color")
    private String color;
    @SerializedName("updateStatus")
    private int updateStatus;
    @SerializedName("categoryIconUrl")
    private String categoryIconUrl;
    @SerializedName("framedIconUrl")
    private String framedIconUrl;
    @SerializedName("poiCount")
    private int poiCount;
    /**
     * This long and the int fields updateStatus and poiCount read 0 when the reply leaves them
     * out.
     */
    @SerializedName("lastUpdatedTimestamp")
    private long lastUpdatedTimestamp;

    public CategoryDetails() {
    }

    /**
     * The ids of the given categories, in the same order.
     */
    public static List<Integer> parsingACategoryIntoIds(List<CategoryDetails> categories) {
        List<Integer> ids = new ArrayList<>();
        // A null list gives an empty list. Ids 2, 9 and 2 give [2, 9, 2], with duplicates and
        // order kept.
        if (categories != null) {
            for (CategoryDetails category : categories) {
                ids.add(category.getId());
            }
        }
        return ids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<LangCode> getName() {
        return name;
    }

    public void setName(List<LangCode> name) {
        this.name = name;
    }

    public List<LangCode> getDescription() {
        return description;
    }

    public void setDescription(List<LangCode> description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }

    public String getFramedIconUrl() {
        return framedIconUrl;
    }

    public void setFramedIconUrl(String framedIconUrl) {
        this.framedIconUrl = framedIconUrl;
    }

    public int getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public void setLastUpdatedTimestamp(long lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }
}
