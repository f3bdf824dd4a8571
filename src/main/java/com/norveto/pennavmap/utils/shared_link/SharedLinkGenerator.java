/*
 * Builds a shareable deep link through the API and hands it to the system share sheet, or shares
 * plain text directly. shareDeepLink starts the request on a background executor; createDeepLink
 * posts the URL with a bearer token, parses the JSON reply and, on a true status, passes the
 * generated link through DataReadyListener to share and then calls SharedLinkStatus.onSuccess.
 * Failures set the shared PINetworkStats.isOffline flag, show a localized error dialog and report
 * a disconnected state to ToastManager. Instances come from getInstance, which keeps a single
 * generator and refreshes its weakly held context on each call.
 */
package com.norveto.pennavmap.utils.shared_link;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.connections.ApiController;
import com.norveto.pennavmap.connections.PINetworkStats;
import com.norveto.pennavmap.customViews.AlertDialogHelper;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.sharedData.shared_link.CreateDeepLinkRequestBody;
import com.norveto.pennavmap.models.shared_link.CreateDeepLinkResponse;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharedLinkGenerator {
    /**
     * Held weakly so the generator does not keep an Activity alive; every use must allow get() to
     * return null.
     */
    private WeakReference<Context> context;

    SharedLinkGenerator(Context context) {
        this.context = new WeakReference<>(context);
    }

    private void createDeepLink(String deepLinkURL, SharedLinkStatus sharedLinkStatus, DataReadyListener listener) {
        CreateDeepLinkRequestBody createDeepLinkRequestBody = new CreateDeepLinkRequestBody(deepLinkURL);
        // The authorization header is the bearer prefix from string resources joined directly to
        // AppSharedData.apiToken.
        ApiController.getInstance(context.get()).getApiMethods().createDeepLink(createDeepLinkRequestBody
                , context.get().getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Gson gson = new Gson();
                    // A null body, an unreadable body or malformed JSON throws here and is handled
                    // by the catch below as a failure.
                    CreateDeepLinkResponse createDeepLinkResponse = gson.fromJson(response.body().string(), CreateDeepLinkResponse.class);
                    // A false status shows the error dialog only; onFailure, which callers treat
                    // as offline, is kept for transport and read failures.
                    if (createDeepLinkResponse.getStatus())  {
                        listener.onDataReady(createDeepLinkResponse.getGeneratedLink()); // (1) Share the link
                        sharedLinkStatus.onSuccess();
                        // Clears the offline flag that showFailed sets, so one success undoes an
                        // earlier failure.
                        PINetworkStats.isOffline = false;
                    } else {
                        showDialog();
                    }
                } catch (Exception e) {
                    // Parse and read errors are reported exactly like transport failures.
                    showFailed();
                    sharedLinkStatus.onFailure();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showFailed();
                sharedLinkStatus.onFailure();
            }
        });
    }

    private void showDialog() {
        if (context.get() != null) {
            // Posted to the main looper so the dialog is built on the UI thread, whichever thread
            // calls this.
            new Handler(Looper.getMainLooper()).post(() -> {
                String seconderyTitle = "";
                String cancelBtn = "";
                // Picks the entry of errorMessage that matches the selected language.
                seconderyTitle = UtilsLanguage.getNameAsLanguageSelected(errorMessage);
                cancelBtn = context.get().getString(R.string.com_penguin_nav_ui_finding_location_off_negative_btn2);
                AlertDialogHelper.showAlertDialog(context.get(), seconderyTitle, null, cancelBtn, null, (dialog, which) -> dialog.dismiss(), false);
            });
        }
    }

    /**
     * Runs createDeepLink on a new single-thread executor. The shared text is prefix followed by
     * the generated link: with prefix "Meet me: " and link "L", the share sheet receives "Meet me:
     * L".
     */
    public void shareDeepLink(String prefix, String deepLinkURL, SharedLinkStatus sharedLinkStatus) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> createDeepLink(deepLinkURL, sharedLinkStatus, generatedDeepLink -> share(prefix + generatedDeepLink))); // (3) Share the link
    }

    /**
     * Marks the app offline, shows the error dialog and reports DISCONNECTED to ToastManager.
     */
    private void showFailed() {
        PINetworkStats.isOffline = true;
        showDialog();
        ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
    }

    /**
     * Shares the text as given, with no network call.
     */
    public void shareMessage(String message) {
        share(message);
    }

    private void share(String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, null);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        new Handler(Looper.getMainLooper()).post(()-> {
            Context ctx = context.get();
            // If the context has been released, the share is dropped without notice.
            if (ctx != null) {
                ctx.startActivity(shareIntent);
            }
        });
    }

    /**
     * One error message per language code, used by showDialog.
     */
    List<LangCode> errorMessage = Arrays.asList(
            new LangCode("en", "Error sharing location, Please try again later."),
            new LangCode("ar", "حدث خطأ اثناء مشاركة الموقع. يرجى المحاولة لاحقا")
    );

    private static SharedLinkGenerator instance = null;
    /**
     * The first call creates the instance. Later calls with a non-null context replace its
     * reference, while null leaves the old one in place.
     */
    public static SharedLinkGenerator getInstance(Context context) {
        // The latest context passed replaces the stored one, so a released first context is
        // not used.
        if (instance == null) {
            instance = new SharedLinkGenerator(context);
        } else if (context != null) {
            instance.context = new WeakReference<>(context);
        }
        return instance;
    }

    /**
     * Receives the generated link before SharedLinkStatus.onSuccess is called.
     */
    private interface DataReadyListener {
        void onDataReady(String generatedDeepLink);
    }

    /**
     * onSuccess follows a delivered link. onFailure follows transport, read or parse errors.
     */
    public interface SharedLinkStatus {
        void onSuccess();
        void onFailure();
    }
}
