/*
 * Each value is a MutableLiveData written only through update, which picks setValue or postValue
 * by the calling thread. postValue delivers later on the main thread, and several posts made
 * before it runs leave only the last value. Observers may therefore miss intermediate states set
 * from a background thread.
 */
package com.norveto.pennavmap.base;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * View model with one data value, an error flag and a loading state, each published as LiveData.
 * The setters may be called from any thread: on the main thread the value is set at once,
 * elsewhere it is posted to the main thread.
 */
public class BaseViewModel<T> extends AndroidViewModel {

    public enum LoadingState {
        LOADING,
        SUCCESS,
        /**
         * Loaded, and the last page has been reached.
         */
        SuccessWithNoMoreData,
        ERROR,
        CANCELED
    }

    /**
     * getData returns this mutable holder itself, so callers can also write to it directly,
     * without the thread check.
     */
    private final MutableLiveData<T> data = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showError = new MutableLiveData<>();
    private final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The application context.
     */
    protected Context getContext() {
        return getApplication().getApplicationContext();
    }

    public MutableLiveData<T> getData() {
        return data;
    }

    public void setData(T value) {
        update(data, value);
    }

    /**
     * Drops the current data value (observers get null).
     */
    public void clearData() {
        update(data, null);
    }

    public LiveData<Boolean> getShowError() {
        return showError;
    }

    public void setShowError(boolean value) {
        update(showError, value);
    }

    public LiveData<LoadingState> getLoadingState() {
        return loadingState;
    }

    public void setLoadingState(LoadingState value) {
        update(loadingState, value);
    }

    private static <V> void update(MutableLiveData<V> liveData, V value) {
        // setValue may only be called on the main thread, hence the branch; on the main thread,
        // observers see the change before the setter returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
