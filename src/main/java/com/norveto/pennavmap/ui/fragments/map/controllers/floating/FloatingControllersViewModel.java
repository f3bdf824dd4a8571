/*
 * Holds a single FloatingControllersState in LiveData. Each update changes that same object and
 * posts it again so observers are notified.
 */
package com.norveto.pennavmap.ui.fragments.map.controllers.floating;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norveto.pennavmap.base.BaseViewModel;
import com.norveto.pennavmap.models.VenueInfoModel;

public class FloatingControllersViewModel extends BaseViewModel<VenueInfoModel> {
    private final MutableLiveData<FloatingControllersState> _state;
    public LiveData<FloatingControllersState> state;

    public FloatingControllersViewModel(@NonNull Application application) {
        super(application);

        _state = new MutableLiveData<>(new FloatingControllersState());
        // Observers get the same LiveData through a read-only type.
        state = _state;
    }

    public void updateFitToCampusIcon(FloatingControllerStatus status) {
        // Never null here, because the constructor seeds an initial state.
        FloatingControllersState state = _state.getValue();
        state.updateFitToCampusIconStatus(status);

        // postValue delivers later on the main thread, so two quick updates may arrive as one
        // delivery; both changes are already in the shared object.
        _state.postValue(state);
    }

    public void updateCurrentLocationIcon(FloatingControllerStatus status) {
        FloatingControllersState state = _state.getValue();
        state.updateCurrentLocationIconStatus(status);

        _state.postValue(state);
    }
}
