/*
 * Asks the user, in a confirm/cancel dialog, whether to switch the SDK to another campus, and on
 * confirm restarts the SDK for that campus. The confirm handler sets the new campus id and
 * snapshots the SDK's configuration clone, delegates, context, deep link data and API token. It
 * then calls resetData and dismiss, and 800 ms later on the main thread restores the snapshot,
 * starts the SDK again, stores the campus id and calls onSwitchCampus. A static flag blocks a
 * second dialog while one is pending.
 */
package com.norveto.pennavmap.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norveto.pennavmap.PlugAndPlayConfiguration;
import com.norveto.pennavmap.PlugAndPlaySDK;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.AlertDialogHelper;
import com.norveto.pennavmap.interfaces.PIEventsDelegate;
import com.norveto.pennavmap.interfaces.PILocationDelegate;
import com.norveto.pennavmap.interfaces.PenNavUIDelegate;
import com.norveto.pennavmap.managers.AppPreferences;

import penguin.com.pennav.PILocationManager;

public class SDKReinialization {
    /**
     * Static, so it is shared by every caller; it is cleared on confirm and on cancel.
     */
    private static  boolean isShareDialogShowing = false;

    public static void reinit(Context currentContext, int campusId){

        if(isShareDialogShowing)
            return;

        isShareDialogShowing = true;

        AlertDialog alertDialog = AlertDialogHelper.showAlertDialog(currentContext, currentContext.getString(R.string.com_penguin_nav_ui_switch_campus_message),
                currentContext.getString(R.string.com_penguin_nav_ui_switch_campus_btn), currentContext.getString(R.string.com_penguin_nav_ui_cancel),
                (dialog, which) -> {

                    String deepLinkData = AppSharedData.deepLinkData;
                    // The campus id is set before the clone below, so the restored configuration
                    // carries the new campus.
                    PlugAndPlaySDK.configuration.setCampusId(campusId);
                    PenNavUIDelegate penNavUIDelegate =  PlugAndPlaySDK.penNavUIDelegate;
                    PILocationDelegate piLocationDelegate =  PlugAndPlaySDK.piLocationDelegate;
                    PILocationDelegate externalPILocationDelegate = PlugAndPlaySDK.externalPILocationDelegate;
                    PenNavUIDelegate externalPenNavUIDelegate = PlugAndPlaySDK.externalPenNavUIDelegate;
                    PIEventsDelegate piEventsDelegate = PlugAndPlaySDK.piEventsDelegate;
                    PlugAndPlayConfiguration configuration = PlugAndPlaySDK.configuration.clone();
                    // Each value the restart needs is captured here, before resetData and dismiss
                    // run, and written back in the delayed task.
                    Context context = PILocationManager.configuration.getContext();

                    String apiToken = AppSharedData.apiToken;

                    PILocationManager.resetData();
                    PlugAndPlaySDK.dismiss();

                    // The flag is cleared before the restart so a later switch can prompt again.
                    isShareDialogShowing = false;

                    Handler handler = new Handler(Looper.getMainLooper());

                    // The restore and start run 800 ms later on the main looper, not in the same
                    // call as the teardown.
                    handler.postDelayed(()->{
                        PlugAndPlaySDK.configuration = configuration;
                        PlugAndPlaySDK.configuration.setDeepLinkData(deepLinkData);
                        PlugAndPlaySDK.penNavUIDelegate = penNavUIDelegate;
                        PlugAndPlaySDK.externalPenNavUIDelegate = externalPenNavUIDelegate;
                        PlugAndPlaySDK.externalPILocationDelegate = externalPILocationDelegate;
                        PlugAndPlaySDK.piEventsDelegate = piEventsDelegate;
                        PlugAndPlaySDK.piLocationDelegate = piLocationDelegate;

                        AppSharedData.apiToken = apiToken;

                        // Restarts with the external UI delegate just restored.
                        PlugAndPlaySDK.start(context, PlugAndPlaySDK.externalPenNavUIDelegate);
                        AppPreferences.writeInt(context, "campusId", campusId);
                        AppPreferences.writeInt(context, "campusId", campusId);
                        piEventsDelegate.onSwitchCampus(campusId);
                    }, 800);

                }, (dialog, which) -> {
                   dialog.dismiss();
                   // Cancel only closes the dialog and frees the flag, leaving the SDK untouched.
                   isShareDialogShowing = false;
            }, false);

                    alertDialog.show();
    }
}
