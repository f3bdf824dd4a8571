/*
 * Turns a URL into a server-generated deep link and opens the system share sheet with it.
 * shareDeepLink runs createDeepLink on a fresh single-thread executor, and the Retrofit callback
 * parses the JSON body; on a true status it hands the link to a listener that adds the prefix and
 * calls share. Failures mark PINetworkStats offline, raise a disconnection toast and show a
 * localized error dialog. Dialog and share-sheet work is posted to the main looper, and the
 * Context is always read through the weak reference, which getInstance may swap.
 */
package com.norveto.pennavmap.sharedData;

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
import com.norveto.pennavmap.sharedData.shared_link.CreateDeepLinkResponse;
import com.norveto.pennavmap.ui.ToastMsg.ToastManager;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.utils.AppSharedData;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide singleton holding the most recently passed Context weakly; later getInstance calls
 * replace it.
 */
public class SharedLinkGenerator {
    private static SharedLinkGenerator instance = null;
    private WeakReference<Context> context;

    /**
     * The first call builds the instance with whatever Context it gets, null included; later calls
     * swap in a new Context only when it is non-null, so passing null keeps the last one.
     */
    public static SharedLinkGenerator getInstance(Context context) {
        if (instance == null) {
            instance = new SharedLinkGenerator(context);
        } else if (context != null) {
            instance.context = new WeakReference<>(context);
        }
        return instance;
    }

    SharedLinkGenerator(Context context) {
        this.context = new WeakReference<>(context);
    }

    private void createDeepLink(String link, SharedLinkStatus sharedLinkStatus, DataReadyListener listener) {
        CreateDeepLinkRequestBody createDeepLinkRequestBody = new CreateDeepLinkRequestBody(link);
        // The token argument is the bearer string resource joined to the current
        // AppSharedData.apiToken, read at call time.
        Call<ResponseBody> call = ApiController.getInstance(context.get()).getApiMethods().
                createDeepLink(createDeepLinkRequestBody, context.get().getString(R.string.com_penguin_nav_ui_bearer) + AppSharedData.apiToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Gson gson = new Gson();
                    // A missing body or malformed JSON throws here and lands in the catch, which
                    // handles it the same way as a network failure.
                    CreateDeepLinkResponse deepLinkResponse = gson.fromJson(response.body().string(), CreateDeepLinkResponse.class);
                    if (deepLinkResponse.getStatus()) {
                        listener.onDataReady(deepLinkResponse.getGeneratedLink());
                        sharedLinkStatus.onSuccess();
                        // A successful response clears the offline flag that showFailed sets.
                        PINetworkStats.isOffline = false;
                    } else {
                        // A false status shows only the error dialog; neither status callback runs
                        // and the offline flag is left as it was.
                        showDialog();
                    }
                } catch (Exception e) {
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

    /**
     * Dialog message keyed by language code, resolved through
     * UtilsLanguage.getNameAsLanguageSelected when the dialog is built.
     */
    List<LangCode> errorMessage = Arrays.asList(
            new LangCode("en", "Error sharing location, Please try again later."),
            new LangCode("ar", "حدث خطأ اثناء مشاركة الموقع. يرجى المحاولة لاحقا")
    );

    private void showDialog() {
        if (context.get() != null) {
            // Posted to the main looper so the dialog can be shown whatever thread the network
            // callback runs on.
            new Handler(Looper.getMainLooper()).post(() -> {
                String secondaryTitle = "";
                String txtButton2 = "";
                secondaryTitle = UtilsLanguage.getNameAsLanguageSelected(errorMessage);
                txtButton2 = context.get().getString(R.string.com_penguin_nav_ui_finding_location_off_negative_btn2);
                AlertDialogHelper.showAlertDialog(context.get(), secondaryTitle, null, txtButton2, null, (dialog, which) -> {
                    dialog.dismiss();
                }, false);
            });
        }
    }

    public void shareDeepLink(String prefixed, String url, SharedLinkStatus shareLinkStatus) {
        // Example: generateSharedLink passes message + "\n\n" as prefixed, so the shared text is
        // the message, a blank line, then the generated link; shareLinkStatus is told the outcome
        // only from the network callback.
        Executors.newSingleThreadExecutor().execute(() -> createDeepLink(url, shareLinkStatus, generatedDeepLink -> {
            share(prefixed + generatedDeepLink);
        }));
    }

    private void showFailed() {
        // Sets the shared offline flag before the dialog and the DISCONNECTED connection event.
        PINetworkStats.isOffline = true;
        showDialog();
        ToastManager.getInstance().handleConnectionError(PiConnectionStateEvent.ConnectionState.DISCONNECTED);
    }

    public void shareMessage(String msg) {
        share(msg);
    }

    private void share(String msg) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        // NEW_TASK lets startActivity work when the held Context is not an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // context.get() is null-checked, as in showDialog.
        new Handler(Looper.getMainLooper()).post(() -> {
            Context ctx = context.get();
            if (ctx != null) {
                ctx.startActivity(shareIntent);
            }
        });
    }

    private interface DataReadyListener {
        void onDataReady(String generatedLink);
    }

    public interface SharedLinkStatus {
        void onSuccess();

        void onFailure();
    }
}
