/*
 * Shows a themed, tappable status banner inside a host ViewGroup and, on tap, opens the dialog
 * that matches the current toast type. The types are connection, location, Bluetooth, uncovered
 * area, no direction, finding location and Wi-Fi. insertTo must run before showMsg or any method
 * that touches the bound views, because it inflates the layout and fills the view fields. Dialog
 * methods run on the activity's UI thread, keep the last dialog in alertDialog, and report the
 * user's choices by posting events to PIEventBus. The reconnect flow swaps the icon for a dot
 * loader, posts PiReConnectingEvent, and reverts after a fixed timeout unless
 * stopReconnectingHandler cancels it.
 */
package com.norveto.pennavmap.ui.ToastMsg;

import static com.norveto.pennavmap.fonts.FontUI.CAPTION1;
import static com.norveto.pennavmap.utils.UtilsLanguage.getStringResourceByLocale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.AlertDialogHelper;
import com.norveto.pennavmap.customViews.DotProgressBar;
import com.norveto.pennavmap.databinding.ComPenguinNavUiToastViewBinding;
import com.norveto.pennavmap.fonts.FontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.models.bus.DirectionNotAvailableEventBusData;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiFindingLocationEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiNetworkConnectivityEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiReConnectingEvent;
import com.norveto.pennavmap.utils.MConstants;
import com.norveto.pennavmap.utils.OnSingleClickListener;

/**
 * Dialogs appear only when an Activity was passed as the constructor context; with any other
 * context activity stays null and every show method and hideToastMsg does nothing.
 */
public class ToastServicesNotificationView extends ConstraintLayout {

    /**
     * Set by insertTo and cleared by destroy; read through isInserted() to tell whether a layout
     * has been inflated into a container.
     */
    private boolean isInserted = false;
    private Activity activity;
    /**
     * Read by the click listener at tap time rather than when it was installed, so the stored type
     * decides which dialog a tap opens; destroy sets it to null.
     */
    private ToastManager.ToastType currentShowingToastType;
    private PiPostEventSource piPostEventSource;
    ConstraintLayout iconContainer ;
    /**
     * Holds the most recently created dialog; hideToastMsg dismisses it and showConnectionMessage
     * checks it so that a second dialog does not stack on a visible one.
     */
    AlertDialog alertDialog ;
    /**
     * When true, showFindingLocationMessage shows a one-button waiting notice instead of the retry
     * prompt; set from outside through setLoadingLoading and reset to false by destroy.
     */
    private boolean isLoadingLoading = false ;
    /**
     * True while the connecting state is shown; changeConnectionToastMsg updates it through
     * setConnecting, and it switches showConnectionMessage to its waiting notice.
     */
    private boolean isReConnecting = false ;
    private DotProgressBar dotProgressBar ;
    /**
     * Created lazily in showConnectingMsg; the no-argument Handler binds to the looper of the
     * thread that first calls it, and the timeout runnable runs on that thread.
     */
    private Handler ConnectingHandler ;
    private Runnable timeoutRunnable ;
    /**
     * Delay in milliseconds before the connecting state falls back to the error text: 15000 ms is
     * 15 seconds.
     */
    final int timeoutInterval  = 15000 ;
    /**
     * container is the host passed to insertTo, and view is the inflated layout added to it; both
     * stay null until insertTo runs.
     */
    private ViewGroup container ;
    private View view ;
    private TextView title ;
    private ConstraintLayout toastContainer ;
    private ConstraintLayout mainToastContainer ;
    private FrameLayout loaderContainer ;
    ImageView icon ;

    /**
     * Each constructor keeps the context as activity only when it is an Activity, which the dialog
     * methods need for runOnUiThread and startActivity.
     */
    public ToastServicesNotificationView(@NonNull Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }


    public ToastServicesNotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public ToastServicesNotificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Stored for the uncovered-area tap, where it is handed to showUnCoveredMessage and posted on
     * the bus when the dialog button is pressed; it is null until set.
     */
    public void setClickEventSource(PiPostEventSource piPostEventSource){
        this.piPostEventSource = piPostEventSource;
    }

