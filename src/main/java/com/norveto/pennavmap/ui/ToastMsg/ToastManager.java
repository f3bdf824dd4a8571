/*
 * Keeps one notification toast on screen at a time for hardware, connectivity and location
 * problems, and picks which one from a priority queue of pending toast types. Callers use the
 * single shared instance: showToastMsg queues a type and displays it when it outranks the queue
 * head or nothing is shown, and removeToastMsg drops the shown type and brings up the next queued
 * one. Display runs through showToast, then updateToastMsg, then showToastView, which swaps in a
 * fresh notification view and posts a ToastStatus on the event bus. The off-campus state, the
 * location-loading flags and the force-recenter flag are shared by these paths and decide whether
 * a queued toast is shown or held back.
 */
package com.norveto.pennavmap.ui.ToastMsg;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.bus.PIEventBus;
import com.norveto.pennavmap.R;
import com.norveto.pennavmap.customViews.AlertDialogHelper;
import com.norveto.pennavmap.models.PiLocationFoundEvent;
import com.norveto.pennavmap.models.bus.PIEventBusData;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiConnectionStateEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.PiFindingLocationEvent;
import com.norveto.pennavmap.ui.ToastMsg.toastModels.ToastStatus;

import java.util.Comparator;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;

import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.PILocationManager;

public class ToastManager {
    /**
     * Ordered by enum ordinal, so the head is the type declared earliest in ToastType:
     * CONNECTION_ERROR outranks all others and WIFI_CONNECTION ranks last. addToQueue keeps at
     * most one entry per type.
     */
    private Queue<ToastType> toastQueue = new PriorityQueue<>(Comparator.comparingInt(Enum::ordinal));
    /**
     * Type whose toast is on screen, or null when none; showToast compares against it to skip
     * redisplaying the same type.
     */
    private ToastType currentShowingToastType;
    private ToastServicesNotificationView toastView;
    private static ToastManager instance;
    /**
     * Kept from the last public showToastMsg call so queued toasts can later be shown from
     * removeToastMsg and showCachedToastMsg, which receive no parent view.
     */
    ViewGroup parentView;
    boolean isNavigationMode;
    /**
     * Cached location returned by getCurrentLocation while a toast is marked shown; cleared
     * whenever the shown toast is hidden.
     */
    private PILocation latestKnownPiLocation = null;

    private boolean isLoadingLocation = false;
    /**
     * Records that showToast interrupted a location search, so removeToastMsg can restart it by
     * posting a finding-location event with true.
     */
    private boolean wasLoadingLocation = false;
    private boolean isOffCampus = false;
    /**
     * Passed with every ToastStatus so subscribers know whether to redraw the blue dot; set by
     * isWithRedrawBlueDot.
     */
    private boolean isRedrawBlueDot = false;
    private boolean isForceRecenter = false;

    private int pathOverViewFailedCounts = 0;
    /**
     * Declaration order is the display priority used by toastQueue, so reordering these constants
     * changes which toast wins.
     */
    public enum ToastType {
        CONNECTION_ERROR, LOCATION, BLUETOOTH,FINDING_LOCATION,UN_COVER_AREA,NO_DIRECTION_NAVIGATION, WIFI_CONNECTION
    }

    private ToastManager() {
    }

    public void increasePathOverViewFailedCounts(){
        pathOverViewFailedCounts++;
    }

    /**
     * True from the second increment on: counts 0 and 1 give false, 2 gives true.
     */
    public boolean checkPathOverViewFailedCounts(){
        return pathOverViewFailedCounts>1;
    }

    public void resetPathOverViewFailedCounts(){
        pathOverViewFailedCounts = 0;
    }

    /**
     * Lazily creates the shared instance; destroy clears it, so the next call builds a fresh
     * manager with an empty queue and default flags.
     */
    public synchronized static ToastManager getInstance() {
        if (instance == null)
            instance = new ToastManager();
        return instance;
    }

    /**
     * Forgets the shown type and all queued types without touching the notification view, so an
     * inserted view stays on screen.
     */
    public void reset(){
        currentShowingToastType = null;
        toastQueue.clear();
    }

    /**
     * Clears the shown type and drops its queue entry but leaves the view as it is; a later
     * showToastMsg for that type is then no longer skipped.
     */
    public void removeCurrentShownToast(ToastType toastType){
        currentShowingToastType = null;
        toastQueue.remove(toastType);
    }

