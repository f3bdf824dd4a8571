/*
 * Holds the settings for a filtered search request: language, venue, floor and category filters, a
 * paging start index and record count, a nested FilterParameters, the caller's location,
 * navigation-avoid options, a sort key, path nodes and a user name. Most setters return this so
 * calls can be chained, but setSort, setFilterParameters, setUserName and setCurrentSortingType
 * return void and end a chain. @Keep stops the code shrinker from removing or renaming the class,
 * so its field names stay as written.
 */
package com.norveto.pennavmap.models.postmodels;

import androidx.annotation.Keep;

import com.norveto.pennavmap.ui.fragments.map.search.views.SortingPopupManager;

import penguin.com.pennav.Model.NavigationAvoid;

@Keep
public class FilterConfiguration {

    /**
     * Starts as an empty string rather than null, so getLanguageCode returns null only if null was
     * passed to the setter.
     */
    private String languageCode = "";
    private String filterVenueId = null;
    private String filterFloorId = null;
    private String filterCategoryId = null;
    /**
     * Paging pair; both are 0 until their setters are called.
     */
    private int startIndex;
    private int recordsCount;

    /**
     * Created eagerly, so callers can fill it in place through getFilterParameters without
     * creating one first.
     */
    private FilterParameters filterParameters = new FilterParameters();

    /**
     * Location values are kept as strings and stay null until set.
     */
    private String locationX = null ;
    private String locationY= null ;
    private String locationEdgeId= null ;
    private String locationFloorId= null ;
    private NavigationAvoid navigationAvoid = null;
    /**
     * Null until setSort or setCurrentSortingType is called.
     */
    private String sort ;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * here.
     */
    private java.util.List<Integer> pathNodes;
    private String userName;


    /**
     * Maps a UI sorting choice to its sort key: null and DISTANCE both give "distance", and
     * BEST_MATCH gives "bestMatch". A constant not listed in the switch leaves sort as it was,
     * because there is no default branch.
     */
    public void setCurrentSortingType(SortingPopupManager.SortingType sortingType) {
        if(sortingType == null) {
            setSort("distance");
        } else {
            switch (sortingType) {
                case DISTANCE:
                    setSort("distance");
                    break;
                case BEST_MATCH:
                    setSort("bestMatch");
                    break;
            }
        }
    }


    public String getLanguageCode() {
        return languageCode;
    }

    public FilterConfiguration setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public String getFilterVenueId() {
        return filterVenueId;
    }

    public FilterConfiguration setFilterVenueId(String filterVenueId) {
        this.filterVenueId = filterVenueId;
        return this;
    }

    public String getFilterFloorId() {
        return filterFloorId;
    }

    public FilterConfiguration setFilterFloorId(String filterFloorId) {
        this.filterFloorId = filterFloorId;
        return this;
    }

    public String getFilterCategoryId() {
        return filterCategoryId;
    }

    public FilterConfiguration setFilterCategoryId(String filterCategoryId) {
        this.filterCategoryId = filterCategoryId;
        return this;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public FilterConfiguration setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public int getRecordsCount() {
        return recordsCount;
    }

    public FilterConfiguration setRecordsCount(int recordsCount) {
        this.recordsCount = recordsCount;
        return this;
    }

    public String getLocationX() {
        return locationX;
    }

    public FilterConfiguration setLocationX(String locationX) {
        this.locationX = locationX;
        return this;
    }

    public String getLocationY() {
        return locationY;
    }

    public FilterConfiguration setLocationY(String locationY) {
        this.locationY = locationY;
        return this;
    }

    public String getLocationEdgeId() {
        return locationEdgeId;
    }

    public FilterConfiguration setLocationEdgeId(String locationEdgeId) {
        this.locationEdgeId = locationEdgeId;
        return this;
    }

    public String getLocationFloorId() {
        return locationFloorId;
    }

    public FilterConfiguration setLocationFloorId(String locationFloorId) {
        this.locationFloorId = locationFloorId;
        return this;
    }

    public NavigationAvoid getNavigationAvoid() {
        return navigationAvoid;
    }

    public FilterConfiguration setNavigationAvoid(NavigationAvoid navigationAvoid) {
        this.navigationAvoid = navigationAvoid;
        return this;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public FilterParameters getFilterParameters() {
        return filterParameters;
    }

    /**
     * Replaces the eagerly created instance; passing null makes getFilterParameters return null.
     */
    public void setFilterParameters(FilterParameters filterParameters) {
        this.filterParameters = filterParameters;
    }

    public java.util.List<Integer> getPathNodes() {
        return pathNodes;
    }

    public FilterConfiguration setPathNodes(java.util.List<Integer> pathNodes) {
        this.pathNodes = pathNodes;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