    /**
     * Detaches this view from any parent, then inflates a fresh toast layout and adds that layout,
     * not this view, on top of the container. Calling it again inflates and adds another layout
     * and rebinds every view field to the newest one.
     */
    public void insertTo(ViewGroup container) {
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        isInserted = true;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the container supplies the layout params while the layout is
        // added explicitly below.
        view =  inflater.inflate(R.layout.com_penguin_nav_ui_toast_view, container,false);
        ComPenguinNavUiToastViewBinding binding = ComPenguinNavUiToastViewBinding.bind(view);
        initBinding(binding);

        this.container = container ;
        this.container.addView(view);
        // bringChildToFront moves the toast to the end of the child list, so it draws above the
        // container's other children.
        this.container.bringChildToFront(view);
    }

    /**
     * Shows the banner, sets its localized text for toastType and replaces the banner's click
     * listener. iconContainer, title and toastContainer are used without null checks, unlike
     * mainToastContainer, so insertTo must have run. The context given here is captured by the
     * listener and used for every dialog that later taps open.
     */
    public void showMsg(Context context , ToastManager.ToastType toastType) {
        if (mainToastContainer != null) {
            mainToastContainer.setVisibility(VISIBLE);
        }
        currentShowingToastType = toastType;

        // Restores the icon in case changeConnectionToastMsg hid it for the connecting state.
        iconContainer.setVisibility(VISIBLE);

        switch (currentShowingToastType) {
            // Connection error
            case CONNECTION_ERROR : {
                title.setText(getStringResourceByLocale(context , R.string.com_penguin_nav_ui_connection_msg));
                break ;
            }
            // Location OFF
            case LOCATION: {
                title.setText(getStringResourceByLocale(context , R.string.com_penguin_nav_ui_location_service_off));
                break;
            }
            // Bluetooth OFF
            case BLUETOOTH: {
                title.setText(getStringResourceByLocale(context , R.string.com_penguin_nav_ui_bluetooth_service_off));
                break;
            }
            // UnCovered
            case UN_COVER_AREA: {
                title.setText(getStringResourceByLocale(context , R.string.com_penguin_nav_ui_uncovered_service_off));
                break;
            }
            // No Direction Navigation
            case NO_DIRECTION_NAVIGATION: {
                title.setText(getStringResourceByLocale(context , R.string.com_penguin_nav_ui_venue_gates_not_available));
                // Unlike the other types, this one opens its dialog immediately as well as on a
                // later tap.
                showNoDirectionNavigationMessage(context);
                break;
            }
            // Finding Location
            case FINDING_LOCATION: {
                title.setText(getStringResourceByLocale(context , R.string.com_penguin_nav_ui_finding_location_off_title));
                break;
            }

            case WIFI_CONNECTION: {
                title.setText(getStringResourceByLocale(context , R.string.com_penguin_nav_ui_wi_fi_msg));
                break;
            }
        }

        // Each call installs a new listener in place of the previous one. Location and Bluetooth
        // share showDialogMessage and are told apart only by its boolean argument.
        toastContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                switch (currentShowingToastType) {
                    case CONNECTION_ERROR:{
                        showConnectionMessage(context);
                        break;
                    }
                    // Location OFF
                    case LOCATION: {
                        showDialogMessage(context , true);
                        break;
                    }
                    // Bluetooth OFF
                    case BLUETOOTH: {
                        showDialogMessage(context ,false);

                        break;
                    }
                    // UnCovered
                    case UN_COVER_AREA: {
                        showUnCoveredMessage(context , piPostEventSource);
                        break;
                    }
                    // No Direction Navigation
                    case NO_DIRECTION_NAVIGATION: {
                        showNoDirectionNavigationMessage(context);
                        break;
                    }

                    case FINDING_LOCATION: {
                        showFindingLocationMessage(context);
                        break;
                    }

                    case WIFI_CONNECTION:{
                        showWifiConnectivityMessage(context);
                        break;
                    }
                }

            }
        });
    }

    /**
     * Caches the bound views in fields first, because initLoader and applyTheme both read these
     * fields.
     */
    private void initBinding(ComPenguinNavUiToastViewBinding binding){
        title = binding.comPenguinNavUiToastText ;
        toastContainer = binding.comPenguinNavUiMainToastContainer ;
        mainToastContainer = binding.comPenguinNavUiToastMsgContainer ;
        iconContainer = binding.comPenguinNavUiToastIconContainer ;
        icon = binding.comPenguinNavUiToastIcon ;
        loaderContainer = binding.comPenguinNavUiReconnectLoader ;

        initLoader();
        applyTheme();
    }

    /**
     * Builds a three-dot loader whose dots scale between 0.3 and 0.7 over a 1000 ms animation on
     * the sheet background color. It goes into loaderContainer, which starts hidden until
     * changeConnectionToastMsg shows it.
     */
    private void initLoader() {
        dotProgressBar =  new DotProgressBar.Builder()
                .setMargin(0.2F)
                .setAnimationDuration(1000)
                .setDotBackground(R.drawable.com_penguin_nav_ui_selected_radio_circle)
                .setBackgroundColor(Theme.sheetBackgroundColorData.getvalue())
                .setMaxScale(0.7F).setMinScale(0.3F)
                .setNumberOfDots(3)
                .setDotRadius(10)
                .build(getContext());
        loaderContainer.addView(dotProgressBar);
        loaderContainer.setVisibility(GONE);
    }

    /**
     * true makes the loader visible and starts its animation, false hides it and stops it. The
     * visibility of the surrounding loaderContainer is set separately by the caller.
     */
    public void startLoaderAnimation(boolean start) {
        dotProgressBar.setVisibility(start ? VISIBLE : GONE);
        if (start) {
            dotProgressBar.startAnimation();
        } else {
            dotProgressBar.stopAnimation();
        }
    }

    /**
     * In navigation mode the outer banner container gets no background; otherwise it gets the
     * white gradient. The drawable is loaded before the check, so it is fetched in both cases.
     */
    public void changeBackground(boolean isNavigationMode) {
        if (getContext() != null) {
            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.com_penguin_nav_ui_white_gradient);
            if (isNavigationMode) {
                background = null;
            }
            mainToastContainer.setBackground(background);
        }
    }

    /**
     * Tints the tap area and the icon with Theme.clickableButtonColor and applies the CAPTION1
     * font to the title. It picks the mirrored forward arrow when MConstants.LANG_ID is "ar".
     * initBinding calls it once the views are bound; calling it before insertTo would dereference
     * null fields.
     */
    public void applyTheme(){
        toastContainer.setBackgroundTintList(ColorStateList.valueOf(Theme.clickableButtonColor.getvalue()));
        // SRC_ATOP paints the color only where the icon has pixels, so its transparent areas stay
        // transparent.
        icon.setColorFilter(Theme.clickableButtonColor.getvalue(), PorterDuff.Mode.SRC_ATOP);
        FontUI.setFontStyle(CAPTION1.get(), title);
        if (getContext() != null) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    MConstants.LANG_ID.equals("ar") ? R.drawable.com_penguin_nav_ui_over_view_arrow_forward_ar : R.drawable.com_penguin_nav_ui_over_view_arrow_forward));
        }
    }

    /**
     * Hides the banner and dismisses the last dialog on the UI thread. Both are null-checked, so
     * it is harmless before insertTo, but it does nothing once activity is null, for example after
     * destroy.
     */
    public void hideToastMsg() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (mainToastContainer!=null)
                    mainToastContainer.setVisibility(GONE);
                if (alertDialog != null)
                    alertDialog.dismiss();
            });
        }
    }

    public boolean isInserted() {
        return isInserted;
    }

    /**
     * Shows the location prompt when isLocationService is true and the Bluetooth prompt when it is
     * false. The positive button opens the matching system settings screen and the negative one
     * only closes the dialog. Nothing happens if the activity is missing or finishing.
     */
    public void showDialogMessage(Context context, boolean isLocationService) {
        if (activity != null  && !activity.isFinishing()) {

            activity.runOnUiThread(() -> {
                String mainTitle = "";
                String secondaryTitle = "";
                String positiveBtn = "";
                String cancelBtn = "";



                mainTitle = isLocationService ? getStringResourceByLocale(context, R.string.com_penguin_nav_ui_location_service_off_title) : getStringResourceByLocale(context, R.string.com_penguin_nav_ui_bluetooth_service_off_title);
                secondaryTitle = isLocationService ? getStringResourceByLocale(context, R.string.com_penguin_nav_ui_location_service_off_title2) : getStringResourceByLocale(context, R.string.com_penguin_nav_ui_bluetooth_service_off_title2);
                positiveBtn = isLocationService ? getStringResourceByLocale(context, R.string.com_penguin_nav_ui_location_service_off_positive_btn) : getStringResourceByLocale(context, R.string.com_penguin_nav_ui_bluetooth_service_off_positive_btn);
                cancelBtn = isLocationService ? getStringResourceByLocale(context, R.string.com_penguin_nav_ui_location_service_off_negative_btn) : getStringResourceByLocale(context, R.string.com_penguin_nav_ui_bluetooth_service_off_negative_btn);



                alertDialog = AlertDialogHelper.showAlertDialog(context,
                        mainTitle,
                        secondaryTitle,
                        positiveBtn ,
                        cancelBtn,
                        (dialog, which) -> {
                            // For example, true picks ACTION_LOCATION_SOURCE_SETTINGS and false
                            // picks ACTION_BLUETOOTH_SETTINGS; the intent is started from the
                            // stored activity, not from the context argument.
                            String settingType = isLocationService ? Settings.ACTION_LOCATION_SOURCE_SETTINGS : Settings.ACTION_BLUETOOTH_SETTINGS;
                            Intent settingIntent = new Intent(settingType);
                            activity.startActivity(settingIntent, null);
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
            });
        }
    }

    /**
     * Shows the uncovered-area notice with a single button. Pressing it wraps the
     * piPostEventSource parameter, not the field, in PIEventBusData and posts it, so listeners
     * receive whichever source the caller passed.
     */
    public void showUnCoveredMessage(Context context, PiPostEventSource piPostEventSource) {

        if (activity != null  && !activity.isFinishing()) {

            activity.runOnUiThread(() -> {

                String secondaryTitle = "";
                String cancelBtn = "";

                secondaryTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_uncovered_service_off_title2);
                cancelBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_uncovered_service_off_negative_btn);


                // The explanatory text goes in the title position, with no second text and no
                // negative button; the single button carries the negative label.
                alertDialog = AlertDialogHelper.showAlertDialog(context,
                        secondaryTitle,
                        null,
                        cancelBtn,
                        null,
                        (dialog, which) -> {

                            PIEventBusData<PiPostEventSource> eventBus = new PIEventBusData<>() ;
                            eventBus.setData(piPostEventSource);
                            PIEventBus.getInstance().post(eventBus);
                            dialog.dismiss();
                        },
                        false);

            });
        }
    }

    /**
     * Shows the no-direction notice; its single button posts a DirectionNotAvailableEventBusData
     * before closing. The button label reuses the uncovered-area negative string.
     */
    public void showNoDirectionNavigationMessage(Context context) {
        if (activity != null  && !activity.isFinishing()) {

            activity.runOnUiThread(() -> {
                String mainTitle = "";
                String cancelBtn = "";

                mainTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_no_direction_navigation_dialog_message);
                cancelBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_uncovered_service_off_negative_btn);

                alertDialog = AlertDialogHelper.showAlertDialog(context,
                        mainTitle,
                        null,
                        cancelBtn,
                        null,
                        (dialog, which) -> {

                            DirectionNotAvailableEventBusData toast = new DirectionNotAvailableEventBusData();
                            PIEventBus.getInstance().post(toast);
                            dialog.dismiss();
                        },
                        false);
            });
        }
    }

    /**
     * isLoadingLoading is read when the UI-thread task runs, not when this method is called. false
     * gives a two-button prompt whose positive button posts PiFindingLocationEvent(true). true
     * gives a one-button waiting notice whose button only closes it.
     */
    public void showFindingLocationMessage(Context context) {

        if (activity != null  && !activity.isFinishing()) {

            activity.runOnUiThread(() -> {
                if (!isLoadingLoading) {
                    String mainTitle = "";
                    String secondaryTitle = "";
                    String positiveBtn = "";
                    String cancelBtn = "";

                    mainTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_location_off_title);
                    secondaryTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_location_off_title2);
                    positiveBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_location_off_positive_btn);
                    cancelBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_location_off_negative_btn);


                    alertDialog = AlertDialogHelper.showAlertDialog(context,
                            mainTitle,
                            secondaryTitle,
                            positiveBtn,
                            cancelBtn,
                            (dialog, which) -> {
                                PIEventBusData<PiFindingLocationEvent> eventBus = new PIEventBusData<>();
                                eventBus.setData(new PiFindingLocationEvent(true));
                                PIEventBus.getInstance().post(eventBus);
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                } else {
                    String mainTitle = "";
                    String cancelBtn = "";
                    mainTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_location_off);
                    cancelBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_location_off_negative_btn2);
                    alertDialog = AlertDialogHelper.showAlertDialog(context,
                            mainTitle,
                            null,
                            cancelBtn,
                            null,
                            (dialog, which) -> {
                                dialog.dismiss();
                            },
                            true);
                }
            });
        }
    }

    /**
     * Shows the Wi-Fi prompt through a different showAlertDialog overload, with no separate main
     * title. The positive button opens the wireless settings screen. The negative button records a
     * DISCONNECTED status and the ignored flag in ToastsMsgStatus, then posts the same event on
     * the bus.
     */
    public void showWifiConnectivityMessage(Context context) {

        if (activity != null  && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {

                String secondaryTitle = "";
                String positiveBtn = "";
                String cancelBtn = "";


                secondaryTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_wi_fi_msg_title);
                positiveBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_wi_fi_msg_btn);
                cancelBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_wi_fi_msg_btn2);


                alertDialog = AlertDialogHelper.showAlertDialog(context,
                        secondaryTitle,
                        positiveBtn,
                        cancelBtn,
                        (dialog, which) -> {
                            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            PiNetworkConnectivityEvent piNetworkConnectivityEvent = new PiNetworkConnectivityEvent();
                            piNetworkConnectivityEvent.setWifiStatus(PiNetworkConnectivityEvent.WIFIStatus.DISCONNECTED);
                            // Both values are stored before the post, so a listener that reads
                            // ToastsMsgStatus when the event arrives already sees the DISCONNECTED
                            // status and the ignored flag.
                            ToastsMsgStatus.setPiNetworkConnectivityEvent(piNetworkConnectivityEvent);
                            ToastsMsgStatus.setIsWifiConnectivityIgnored(true);
                            PIEventBusData<PiNetworkConnectivityEvent> eventBus = new PIEventBusData<>();
                            eventBus.setData(piNetworkConnectivityEvent);
                            PIEventBus.getInstance().post(eventBus);
                            dialog.dismiss();
                        }, false);

            });
        }
    }

    /**
     * When not reconnecting, it offers a prompt whose positive button starts the connecting state
     * through showConnectingMsg. Its negative button posts PiReConnectingEvent(false, true). While
     * reconnecting, it shows a one-button waiting notice instead.
     */
    public void showConnectionMessage(Context context) {

        if (activity != null  && !activity.isFinishing()) {

            activity.runOnUiThread(() -> {

                String mainTitle = "";
                String secondaryTitle = "";
                String positiveBtn = "";
                String cancelBtn = "";

                // Any dialog this view opened last counts, not only connection dialogs, so a
                // visible location or Wi-Fi dialog also blocks this one.
                if (alertDialog != null && alertDialog.isShowing()) {
                    return;
                }

                if (!isReConnecting) {
                    mainTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_connection_msg);
                    secondaryTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_connection_msg_title);
                    positiveBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_connection_msg_btn);
                    cancelBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_connection_msg_btn2);


                    alertDialog = AlertDialogHelper.showAlertDialog(context, mainTitle, secondaryTitle, positiveBtn, cancelBtn,
                            (dialog, which) -> {

                                showConnectingMsg(context);

                                dialog.dismiss();
                            }, (dialog, which) -> {
                                handleReconnectingDialog(false, true);

                                dialog.dismiss();
                            });
                } else {
                    mainTitle = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_connection_msg2);
                    cancelBtn = getStringResourceByLocale(context, R.string.com_penguin_nav_ui_finding_location_off_negative_btn2);
                    alertDialog = AlertDialogHelper.showAlertDialog(context,
                            mainTitle,
                            null,
                            cancelBtn,
                            null,
                            (dialog, which) -> {
                                dialog.dismiss();
                            },
                            true);
                }
            });
        }
    }

    /**
     * Switches the banner to connecting and schedules the fallback to the error text. With
     * timeoutInterval at 15000, a call at time t reverts the banner at t plus 15 seconds unless
     * stopReconnectingHandler runs first. The runnable is created once and keeps the context from
     * the first call.
     */
    public void showConnectingMsg(Context context) {
        if (ConnectingHandler == null) {
            ConnectingHandler = new Handler() ;
        }
        if (timeoutRunnable == null) {
            // Falls back to the connection error message once the timeout passes
            timeoutRunnable =  () -> {
                changeConnectionToastMsg(context , false);
            };
        }
        changeConnectionToastMsg(context , true);
        ConnectingHandler.postDelayed(timeoutRunnable, timeoutInterval);
    }

    /**
     * Removes every pending post of the timeout runnable, so the connecting state stays until
     * changed explicitly; does nothing if showConnectingMsg never ran.
     */
    public void stopReconnectingHandler() {
        if (ConnectingHandler != null && timeoutRunnable != null) {
            ConnectingHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * true shows the connecting text, hides the icon, and shows and animates the loader; false
     * reverses each step. Both cases post PiReConnectingEvent(isShowConnecting, false) and update
     * isReConnecting, which decides the next dialog showConnectionMessage opens. It changes views
     * directly, so it must run on the thread that owns them.
     */
    public void changeConnectionToastMsg(Context context , boolean isShowConnecting) {
        title.setText(getStringResourceByLocale(context ,isShowConnecting ? R.string.com_penguin_nav_ui_connection_msg2 : R.string.com_penguin_nav_ui_connection_msg));

        iconContainer.setVisibility(isShowConnecting ? GONE : VISIBLE);
        startLoaderAnimation(isShowConnecting);
        loaderContainer.setVisibility(isShowConnecting ? VISIBLE : GONE);

        handleReconnectingDialog(isShowConnecting , false);
        setConnecting(isShowConnecting);
    }

    /**
     * isCanceled is true only from the connection prompt's negative button; the connecting toggle
     * always passes false.
     */
    private void handleReconnectingDialog(boolean isShowConnecting , boolean isCanceled){
        PiReConnectingEvent connectingEvent = new PiReConnectingEvent(isShowConnecting , isCanceled) ;
        PIEventBus.getInstance().post(connectingEvent);
    }

    /**
     * Runs the banner's click listener from code, opening the dialog for the current type as a tap
     * would; needs showMsg to have installed a listener.
     */
    public void performsClick() {
        toastContainer.performClick();
    }

    public void setLoadingLoading(boolean loadingLoading) {
        isLoadingLoading = loadingLoading;
    }

    public void setConnecting(boolean connecting) {
        isReConnecting = connecting;
    }

    public boolean isReConnecting() {
        return isReConnecting;
    }

    /**
     * Removes the inflated layout from the host; needs insertTo first, since container and view
     * are null until then.
     */
    public void removeView(){
        container.removeView(view);
    }

    /**
     * Clears the flags and drops the activity reference, after which the dialog methods and
     * hideToastMsg do nothing. It leaves isReConnecting, any pending timeout and the inflated
     * layout untouched; stopReconnectingHandler and removeView handle those.
     */
    public void destroy() {
        isInserted = false;
        activity = null;
        currentShowingToastType = null ;
        isLoadingLoading = false ;
    }

    public ConstraintLayout getMainToastContainer() {
        return mainToastContainer;
    }

    /**
     * Bottom edge of the banner container in pixels, relative to its parent; returns 0 before
     * insertTo binds it.
     */
    public float getMainToastContainerBottom() {
        if (mainToastContainer != null) {
            return mainToastContainer.getBottom();
        }
        return 0.0f ;
    }

}
