/*
 * Loads and holds campus data for the info sheet and runs the sheet's actions. loadData needs a
 * repository from setRepository; through state it posts a name-only campus first, then the full
 * sheet info, while distance carries the nearest gate's distance formatted with a unit label. The
 * website, call and share actions each read the latest value of state and do nothing when it is
 * empty.
 */
package com.norveto.pennavmap.ui.fragments.map.compusinfo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.entity.campus.data.repository.CampusRepositoryImpl;
import com.norveto.pennavmap.entity.campus.domain.model.DomainCampus;
import com.norveto.pennavmap.managers.AppLogger;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.campus.CampusGatesService;
import com.norveto.pennavmap.sharedData.SharedLinkGenerator;
import com.norveto.pennavmap.sharedData.SharedLocationManager;
import com.norveto.pennavmap.sharedData.enums.OpenSharedType;
import com.norveto.pennavmap.sharedData.models.ShareCampusModel;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class CampusInfoViewModel extends BaseViewModel<Boolean> {
    private static final String TAG = "CampusInfoViewModel";
    /**
     * Writable only here; the sheet observes the read-only state and distance views declared
     * below.
     */
    private final MutableLiveData<DomainCampus> _state = new MutableLiveData<>();
    private final MutableLiveData<String> _distance = new MutableLiveData<>();
    LiveData<DomainCampus> state = _state;
    LiveData<String> distance = _distance;

    CampusRepositoryImpl campusRepo;
    public CampusInfoViewModel(@NonNull Application application) {
        super(application);
    }
    public void loadData(int campusId, Context context){
        if(campusRepo == null) return;

        getDistances(campusId);

        // Basic info lands first as a placeholder holding just the name, so the sheet can show the
        // title early; only after it completes is the sheet info requested, and failures of that
        // request are logged.
        campusRepo.getBasicInfo(campusId).thenApply(campus -> {
            _state.postValue(new DomainCampus(campus.Name, true));
            return null;
        }).thenApply(
                ret -> campusRepo.getSheetInfo(campusId,context).thenAccept(coreResponse -> {
            _state.postValue(coreResponse);

            }).exceptionally(e -> {
                    AppLogger.logError(TAG, "fetch data", e);
                    return null;
            })
        );

    }

    /**
     * Errors are swallowed, so a failed lookup leaves the previous distance on screen.
     */
    public CompletableFuture<Void> getDistances(int campusId){
        return new CampusGatesService().getNearestGate(campusId, getContext())
                .thenAccept(nearest ->
                        _distance.postValue(formatDistance(nearest.distance)))
                .exceptionally(throwable -> null);
    }
    private String formatDistance(String distance) {
        try {
            double distanceDouble = Double.parseDouble(distance);

            DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
                    List<LangCode> labels = List.of(
                            new LangCode("en","m"),
                            new LangCode("ar", "م")
                    );
           // The distance is rounded up to a whole number before formatting, e.g. "12.3" becomes
           // "13" followed by a space and the label chosen from the English or Arabic entries;
           // unparsable input is logged and yields an empty string.
           return decimalFormat.format(Math.ceil(distanceDouble))
                    + " "
                    + UtilsLanguage.getNameAsLanguageSelected(labels

            );
        } catch (Exception e) {
            AppLogger.logError(TAG,"formatDistance: ", e);
            return "";
        }
    }
    protected void onWebsiteButtonClicked() {
        try {
            if(state.getValue() != null) {
                String url = state.getValue().getWebsite();

                // A website without an http or https scheme gets http prepended so the browser
                // intent can resolve it.
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                // NEW_TASK lets startActivity work from a non-activity context; any failure, such
                // as no app able to open the address, is ignored.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(browserIntent);
            }
        }catch (Exception e){

        }
    }
    protected void openCallScreen() {
        try{
            if(state.getValue() != null) {
                // ACTION_DIAL opens the dialer with the trimmed number filled in; it does not
                // place the call.
                String uri = "tel:" + state.getValue().getPhone().trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
            }
        }catch (Exception e) {

        }
    }
    public void share(SharedLinkGenerator.SharedLinkStatus sharedLinkStatus) {
        // The link is built from the campus-type model's hashed url and the loaded campus name;
        // without a loaded campus nothing is generated.
        ShareCampusModel shareCampusModel = new ShareCampusModel.Builder().openSharedType(OpenSharedType.CAMPUS).build();
        String hashedUrl = shareCampusModel.getHashedUrl();
        if (getContext() != null) {
            DomainCampus campus = state.getValue();
            if (campus != null)
                SharedLocationManager.getInstance().generateSharedLink(hashedUrl,campus.name, getContext(),sharedLinkStatus);
        } else {
            Log.e("SharedLink", "Context is null. Cannot generate shared link.");
        }
    }
    public void setRepository(CampusRepositoryImpl campusRepo){
        this.campusRepo = campusRepo;
    }
};
