/*
 * Fetches location-based campaigns for a map edge or a floor and picks one not yet shown to
 * publish as the selected campaign. Each fetch enqueues a Retrofit call and parses the returned
 * JSON array with Gson into campaignsListLiveData. It then calls getRandomlyCampaign, which drops
 * already-shown campaigns and records its pick in displayedCampaignsArrayList. selectedCampaign is
 * set only while isOpenSheet is false, and logLBMCampaign reads that selection afterwards.
 */
package com.norveto.pennavmap.ui.fragments.map.lbMessageSheet;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.geofences.GeofenceBroadcastReceiver;
import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.models.CampaignModel;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByEdgeIdReq;
import com.norveto.pennavmap.models.postmodels.lbmmodels.CampaignByFloorIdReq;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.MConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import penguin.com.pennav.Util.PILocationSharedData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LBMessageViewModel extends BaseViewModel<Boolean> {
    private final MutableLiveData<List<CampaignModel>> campaignsListLiveData = new MutableLiveData<>();
    /**
     * Every campaign returned by getRandomlyCampaign is added here and nothing in this class
     * removes one, so a campaign once picked is filtered out of all later results for this view
     * model.
     */
    private final ArrayList<CampaignModel> displayedCampaignsArrayList = new ArrayList<>();
    public MutableLiveData<CampaignModel> selectedCampaign = new MutableLiveData<>();
    /**
     * While true, new fetch results leave selectedCampaign unchanged; the callbacks set it true
     * only when PILocationSharedData.isShowLocationMsg is set.
     */
    public boolean isOpenSheet = false;
    public boolean isNavigation = false;
    /**
     * Constant user id sent in both the edge and floor request bodies.
     */
    private final int USER_ID = 0;

    public LBMessageViewModel(@NonNull Application application) {
        super(application);
    }

    public synchronized CampaignModel getRandomlyCampaign() {
        CampaignModel randomCampaign = null;
        (campaignsListLiveData.getValue()).removeIf(displayedCampaignsArrayList::contains);
        if (campaignsListLiveData.getValue().isEmpty()) {
            // Null means every fetched campaign has already been shown.
            return randomCampaign;
        }
        Random random = new Random();
        // Picks an index in [0, size); for [A, C] that is 0 or 1, each equally likely.
        int randomIndex = random.nextInt(campaignsListLiveData.getValue().size());
        randomCampaign = campaignsListLiveData.getValue().get(randomIndex);
        displayedCampaignsArrayList.add(randomCampaign);
        return randomCampaign;

    }

    /**
     * True from the start of a fetch until its callback finishes, on success, failure or parse
     * error alike.
     */
    boolean haveRequest = false;

    synchronized public void getCampaignByEdge(String edgeId) {
        haveRequest = true;
        // The auth header is the bearer string resource followed by AppSharedData.apiToken.
        // Retrofit on Android runs these callbacks on the main thread, which lets them use
        // setValue.
        Call<ResponseBody> call = ApiController.getInstance(getContext()).getApiMethods().getCampaignsByEdgeId(new CampaignByEdgeIdReq(MConstants.LANG_ID, edgeId, USER_ID), getContext().getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the list is cleared; selectedCampaign keeps its previous value.
                campaignsListLiveData.postValue(new ArrayList<>());
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                haveRequest = false;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP reply first counts as connected; a non-2xx code switches the state back
                // to disconnected below.
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);

                if (response.isSuccessful()) {
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // optJSONArray yields null when the key is missing or not an array, and
                        // then nothing is updated.
                        JSONArray campaignJsonArray = jsonObject.optJSONArray("getAdsOnEdgeResult");
                        if (campaignJsonArray != null) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            Type campaignListType = new TypeToken<List<CampaignModel>>() {
                            }.getType();
                            List<CampaignModel> campaigns = gson.fromJson(campaignJsonArray.toString(), campaignListType);
                            // An empty result keeps the previous list, so older campaigns stay
                            // available.
                            if (!campaigns.isEmpty()) {
                                // setValue updates synchronously, so getRandomlyCampaign sees this
                                // list at once; postValue would still show the old one.
                                campaignsListLiveData.setValue(campaigns);
                                CampaignModel campaignModel = getRandomlyCampaign();
                                if (campaignModel != null) {
                                    // The pick is already recorded as displayed even when the
                                    // sheet is open and it is not published, so that campaign will
                                    // not be offered again.
                                    if (!isOpenSheet){
                                        // Without isShowLocationMsg the selection is published but
                                        // isOpenSheet stays false, so a later result can replace
                                        // it.
                                        if (PILocationSharedData.isShowLocationMsg){
                                            isOpenSheet=true;
                                        }
                                        selectedCampaign.setValue(campaignModel);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; haveRequest is still reset below because
                        // nothing is rethrown.
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
                // Reset for success and non-success responses alike.
                haveRequest = false;
            }

        });

    }

    /**
     * Same flow as getCampaignByEdge, but with the floor id, an extra true flag in the request and
     * the getAdsOnFloorResult key.
     */
    synchronized public void getCampaignByFloor(String floorId) {
        haveRequest = true;
        Call<ResponseBody> call = ApiController.getInstance(getContext()).getApiMethods().getCampaignsByFloorId(new CampaignByFloorIdReq(MConstants.LANG_ID, floorId, USER_ID, true), getContext().getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                campaignsListLiveData.postValue(new ArrayList<>());
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                haveRequest = false;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.CONNECTED);

                if (response.isSuccessful()) {
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // Key differs from the edge response; a mismatch leaves the list
                        // unchanged.
                        JSONArray campaignJsonArray = jsonObject.optJSONArray("getAdsOnFloorResult");
                        if (campaignJsonArray != null) {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            Type campaignListType = new TypeToken<List<CampaignModel>>() {
                            }.getType();
                            List<CampaignModel> campaigns = gson.fromJson(campaignJsonArray.toString(), campaignListType);
                            if (!campaigns.isEmpty()) {
                                campaignsListLiveData.setValue(campaigns);
                                CampaignModel campaignModel = getRandomlyCampaign();
                                if (campaignModel != null) {
                                    if (!isOpenSheet){
                                        if (PILocationSharedData.isShowLocationMsg){
                                            isOpenSheet=true;
                                        }
                                        selectedCampaign.setValue(campaignModel);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
                }
                haveRequest = false;
            }

        });

    }

    /**
     * Logs the display of the selected campaign, with where the user stands, as the geofence
     * receiver logs a geofenced one.
     */
    public void logLBMCampaign() {
        // Call only after a campaign has been selected, since the id is read straight from
        // selectedCampaign's current value. A fresh receiver instance is created just to reuse its
        // logging.
        new GeofenceBroadcastReceiver().logLBMCampaign(getContext(), selectedCampaign.getValue().getId());
    }
}
