/*
 * Holds one entry of a filter list: a title, an optional subtitle, an icon resource, whether it
 * has a menu, and its FilterOptionsView type. The view that shows it can be attached later with
 * setView. Setters return the same instance, so calls can be chained after the constructor.
 */
package com.norveto.pennavmap.models;

import android.view.View;

import androidx.annotation.Keep;

import com.norveto.pennavmap.ui.fragments.map.search.views.FilterOptionsView;

@Keep
public class FilterOption {
    private View view;
    private String title;
    /**
     * Starts empty rather than null; getSubTitle also returns an empty string if null was set, so
     * callers never get null.
     */
    private String subTitle = "";
    private Integer icon;
    private boolean hasMenu;
    private FilterOptionsView.FilterOptionsType type;

    public FilterOption(String title, Integer icon, boolean hasMenu, FilterOptionsView.FilterOptionsType type) {
        this.title = title;
        this.icon = icon;
        this.hasMenu = hasMenu;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so the call can be chained, for example new
     * FilterOption(...).setTitle(t).setView(v).
     */
    public FilterOption setTitle(String title) {
        this.title = title;
        return this;
    }

    public Integer getIcon() {
        return icon;
    }

    public boolean hasMenu() {
        return hasMenu;
    }

    public FilterOptionsView.FilterOptionsType getType() {
        return type;
    }

    public View getView() {
        return view;
    }

    public FilterOption setView(View view) {
        this.view = view;
        return this;
    }

    public FilterOption setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getSubTitle() {
        if (this.subTitle == null)
            return "";

        return this.subTitle;
    }
}