    public void removeFromQueue(ToastType toastType){
        if(toastQueue!=null && !toastQueue.isEmpty()){
            toastQueue.remove(toastType);
        }
    }

    public boolean isOffCampus() {
        return isOffCampus;
    }

    public boolean isForceRecenter() {
        // Holds only while the flag is set and the location manager has a last known location that
        // is not off campus; the flag itself is cleared only through setForceRecenter.
        return isForceRecenter && PILocationManager.getLastKnownLocation() != null && !PILocationManager.getLastKnownLocation().offCampus;
    }

    public void setForceRecenter(boolean forceRecenter) {
        isForceRecenter = forceRecenter;
    }

    /**
     * Ignores a type already on screen; otherwise it stores the parent view and mode, then either
     * displays the type or only queues it.
     */
    public void showToastMsg(Context context, ViewGroup parentView, ToastType toastType, boolean isNavigationMode) {
        if(isToastMsgShown(toastType)) return;
        this.parentView = parentView;
        this.isNavigationMode = isNavigationMode;
        // Displays when the queue is empty, nothing is shown, or the type outranks the head. With
        // LOCATION (ordinal 1) at the head and a toast shown, CONNECTION_ERROR (ordinal 0) shows
        // at once, while FINDING_LOCATION (ordinal 3) just waits in the queue.
        if (toastQueue.isEmpty() || toastType.ordinal() < toastQueue.peek().ordinal() || currentShowingToastType == null) {
            // if need rebuild the landmark
            if((isOffCampus && (toastType.equals(ToastType.BLUETOOTH) || toastType.equals(ToastType.LOCATION)) ) || (toastType.equals(ToastType.CONNECTION_ERROR))){
                // Sets the flag read by isForceRecenter for connection errors and, while off
                // campus, for bluetooth and location toasts.
                isForceRecenter = true;
            }
            addToQueue(toastType);
            // Must run before showToast, because it reads the type still shown to decide on the
            // blue-dot redraw.
            isWithRedrawBlueDot(toastType);
            showToast(context, parentView, toastType);
        } else {
            addToQueue(toastType);
        }
        // A finding-location toast clears wasLoadingLocation, so removing it does not restart
        // location loading.
        if(toastType.equals(ToastType.FINDING_LOCATION)){
            wasLoadingLocation =false;
        }
    }


    public void isWithRedrawBlueDot(ToastType toastType){
        // True only when moving from a bluetooth or location toast to the wifi toast. LOCATION
        // shown and then WIFI_CONNECTION requested gives true; any other pair gives false.
        isRedrawBlueDot = isDifferentToast() && toastType.equals(ToastType.WIFI_CONNECTION);
    }

