/*
 * Gson target whose single list is read from the "GetCategoriesResult" key. getCategories returns
 * null when that key is absent.
 */
package com.norveto.pennavmap.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GetCategories, whose list comes under "GetCategoriesResult".
 */
@Keep
public class CategoriesResponse {
    @SerializedName("GetCategoriesResult")
    private List<CategoryDetails> categories;

    public List<CategoryDetails> getCategories() {
        return categories;
    }
}
