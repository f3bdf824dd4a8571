/*
 * Gson reads this campus entry: id from the key id, and the localized names from the key name as
 * LangCode items. Both are read-only, and name is null when its key is absent.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One campus of the GetCampuses list.
 */
@Keep
public class PenguinCampusModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private List<LangCode> name;

    public int getId() {
        return id;
    }

    public List<LangCode> getName() {
        return name;
    }
}
