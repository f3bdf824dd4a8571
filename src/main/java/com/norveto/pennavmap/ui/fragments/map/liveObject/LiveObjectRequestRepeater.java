/*
 * A main-thread Handler reposts repeatingTask every 10 s while isRunning is set, and each pass
 * asks the view model for the current floors. performRequest switches floors, clears what is shown
 * and restarts the wait. A forever observer stores every value the view model publishes under the
 * floors last requested, except the empty list pushed while clearing. release must be called to
 * end polling and detach the observers.
 */
package com.norveto.pennavmap.ui.fragments.map.liveObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norveto.pennavmap.models.LiveObject;
import com.norveto.pennavmap.ui.fragments.map.viewModel.LiveObjectViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the server for the live objects (moving objects such as shuttles) on the current floors
 * every REPEAT_INTERVAL ms while running. The results reach the screens through the view model's
 * liveObjectListLiveData, which the screens observe to draw them; each result is also kept in
 * LiveObjectStoreManager under the floor it was requested for.
 * <p>
 * Must be created and used on the main thread, with a context that is a ViewModelStoreOwner (the
 * hosting activity): the view model is shared with that activity.
 */
public class LiveObjectRequestRepeater {
    /**
     * Time between two requests while the task is running.
     */
    private static final long REPEAT_INTERVAL = 10_000L;

    /**
     * Bound to the main looper, so every scheduled request runs on the main thread, the same
     * thread the callers use.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null after release. Every request checks it and does nothing then.
     */
    private LiveObjectViewModel liveObjectViewModel;
    /**
     * Floors polled by the repeating task; the floor of interest first.
     */
    private List<Integer> floorIds = new ArrayList<>();
    /**
     * Floors of the last request sent, used as the key when its result is stored.
     */
    private List<Integer> requestedFloorIds = new ArrayList<>();
    private boolean isRunning = false;
    /**
     * True while the shown objects are being cleared; that empty list is not stored.
     */
    private boolean isClearing = false;

    /**
     * Sees every value the LiveData takes, including values set by others, and stores it under
     * requestedFloorIds as they are when the value arrives.
     */
    private final Observer<List<LiveObject>> storeObserver = liveObjects -> {
        if (!isClearing) {
            LiveObjectStoreManager.getInstance().storeLiveObjects(requestedFloorIds, liveObjects);
        }
    };

    /**
     * Reposts itself on every pass, even while no floor is set. Polling therefore picks up floors
     * given later through setFloorIds without being restarted.
     */
    private final Runnable repeatingTask = new Runnable() {
        @Override
        public void run() {
            // Nothing is asked for until a floor is known.
            if (!floorIds.isEmpty()) {
                requestLiveObjects(floorIds);
            }
            handler.postDelayed(this, REPEAT_INTERVAL);
        }
    };

    public LiveObjectRequestRepeater(Context context) {
        liveObjectViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(LiveObjectViewModel.class);
        // Not tied to a lifecycle; release removes it.
        liveObjectViewModel.liveObjectListLiveData.observeForever(storeObserver);
    }

    public LiveObjectViewModel getLiveObjectViewModel() {
        return liveObjectViewModel;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Integer> getFloorIds() {
        return floorIds;
    }

    /**
     * Sets the floors for the next polls without sending a request now. A null list clears them.
     */
    public void setFloorIds(List<Integer> floorIds) {
        // Copied, so later edits to the caller's list do not change what is polled.
        this.floorIds = floorIds != null ? new ArrayList<>(floorIds) : new ArrayList<>();
    }

    /**
     * Switches to these floors and requests them at once, even when the list is empty (so the
     * objects of the previous floors are cleared). While running, the next poll comes a full
     * interval after this request.
     */
    public void performRequest(List<Integer> floorIds) {
        setFloorIds(floorIds);
        if (liveObjectViewModel != null) {
            // setValue notifies observers synchronously on the main thread. storeObserver sees the
            // flag and skips the empty list, while the screens still erase the old objects.
            isClearing = true;
            liveObjectViewModel.liveObjectListLiveData.setValue(new ArrayList<>());
            isClearing = false;
        }
        requestLiveObjects(this.floorIds);
        // Example: with a poll at 0 s and performRequest at 7 s, the next poll would come at 10 s.
        // Rescheduling moves it to 17 s.
        if (isRunning) {
            handler.removeCallbacks(repeatingTask);
            handler.postDelayed(repeatingTask, REPEAT_INTERVAL);
        }
    }

    /**
     * Starts polling, with a first request right away. Does nothing when already running.
     */
    public void startRepeatingTask() {
        // Removing callbacks before posting keeps a single chain of posts even if a task was left
        // queued.
        if (isRunning) return;
        isRunning = true;
        handler.removeCallbacks(repeatingTask);
        handler.post(repeatingTask);
    }

    public void stopRepeatingTask() {
        isRunning = false;
        // A request already sent still delivers its result, and that result is still stored.
        handler.removeCallbacks(repeatingTask);
    }

    public boolean isRunning() {
        return isRunning;
    }

    private void requestLiveObjects(List<Integer> floors) {
        if (liveObjectViewModel == null) return;
        // Copied, so the key used for storing stays what was actually requested.
        requestedFloorIds = new ArrayList<>(floors);
        liveObjectViewModel.getLiveObjectByFloorIds(requestedFloorIds);
    }

    /**
     * Stops polling and detaches this repeater's observer and the owner's observers from the live
     * objects; the repeater is not used again afterwards.
     */
    public void release(LifecycleOwner lifecycleOwner) {
        stopRepeatingTask();
        if (liveObjectViewModel != null && liveObjectViewModel.liveObjectListLiveData != null) {
            liveObjectViewModel.liveObjectListLiveData.removeObserver(storeObserver);
            if (lifecycleOwner != null) {
                // removeObservers drops every observer this owner attached to the LiveData, not
                // only ones added through this class.
                liveObjectViewModel.liveObjectListLiveData.removeObservers(lifecycleOwner);
            }
        }
        // Afterwards requests and performRequest's clearing do nothing, though the handler could
        // still be started again.
        liveObjectViewModel = null;
    }
}
