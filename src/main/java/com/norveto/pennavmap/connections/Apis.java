/*
 * Declares the Retrofit HTTP endpoints the app calls, each method mapping a path, verb and body or
 * query parameters onto a request resolved against the base URL of the Retrofit instance that
 * implements it. Most methods return a raw Call<ResponseBody> that the caller enqueues and parses
 * itself. A few return typed values or CompletableFuture, which depend on the converters and call
 * adapters that instance is built with. Many methods take Authorization explicitly, and
 * HeaderInterceptor adds its stored bearer token only when no such header is present.
 */
package com.norveto.pennavmap.connections;

import com.norveto.pennavmap.models.AllFavouriteRequestBody;
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.Favorite.FavoriteRequestBody;
import com.norveto.pennavmap.models.GeofenceRegion;
import com.norveto.pennavmap.models.LocationTrackData;
import com.norveto.pennavmap.models.campus.CampusGate;
import com.norveto.pennavmap.models.fonts.FontsModel;
import com.norveto.pennavmap.models.navigation.APIResponse.VenueGateDistanceResponse;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PostNavigationTrackData;
import com.norveto.pennavmap.models.postmodels.FilterConfiguration;
import com.norveto.pennavmap.models.postmodels.LogSDKInitializationReq;
import com.norveto.pennavmap.models.postmodels.POIsPolygonsPost;
import com.norveto.pennavmap.models.postmodels.PoiByID;
import com.norveto.pennavmap.models.postmodels.PostCampus;
import com.norveto.pennavmap.models.postmodels.PostGuest;
import com.norveto.pennavmap.models.postmodels.PostLogin;
import com.norveto.pennavmap.models.postmodels.PostNavigationRate;
import com.norveto.pennavmap.models.postmodels.PostPOIs;
import com.norveto.pennavmap.models.postmodels.PostRefId;
import com.norveto.pennavmap.models.postmodels.PostToken;
import com.norveto.pennavmap.models.postmodels.PostVenueGatesDistance;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByEdgeIdReq;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByFloorIdReq;
import com.norveto.pennavmap.models.postmodels.lbmmodels.LogLBMReq;
import com.norveto.pennavmap.models.selectors.ReqBody;
import com.norveto.pennavmap.sharedData.shared_link.CreateDeepLinkRequestBody;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Apis {

    /**
     * A null authorization argument makes Retrofit omit the header, so HeaderInterceptor fills in
     * the stored bearer token; a non-null value is sent as given and suppresses that token.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/LoginAsGuest")
    Call<ResponseBody> loginAsGuest(@Body PostGuest body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/Login")
    Call<ResponseBody> loginAsUser(@Body PostLogin body, @Header("Authorization") String authorization);

    /**
     * No Authorization parameter here, so any token on this request can only come from
     * HeaderInterceptor.
     */
    @POST("AuthAPI.svc/GetToken")
    Call<ResponseBody> getToken(@Body PostToken body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/GetPoIs")
    Call<ResponseBody> getPOIs(@Body PostPOIs body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/getPoIById")
    Call<ResponseBody> getPoIById(@Body PoiByID body, @Header("Authorization") String authorization);

    /**
     * With Retrofit's built-in CompletableFuture adapter the request starts when this is called,
     * and the future completes with the converted CampusInfoModel or exceptionally on a non-2xx
     * status or network error.
     */
    @POST("DataAPI.svc/GetCampusInfo")
    CompletableFuture<CampusInfoModel> getCampusInfo(@Body PostCampus body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/GetVenueInfo")
    Call<ResponseBody> getVenueInfo(@Body PostCampus body, @Header("Authorization") String authorization);

    /**
     * Same endpoint as getVenueInfo; only the return type differs, giving the raw body as a future
     * instead of a Call.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/GetVenueInfo")
    CompletableFuture<ResponseBody> getVenueInfoCompletableFuture(@Body PostCampus body, @Header("Authorization") String authorization);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/GetPoIPolygons")
    Call<ResponseBody> getPOIPolygons(@Body POIsPolygonsPost body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/SetNavigationRate")
    Call<ResponseBody> setNavigationRate(@Body PostNavigationRate body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/getPoIByRefId")
    Call<ResponseBody> getPoIByRefId(@Body PostRefId body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("PathAPI.svc/getVenueGatesShortestPathDistance")
    Call<ResponseBody> getVenueGatesShortestPathDistance(@Body PostVenueGatesDistance body, @Header("Authorization") String authorization);

    /**
     * Same endpoint as getVenueGatesShortestPathDistance, but the body is converted to
     * VenueGateDistanceResponse instead of being returned raw.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("PathAPI.svc/getVenueGatesShortestPathDistance")
    CompletableFuture<VenueGateDistanceResponse> getVenueGatesDistances(@Body PostVenueGatesDistance body, @Header("Authorization") String authorization);


    /**
     * companyId is substituted into the path, for example 7 gives company/7/colors.
     */
    @GET("company/{companyId}/colors")
    Call<ResponseBody> getPaletteColor(@Path("companyId") int companyId);

    @POST("DataAPI.svc/GetVenueCards")
    Call<ResponseBody> GetVenueCards(@Body ReqBody reqBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/getPoIInfoByFilter")
    Call<ResponseBody> getPoIInfoByFilter(@Body FilterConfiguration body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/GetSearchDataV2")
    Call<ResponseBody> getPoISearchByFilter(@Body FilterConfiguration body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/GetCategories")
    Call<ResponseBody> getCategories(@Body ReqBody body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("Poi/Amenites")
    Call<ResponseBody> getAmenites(@Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/set")
    Call<ResponseBody> addFavorite(@Body FavoriteRequestBody body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/delete")
    Call<ResponseBody> removeFavorite(@Body FavoriteRequestBody body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("favorite/update")
    Call<ResponseBody> updateFavorite(@Body FavoriteRequestBody body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/get")
    Call<ResponseBody> getFavourites(@Body AllFavouriteRequestBody body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("sharedURL")
    Call<ResponseBody> createDeepLink(@Body CreateDeepLinkRequestBody body, @Header("Authorization") String authorization);

    /**
     * The body is converted directly into a list of FontsModel by the converter registered on the
     * Retrofit instance.
     */
    @GET("DataAPI.svc/GetFonts")
    Call<List<FontsModel>> getFonts();

    @GET
    Call<ResponseBody> downloadFont(@Url String url);

    @GET
    Call<ResponseBody> downloadGeoJson(@Url String geoJsonUrl);

    /**
     * campusId goes into the query string, for example 5 yields
     * DataAPI.svc/GetCampusGateNodes?campusId=5.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("DataAPI.svc/GetCampusGateNodes")
    CompletableFuture<List<CampusGate>> getCampusGates(@Query("campusId") int campusId, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/GetVenuesInfo")
    Call<ResponseBody> getVenuesInfo(@Body ReqBody reqBody, @Header("Authorization") String authorization);

    /**
     * Call<Boolean> needs a converter that can read the response body as a boolean.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("ping")
    Call<Boolean> ping();

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/getAdsOnEdge")
    Call<ResponseBody> getCampaignsByEdgeId(@Body CampaignByEdgeIdReq req, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/getAdsOnFloor")
    Call<ResponseBody> getCampaignsByFloorId(@Body CampaignByFloorIdReq req, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("analytics/pennav/v1/sdk-initialization")
    Call<ResponseBody> logSDKInitialization(@Body LogSDKInitializationReq body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("ad/geofence_region")
    CompletableFuture<List<GeofenceRegion>> getAdsGeofenceRegion(@Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DataAPI.svc/SavePenNavPosition")
    Call<ResponseBody> savePenNavPosition(@Body LocationTrackData body, @Header("Authorization") String authorization);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("company/log/navigationEvent")
    Call<ResponseBody> postNavigationEventLog(@Body PostNavigationTrackData body, @Header("Authorization") String authorization);

    /**
     * Same path as postNavigationEventLog; POST sends PostNavigationTrackData while PATCH sends
     * PatchNavigationTrackData.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @PATCH("company/log/navigationEvent")
    Call<ResponseBody> updateNavigationEventLog(@Body PatchNavigationTrackData body, @Header("Authorization") String authorization);

    /**
     * A null languageCode makes Retrofit leave the languagecode parameter out of the query.
     */
    @GET("DataAPI.svc/GetCampuses")
    Call<ResponseBody> getCampuses(@Query("languagecode") String languageCode, @Header("Authorization") String authorization);

    /**
     * No Authorization parameter; any token comes from HeaderInterceptor.
     */
    @POST("company/log/LBM")
    Call<ResponseBody> logLBMCampaign(@Body LogLBMReq req);

    @POST("DataAPI.svc/GetSystemSettings")
    Call<ResponseBody> getSystemSettings();

    /**
     * The leading slash resolves from the host root, dropping any path segment of the base URL;
     * the list becomes a repeated parameter, for example [3, 4] gives
     * /api/map/objects?floorIds=3&floorIds=4.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/map/objects")
    Call<ResponseBody> getLiveObjectByFloorIds(@Query("floorIds") List<Integer> floorIds);

}