    private boolean isDifferentToast(){
        return currentShowingToastType != null && (currentShowingToastType.equals(ToastType.BLUETOOTH) || currentShowingToastType.equals(ToastType.LOCATION));
    }
    /**
     * While off campus, wifi, uncovered-area and bluetooth types are only queued. Otherwise it
     * replaces any inserted view with a new one in parentView and fills it through updateToastMsg.
     */
    private void showToast(Context context, ViewGroup parentView, ToastType toastType) {
        try {
            // showing toast msg if user is on-campus
            if (!isOffCampusWithToastMsgs(toastType)) {
                // if showing toast msg's type == @param toastType, do nothing.
                // just return
                if(currentShowingToastType!=null && Objects.equals(currentShowingToastType, toastType)){
                    return;
                }
                // Showing another toast pauses an ongoing location search: subscribers get a
                // finding-location event with false, and wasLoadingLocation lets removeToastMsg
                // resume the search later.
                if(isLoadingLocation && !toastType.equals(ToastType.FINDING_LOCATION)){
                    PIEventBusData<PiFindingLocationEvent> eventBus = new PIEventBusData<>();
                    eventBus.setData(new PiFindingLocationEvent(false));
                    PIEventBus.getInstance().post(eventBus);
                    isLoadingLocation = false;
                    wasLoadingLocation = true;
                }

                currentShowingToastType = toastType;
                // change UI toast message current status
                ToastsMsgStatus.setCurrentStatus(currentShowingToastType, true);
                if ((toastView != null) && toastView.isInserted())
                {
                    toastView.removeView();
                }
                // A fresh view is created for every displayed toast; the previous one was removed
                // just above, so only one is inserted at a time.
                toastView = new ToastServicesNotificationView(context);
                toastView.insertTo(parentView);
                toastView.changeBackground(isNavigationMode);
                // change the message that'd be displayed
                updateToastMsg(context);
            } else {
                addToQueue(toastType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void changeViewBackground(boolean isNavigationMode){
        this.isNavigationMode = isNavigationMode;
        if(toastView!=null){
            toastView.changeBackground(isNavigationMode);
        }
    }

    /**
     * Make sure the message displayed is the latest for the hardware that corresponds to our toastType
     */
    public void updateToastMsg(Context context) {
        try
        {
            // Displays the current type, then posts it as shown together with the blue-dot flag.
            showToastView(context, currentShowingToastType);
            // Update the status of toast message that's currently shown.
            ToastStatus toast = new ToastStatus(currentShowingToastType, true);
            toast.setRedrawBlueDot(isRedrawBlueDot);
            PIEventBus.getInstance().post(toast);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Updates the existing view only; with no view it just clears wasLoadingLocation for a
     * finding-location type. During a location search the finding-location toast is hidden rather
     * than shown.
     */
    public void showToastView(Context context, ToastType toastType){
        if(toastView!=null) {
            currentShowingToastType = toastType;
            if(isLoadingLocation && toastType == ToastType.FINDING_LOCATION) {
                toastView.hideToastMsg();
            } else {
                toastView.showMsg(context, currentShowingToastType);
            }
            ToastsMsgStatus.setCurrentStatus(currentShowingToastType, true);
        }
        //make sure after show detecting msg, will not be autoclear
        if(toastType.equals(ToastType.FINDING_LOCATION)){
            wasLoadingLocation = false;
        }
    }

    public boolean isToastInserted(){
        return toastView != null && toastView.isInserted();
    }

    private void addToQueue(ToastType toastType) {
        try {
            // Removing before adding keeps one entry per type, so the queue never holds
            // duplicates.
            toastQueue.remove(toastType);
            toastQueue.add(toastType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WIFI_CONNECTION has the highest ordinal and types are never duplicated, so this is true only
     * when the wifi toast is the only queued type.
     */
    public boolean isWifiConnectivityMsgAdded() {
        return !toastQueue.isEmpty() ? toastQueue.peek().equals(ToastType.WIFI_CONNECTION) : false;
    }

    /**
     * CONNECTION_ERROR has ordinal 0, so it is the head whenever it is queued.
     */
    public boolean isConnectionMsgAdded() {
        return !toastQueue.isEmpty() ? toastQueue.peek().equals(ToastType.CONNECTION_ERROR) : false;
    }

    /**
     * Acts only when the type is both on screen and queued. It removes the type, then hides the
     * view when nothing is left or the next head must stay hidden, and otherwise shows the head.
     */
    public void removeToastMsg(Context context, ToastType toastType) {
        try {
            if(currentShowingToastType == null || currentShowingToastType != toastType || !toastQueue.contains(toastType)) return;
            // Resumes a location search that showToast paused for this toast.
            if(wasLoadingLocation){
                wasLoadingLocation = false;
                PIEventBusData<PiFindingLocationEvent> eventBus = new PIEventBusData<>();
                eventBus.setData(new PiFindingLocationEvent(true));
                PIEventBus.getInstance().post(eventBus);
                isLoadingLocation = true;
            }
            // if need rebuild the landmark
            if(isOffCampus && (toastType.equals(ToastType.BLUETOOTH) || toastType.equals(ToastType.LOCATION))){
                isForceRecenter = true;
            }

            toastQueue.remove(toastType);
            // Stop reconnecting
            if(toastType.equals(ToastType.CONNECTION_ERROR)){
                toastView.stopReconnectingHandler();
            }
            if (toastQueue.isEmpty()) {
                isRedrawBlueDot = false;
                hideCurrentShowToastMsg();
            } else {
                // Removing CONNECTION_ERROR with LOCATION and WIFI_CONNECTION queued brings up
                // LOCATION. With only WIFI_CONNECTION left and the wifi message ignored, the view
                // is hidden instead, but the wifi entry stays queued.
                ToastType queuedToast = toastQueue.peek();
                if ((queuedToast.equals(ToastType.WIFI_CONNECTION)&&ToastsMsgStatus.isWifiConnectivityIgnored()) || isOffCampusWithToastMsgs(queuedToast)) {
                    hideCurrentShowToastMsg();
                } else {
                    isWithRedrawBlueDot(queuedToast);
                    showToastMsg(context);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showCachedToastMsg(Context context){
        // Redisplays the queue head when a bluetooth or location toast is pending; the head may be
        // a higher-ranked type such as CONNECTION_ERROR. Inside this branch the recenter flag is
        // always set true.
        if(!toastQueue.isEmpty() &&(toastQueue.contains(ToastType.BLUETOOTH) || toastQueue.contains(ToastType.LOCATION))){
            isForceRecenter = toastQueue.contains(ToastType.BLUETOOTH) || toastQueue.contains(ToastType.LOCATION);
            showToastMsg(context);
        }
    }

    private void showToastMsg(Context context){
        // Clearing the shown type first stops showToast from skipping the head as already on
        // screen.
        currentShowingToastType = null;
        showToast(context, parentView,toastQueue.peek());
    }

    /**
     * Does nothing unless a view is inserted; otherwise it hides the message, posts the type as no
     * longer shown and clears the cached location. The queue is left unchanged.
     */
    private void hideCurrentShowToastMsg() {
        if (toastView != null && toastView.isInserted()) {
            hideToastMsg();
            // Update the status of toast message that's currently shown.
            ToastStatus toast = new ToastStatus(currentShowingToastType, false);
            toast.setRedrawBlueDot(isRedrawBlueDot);
            PIEventBus.getInstance().post(toast);
            ToastsMsgStatus.setCurrentStatus(currentShowingToastType, false);
            currentShowingToastType = null;
            // clean the latest known location when hide all the showing toast msgs, include offcampus msg
            setLatestKnownPiLocation(null);
        }
    }

    /**
     * Hides the current toast only if it is a type that the off-campus state suppresses; its queue
     * entry is kept.
     */
    public void removeAlreadyShownToastMsg(){
        // hide all the showing toast msgs
        // include cross campus, location status & bluetooth status toast msg
        if (currentShowingToastType != null && isOffCampusWithToastMsgs(currentShowingToastType)) {
            hideCurrentShowToastMsg();
            currentShowingToastType = null;
        }
    }

    /**
     * Types held back while off campus; LOCATION, CONNECTION_ERROR, FINDING_LOCATION and
     * NO_DIRECTION_NAVIGATION still show.
     */
    public boolean isOffCampusWithToastMsgs(ToastType toastType){
        return isOffCampus && (toastType.equals(ToastType.WIFI_CONNECTION)
                || toastType.equals(ToastType.UN_COVER_AREA)
                || toastType.equals(ToastType.BLUETOOTH));
    }

    /**
     * The off-campus flag must be stored before removeAlreadyShownToastMsg runs, because that
     * check reads the new value.
     */
    public void handleToastMsgState(boolean loadingLocation, boolean isOffCampus){
        // changing loading location status
        setLoadingLocation(loadingLocation);
        // using is-off-campus to control show/hide toast msgs
        this.isOffCampus = isOffCampus;
        // hide all the showing toast msgs
        // include cross campus, location status & bluetooth status toast msg
        removeAlreadyShownToastMsg();
    }

    public void removeNoDirectionToastMsg(Context mContext){
        ToastManager.getInstance().removeToastMsg(mContext, ToastType.NO_DIRECTION_NAVIGATION);
    }

    public void hideToastMsg(){
        if(toastView!=null && toastView.isInserted()){
            toastView.hideToastMsg();
        }
    }

    public void showDialogMsg(){
        if(toastView!=null){
            toastView.performsClick();
        }
    }

    public boolean isReconnecting(){
        if(toastView!=null){
            return toastView.isReConnecting();
        }
        return false;
    }

    /**
     * Also passes the flag to the current view if one exists.
     */
    public void setLoadingLocation(boolean isLoadingLocation) {
        this.isLoadingLocation = isLoadingLocation;
        if(toastView!=null){
            toastView.setLoadingLoading(this.isLoadingLocation);
        }
    }

    public boolean isLoadingLocation() {
        return isLoadingLocation;
    }

    /**
     * Shows a dismiss-only dialog built from string resources; any exception while building or
     * showing it is ignored.
     */
    public void showDetectingLocationDialog(Context context){
        if(context!=null){
            try {
                String mainTitle = context.getString(R.string.com_penguin_nav_ui_finding_location_off);
                String cancelBtn = context.getString(R.string.com_penguin_nav_ui_finding_location_off_negative_btn2);
                AlertDialogHelper.showAlertDialog(context,
                        mainTitle,
                        null,
                        cancelBtn,
                        null,
                        (dialog1, which) -> dialog1.dismiss(),
                        true);
            }catch (Exception ignored){}
        }
    }

    public ToastType getCurrentShowingToastType() {
        return currentShowingToastType;
    }

    public void setClickEventListener(PiPostEventSource piPostEventSource){
        // Only the uncovered-area toast receives click sources.
        if(toastView!=null && currentShowingToastType!=null && currentShowingToastType.equals(ToastType.UN_COVER_AREA)){
            toastView.setClickEventSource(piPostEventSource);
        }
    }

    public PILocation getLatestKnownPiLocation() {
        return latestKnownPiLocation;
    }

    /**
     * While ToastsMsgStatus reports a toast as shown, returns the cached location, which may be
     * null; otherwise falls back to the location manager's last known location, or null.
     */
    public PILocation getCurrentLocation(){
        ToastStatus currentShownToast = ToastsMsgStatus.getCurrentStats();
        PILocation currentLocation = null;
        if(currentShownToast != null && currentShownToast.toastStatus()){
            currentLocation = ToastManager.getInstance().getLatestKnownPiLocation();
        }else if(PILocationManager.getLastKnownLocation() != null){
            currentLocation = PILocationManager.getLastKnownLocation();
        }
        return currentLocation;
    }

    public void setLatestKnownPiLocation(PILocation latestKnownPiLocation) {
        this.latestKnownPiLocation = latestKnownPiLocation;
    }

    public boolean isToastMsgShown(ToastType toastType){
        return (getCurrentShowingToastType() != null && getCurrentShowingToastType().equals(toastType));
    }

    public void ChangeConnectionToast(Context context){
        if(toastView!=null){
            toastView.showConnectingMsg(context);
        }
    }

    public void handleConnectionError(PiConnectionStateEvent.ConnectionState connectionState){
        // Posts every disconnect, but a connect only while the connection-error toast is shown;
        // CONNECTED with no such toast posts nothing.
        if (connectionState.equals(PiConnectionStateEvent.ConnectionState.DISCONNECTED)
                || (currentShowingToastType!=null && currentShowingToastType.equals(ToastType.CONNECTION_ERROR) && connectionState.equals(PiConnectionStateEvent.ConnectionState.CONNECTED))){
            PiConnectionStateEvent piConnectionStateEvent = new PiConnectionStateEvent();
            piConnectionStateEvent.setConnectionStatus(connectionState);
            PIEventBus.getInstance().post(piConnectionStateEvent);
        }
    }

    public void handleFindingLocationToastMsg(){
        PIEventBusData<PiLocationFoundEvent> eventBus = new PIEventBusData<>();
        eventBus.setData(new PiLocationFoundEvent());
        PIEventBus.getInstance().post(eventBus);
    }

    public void hideReconnectionView(Context context){
        // Acts only while the connection-error toast is shown and its view reports that it is
        // reconnecting.
        if(toastView!=null && currentShowingToastType!=null && currentShowingToastType.equals(ToastType.CONNECTION_ERROR)){
            // change UI
            if(isReconnecting()){
                toastView.changeConnectionToastMsg(context, false);
                toastView.stopReconnectingHandler();
            }
        }
    }

    /**
     * Destroys the view and drops the shared instance; the queue itself is not cleared, but the
     * next getInstance starts with a new empty one.
     */
    public void destroy(){
        if(toastView!=null){
            toastView.destroy();
            toastView = null;
        }
        currentShowingToastType = null;
        instance = null;
    }

    public ConstraintLayout getToastContainer(){
       return toastView!=null && toastView.getMainToastContainer()!=null? toastView.getMainToastContainer():null;
    }


    /**
     * Returns 0 when no view exists.
     */
    public float getToastContainerBottom(){
        if(toastView!=null){
            return toastView.getMainToastContainerBottom();
        }
        return 0;
    }
}
