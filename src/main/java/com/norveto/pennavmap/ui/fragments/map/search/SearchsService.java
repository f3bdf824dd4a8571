/*
 * Builds one request body, a FilterConfiguration holding a FilterParameters object, through a
 * series of setters. It uses that body for POI searches and also loads amenities and categories
 * with Retrofit, passing results back through three listener interfaces. Only the search call is
 * stored: starting a new search cancels the previous one, and cancelRequest can stop it. Each call
 * needs HTTP 200 and a body to succeed. An empty list is reported as a failure. hasMoreItems is
 * true when a response fills exactly PAGE_SIZE items.
 */
package com.norveto.pennavmap.ui.fragments.map.search;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.managers.AvoidManager;
import com.norveto.pennavmap.models.AmenitesResponse;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.PoiData;
import com.norveto.pennavmap.models.PoiModelResponse;
import com.norveto.pennavmap.models.postmodels.FilterConfiguration;
import com.norveto.pennavmap.models.postmodels.FilterParameters;
import com.norveto.pennavmap.models.selectors.ReqBody;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.fragments.map.search.views.SortingPopupManager;
import com.norveto.pennavmap.utils.AppSharedData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchsService {
    private final Gson gson = new Gson();
    /**
     * Null until setData runs. initReqBody copies this value into the configuration on every call.
     */
    private NavigationAvoid navigationAvoid;
    /**
     * Used both as the requested record count and as the full-page test for hasMoreItems; setData
     * can replace it.
     */
    private int PAGE_SIZE = 20;
    /**
     * The latest search call, kept so the next search or cancelRequest can cancel it.
     */
    private Call<ResponseBody> searchCall;
    FilterConfiguration filterConfiguration;
    FilterParameters filterParameters;
    SortingPopupManager.SortingType currentSortingType;
    /**
     * The service owns these lists: the setters clear them and copy the caller's items in, so the
     * caller's own lists are not kept.
     */
    List<AmenityModel> currentAmenitesFilters = new ArrayList<>();
    List<CategoryDetails> currentCategoriesFilters = new ArrayList<>();
    boolean currentOpenNowFilter = false;


    /**
     * Loads the current avoid settings and the page size. Both take effect at the next
     * initReqBody.
     */
    public void setData(Context mContext, int PAGE_SIZE) {
        this.navigationAvoid = AvoidManager.getInstance().getAvoids(mContext);
        this.PAGE_SIZE = PAGE_SIZE;
    }

    /**
     * pageNumber is sent as the start index; SearchViewModel passes its item offset here. Location
     * fields stay as empty strings unless the matching point, edge and floor are all present.
     */
    public void initReqBody(int pageNumber, PILocation lastKnownPILocation) {
        //if there are no location available
        String locX = "";
        String locY = "";
        String locEdgeId = "";
        String locFloorId = "";
        if (lastKnownPILocation != null && lastKnownPILocation.getMatchingPoints() != null && lastKnownPILocation.edge != null && lastKnownPILocation.floor != null) {
            // The int cast truncates toward zero, so an x of 12.9 is sent as "12".
            locX = String.valueOf((int) lastKnownPILocation.getMatchingPoints().floatPoint.x);
            locY = String.valueOf((int) lastKnownPILocation.getMatchingPoints().floatPoint.y);
            locEdgeId = String.valueOf(lastKnownPILocation.edge.id);
            locFloorId = String.valueOf(lastKnownPILocation.floor.id);
        }

        getFilterConfiguration().setUserName(PlugAndPlaySDK.configuration.getUserName());
        // Re-attaching the lazily created parameters object makes the configuration hold the same
        // instance that the later filter setters modify.
        getFilterConfiguration().setFilterParameters(getFilterParameters());

        getFilterConfiguration()
                .setLanguageCode("")
                .setStartIndex(pageNumber)
                .setRecordsCount(PAGE_SIZE)
                .setLocationX(locX)
                .setLocationY(locY)
                .setLocationEdgeId(locEdgeId)
                .setLocationFloorId(locFloorId)
                .setNavigationAvoid(navigationAvoid);

    }

    /**
     * Updates only the configuration, not the navigationAvoid field, so the next initReqBody puts
     * back the value from setData.
     */
    public void setNavigationAvoid(Context mContext) {
        NavigationAvoid navigationAvoid = AvoidManager.getInstance().getAvoids(mContext);
        getFilterConfiguration().setNavigationAvoid(navigationAvoid);
    }

    private FilterConfiguration getFilterConfiguration() {
        if (filterConfiguration == null)
            filterConfiguration = new FilterConfiguration();
        return filterConfiguration;
    }

    private FilterParameters getFilterParameters() {
        if (filterParameters == null)
            filterParameters = new FilterParameters();
        return filterParameters;
    }

    /**
     * Skips null routes and routes without a shortest path, then collects edge data ids across all
     * sub-paths in order. For example, sub-paths with edges 3,4 and 7 give [3,4,7]. Duplicate ids
     * are kept.
     */
    public void setPathNodes(ArrayList<RouteData> predData) {
        List<Integer> nodeIds = predData
                .stream().filter(item -> item != null && item.shortestPath != null)
                .flatMap(item -> item.shortestPath.subPaths.stream()).flatMap(subPath -> subPath.edges.stream()).map(edgeRoute -> edgeRoute.data.id).collect(Collectors.toList());

        getFilterConfiguration().setPathNodes(nodeIds);
    }

    public void performSearchRequest(Context mContext, POIListener listener) {
        // Canceling the previous search first means its callback arrives as a canceled failure,
        // which onFailure ignores, so stale pages never reach the listener.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = ApiController.getInstance(mContext).getApiMethods().getPoISearchByFilter(getFilterConfiguration(), getBearerToken(mContext));
        searchCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Any code other than 200 marks the network offline and shows the disconnected
                // toast before reporting failure.
                if (response.code() == 200) {
                    // try-with-resources closes the response body whether parsing succeeds or
                    // throws.
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            // Deserialize the response to the model class
                            PoiModelResponse poiModelResponse = gson.fromJson(responseBody.string(), PoiModelResponse.class);
                            // A false status flag is reported as a failure but leaves the offline
                            // flag unchanged.
                            if (poiModelResponse.isStatus()) {
                                PINetworkStats.isOffline = false;
                                List<PoiData> filteredList = poiModelResponse.getData();
                                // With PAGE_SIZE 20, a page of 20 items reports more to load and a
                                // page of 13 does not.
                                boolean hasMoreItems = filteredList.size() == PAGE_SIZE;
                                if (filteredList.isEmpty()) {
                                    listener.onPOILoadFailed();
                                } else {
                                    listener.onPOILoaded(filteredList, hasMoreItems);
                                }
                            } else {
                                listener.onPOILoadFailed();
                            }
                        } else {
                            listener.onPOILoadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onPOILoadFailed();
                    }
                } else {
                    PINetworkStats.isOffline = true;
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    listener.onPOILoadFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Canceled calls end silently, so a replaced or canceled search raises no error or
                // toast.
                if (!call.isCanceled()) {
                    listener.onPOILoadFailed();
                    PINetworkStats.isOffline = true;
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
            }
        });
    }

    /**
     * The amenities call is not stored, so cancelRequest cannot stop it. A transport failure
     * always triggers the disconnected toast.
     */
    public void loadAmenites(Context mContext, AmenitesListener listener) {
        Call<ResponseBody> amenitiesCall = ApiController.getInstance(mContext).getApiMethods().getAmenites(getBearerToken(mContext));
        amenitiesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onAmenitesLoadFailed();
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            // The body is parsed into a JSONObject first, so malformed JSON throws
                            // here and goes to the catch as a failure before Gson maps it.
                            JSONObject jsonObject = new JSONObject(responseBody.string());

                            Type listType = new TypeToken<AmenitesResponse>() {
                            }.getType();

                            AmenitesResponse amenitesResponse = new Gson().fromJson(jsonObject.toString(), listType);
                            List<AmenityModel> filteredList = amenitesResponse.getData();

                            boolean hasMoreItems = filteredList.size() == PAGE_SIZE;
                            if (!filteredList.isEmpty()) {
                                listener.onAmenitesLoaded(filteredList, hasMoreItems);
                            } else listener.onAmenitesLoadFailed();

                        } else listener.onAmenitesLoadFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onAmenitesLoadFailed();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    listener.onAmenitesLoadFailed();
                }
            }
        });
    }

    public void loadCategories(Context mContext, CategoriesListener listener) {
        // The categories request always sends the same constant ReqBody value.
        ReqBody reqBody = new ReqBody("1/1/2001 01:00:00 AM");
        Call<ResponseBody> categoriesCall = ApiController.getInstance(mContext).getApiMethods().getCategories(reqBody, getBearerToken(mContext));
        categoriesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onCategoriesLoadFailed();
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // The list is read from the GetCategoriesResult array. A missing key
                            // throws and is reported as a failure.
                            JSONArray jsonArray = jsonObject.getJSONArray("GetCategoriesResult");

                            Type listType = new TypeToken<List<CategoryDetails>>() {
                            }.getType();
                            List<CategoryDetails> filteredList = new Gson().fromJson(jsonArray.toString(), listType);

                            // hasMoreItems is based on the size before the POI-count filter below.
                            // Twenty categories with five empty ones still report more, yet
                            // deliver 15.
                            boolean hasMoreItems = filteredList.size() == PAGE_SIZE;
                            if (!filteredList.isEmpty()) {
                                // keep only categories that contain at least one POI
                                List<CategoryDetails> updatedFilteredList = new ArrayList<>();


                                // If every category has zero POIs, an empty list is still passed
                                // to onCategoriesLoaded rather than reported as a failure.
                                for (int i = 0; i < filteredList.size(); i++) {
                                    if (filteredList.get(i).getPoiCount() > 0) updatedFilteredList.add(filteredList.get(i));
                                }

                                listener.onCategoriesLoaded(updatedFilteredList, hasMoreItems);
                            } else
                                listener.onCategoriesLoadFailed();

                        } else listener.onCategoriesLoadFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onCategoriesLoadFailed();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                    listener.onCategoriesLoadFailed();
                }
            }
        });
    }

    /**
     * Cancels only the search call; amenity and category loads continue.
     */
    public void cancelRequest() {
        if (searchCall != null)
            searchCall.cancel();

    }

    /**
     * Turning the filter on fills a schedule with today's date, day number and open flag. Turning
     * it off removes the schedule entirely. Both branches read the parameters from the
     * configuration, so they must already be attached by initReqBody or one of the other filter
     * setters.
     */
    public void setCurrentOpenNowFilter(boolean currentOpenNowFilter) {
        this.currentOpenNowFilter = currentOpenNowFilter;
        if (currentOpenNowFilter) {
            getFilterConfiguration().getFilterParameters().getOrCreateIfNullFilterSchedule().setFormatedDateForToday();
            getFilterConfiguration().getFilterParameters().getOrCreateIfNullFilterSchedule().setFormatedDayNumber();
            getFilterConfiguration().getFilterParameters().getOrCreateIfNullFilterSchedule().setIsOpen(true);

        } else {
            getFilterConfiguration().getFilterParameters().setFilterSchedule(null);
        }
    }

    public void setCurrentSortingType(SortingPopupManager.SortingType currentSortingType) {
        this.currentSortingType = currentSortingType;

        // The sorting type is also copied into the configuration, so it is sent with the next
        // search.
        getFilterConfiguration().setCurrentSortingType(currentSortingType);
    }


    public void setCurrentAmenitesFilters(List<AmenityModel> newAmenitesFilters) {
        currentAmenitesFilters.clear();
        currentAmenitesFilters.addAll(newAmenitesFilters);
        // The amenity list is converted to ids and stored on the shared parameters, replacing any
        // earlier amenity ids.
        getFilterConfiguration().setFilterParameters(getFilterParameters().setAmenityIds(AmenityModel.parsingAmenityIntoIds(currentAmenitesFilters)));

    }

    public void setCurrentCategoriesFilters(List<CategoryDetails> newCategoriesFilters) {
        currentCategoriesFilters.clear();
        currentCategoriesFilters.addAll(newCategoriesFilters);
        // Replaces the category ids on the shared parameters with those of the new list.
        getFilterConfiguration().setFilterParameters(getFilterParameters().setCategoryIds(CategoryDetails.parsingACategoryIntoIds(currentCategoriesFilters)));
    }

    public void setQuery(String query) {
        getFilterConfiguration().setFilterParameters(getFilterParameters().setSearchText(query));
    }

    //filter by category and venue
    public void setCategoryAndVenueFilters(int categoryId, int venueId, boolean onlyVenue) {
        // Replaces any category filter with this single id. Like the open-now setter, it reads the
        // parameters from the configuration.
        getFilterConfiguration().getFilterParameters().setCategoryIds(Collections.singletonList(categoryId));
        // When onlyVenue is false and positioning is indoor-only, the venue filter is cleared;
        // otherwise the search is limited to venueId.
        if (!onlyVenue && PILocationManager.isIndoorOnly())
            getFilterConfiguration().getFilterParameters().setVenueId(null);
        else
            getFilterConfiguration().getFilterParameters().setVenueId(venueId);

    }

    private String getBearerToken(Context context) {

        // The header value is the bearer prefix from string resources followed by the shared API
        // token, read fresh on every call.
        return context.getResources().getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken;
    }

    /**
     * Search outcome. Empty results, a false status, non-200 responses and transport errors all
     * arrive as onPOILoadFailed.
     */
    public interface POIListener {
        void onPOILoaded(List<PoiData> poiData, boolean hasMoreItems);

        void onPOILoadFailed();
    }

    /**
     * Category outcome. The loaded list contains only categories with at least one POI, and it may
     * be empty.
     */
    public interface CategoriesListener {
        void onCategoriesLoaded(List<CategoryDetails> categoriesData, boolean hasMoreItems);

        void onCategoriesLoadFailed();
    }

    /**
     * Amenity outcome. hasMoreItems uses the same PAGE_SIZE test as searches.
     */
    public interface AmenitesListener {
        void onAmenitesLoaded(List<AmenityModel> amenitiesData, boolean hasMoreItems);

        void onAmenitesLoadFailed();
    }
}
