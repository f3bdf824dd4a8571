/*
 * Holds the state of the post-navigation feedback sheet and turns user actions into one-shot UI
 * events. The host screen calls setRouteAndDestination first. It then observes getData for sheet
 * commands and getupdatedEmoji for the tapped rating view, while the public fields carry the
 * rating and the description text. On Done, the rating goes out twice: once as a patch to the
 * current navigation analytics session, and once as a rate request. That request is built from the
 * stored route and queued through the API client with a bearer token.
 */
package com.norveto.pennavmap.ui.fragments.navigation_feedback;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.enums.NavigationEventType;
import com.norveto.pennavmap.managers.PIAnalyticsManager;
import com.norveto.pennavmap.models.navigationTrack.BaseNavigationTrackData;
import com.norveto.pennavmap.models.navigationTrack.PatchNavigationTrackData;
import com.norveto.pennavmap.models.postmodels.PostNavigationRate;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.PIDateAndTimeUtils;
import com.norveto.pennavmap.utils.UtilsLanguage;

import okhttp3.ResponseBody;

import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Util.PILocationSharedData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** ViewModel for navigation feedback fragment , this class is responsible for handling feedback fragment UI logic and send  feedbacks to the server*/
public class NavigationFeedbackViewModel extends AndroidViewModel {
    /**
     * Emits sheet commands through postValue, so setters may run on any thread. Two values posted
     * before the main thread runs deliver only the last one.
     */
    private MutableLiveData<NavigationFeedbackEnums> feedBackOperation = new MutableLiveData<>();
    /**
     * Carries the view the user tapped for a rating from 1 to 5, so the observer can mark it.
     */
    private MutableLiveData<View> updateEmoji = new MutableLiveData<>();

    /**
     * Sets the trimmed description length at which the limit event fires. A length of 101 or more
     * reaches the limit, and 100 or less resumes it.
     */
    private static final int CHARACTER_LIMIT = 101;
    public final ObservableField<String> characterCount = new ObservableField<>();
    private final Resources resources;

    public String destinationName = "";
    public String destinationReached = "";
    public String problemDescText = "";
    /**
     * Holds -1 until a rating is chosen. It is sent unchanged in both the analytics patch and the
     * rate request.
     */
    public int ratingOption = -1;

    private RouteData routeData;
    private Context context;


    public NavigationFeedbackViewModel(@NonNull Application application) {
        super(application);
        this.context = application.getApplicationContext();
        this.resources = application.getResources();
    }

    public LiveData<NavigationFeedbackEnums> getData() {
        return feedBackOperation;
    }

    protected void setData(NavigationFeedbackEnums data) {
        feedBackOperation.postValue(data);
    }

    public LiveData<View> getupdatedEmoji() {
        return updateEmoji;
    }

    protected void setUpdatedEmoji(View data) {
        updateEmoji.postValue(data);
    }

    public void setRouteAndDestination(RouteData routeData, String destination, String headerDestination) {
        // This must run before Done, since sendNavigationFeedback reads every location field from
        // this route.
        this.routeData = routeData;

        //set destination name from resource with language check
        String resourceString = UtilsLanguage.getStringResourceByLocale(getApplication(),R.string.com_penguin_nav_ui_destination_reached);
        // A null destination adds nothing after the space, so the name ends with the localized
        // label and a trailing space.
        this.destinationName = resourceString.concat(" ").concat(destination == null ? "" : destination);
        this.destinationReached = headerDestination;
        //set total character count
        characterCount.set(resources.getString(R.string.com_penguin_nav_ui_total_char_count, 0));
    }

    public void onCloseClicked() {
        setData(NavigationFeedbackEnums.CLOSE_SHEET);
    }

    public void onDoneClicked() {
        // The request is queued asynchronously, so the sheet closes without waiting for the
        // server.
        sendNavigationFeedback();
        setData(NavigationFeedbackEnums.CLOSE_SHEET);
    }

    public void onDescTextChanged(CharSequence s) {
        String inputString = s.toString().trim();
        int inputLength = inputString.length();
        // Empty or whitespace-only input leaves both the counter and the limit state at their
        // previous values.
        if (!inputString.isEmpty()) {
            // The length is taken after trimming, so "  hello " shows a count of 5.
            characterCount.set(resources.getString(R.string.com_penguin_nav_ui_total_char_count, inputLength));

            if (inputLength >= CHARACTER_LIMIT) {
                setData(NavigationFeedbackEnums.CHARACTERS_LIMIT_REACHED);
            } else {
                setData(NavigationFeedbackEnums.CHARACTERS_LIMIT_RESUMED);
            }
        }
    }

    public void onRatingOptionClicked(View view, int optionSelected) {
        ratingOption = optionSelected;
        // Options 1 to 5 expand the sheet and publish the tapped view. Any other value, such as 0
        // or -1, closes the sheet, though ratingOption keeps that value.
        switch (ratingOption) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                setData(NavigationFeedbackEnums.SHOW_EXPANDED);
                setUpdatedEmoji(view);
                break;
            default:
                setData(NavigationFeedbackEnums.CLOSE_SHEET);
        }
    }

    public void sendNavigationRate() {
        try {
            // Builds a reach event tied to the analytics manager's current session id and patches
            // it with the rating and the untrimmed description. Any exception is printed, and the
            // rate request still follows.
            BaseNavigationTrackData baseNavigationTrackData = new BaseNavigationTrackData(context.getApplicationContext(), NavigationEventType.reach, PIAnalyticsManager.shared(context.getApplicationContext()).currentNavigationSessionId);
            PatchNavigationTrackData patchNavigationTrackData = new PatchNavigationTrackData(baseNavigationTrackData, ratingOption, problemDescText);
            PIAnalyticsManager.shared(context.getApplicationContext()).updateTrackNavigationEvent(patchNavigationTrackData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends navigation feedback to the server.
     */
    public void sendNavigationFeedback() {
        sendNavigationRate();

        // Stays null if building the request throws, for example when no route was set, and then
        // no request is sent.
        PostNavigationRate postNavigationRate = null;
        try {
            // A destination without a point of interest is sent with id -1.
            postNavigationRate = new PostNavigationRate(
                    PILocationSharedData.UserID,
                    ratingOption,
                    problemDescText.trim(),
                    PILocationSharedData.SessionID,
                    routeData.sourceLocation.floorID,
                    routeData.sourceLocation.edgeID,
                    routeData.sourceLocation.x,
                    routeData.sourceLocation.y,
                    routeData.destination.poi == null ? -1 : routeData.destination.poi.id,
                    routeData.destination.floorID,
                    routeData.destination.x,
                    routeData.destination.y,
                    routeData.destination.longitude,
                    routeData.destination.latitude,
                    PIDateAndTimeUtils.getCurrentUtcTime()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (postNavigationRate != null) {
            // The Authorization value is the localized bearer prefix followed directly by the
            // shared API token.
            Call<ResponseBody> navigationRateCall = ApiController.getInstance(context).getApiMethods().setNavigationRate(postNavigationRate,
                    resources.getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
            navigationRateCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

}
