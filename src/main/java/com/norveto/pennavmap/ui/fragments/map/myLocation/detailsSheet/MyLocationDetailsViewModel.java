/*
 * Holds no state or behaviour of its own beyond the base view model, passing the application
 * straight to BaseViewModel's constructor.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.detailsSheet;

import android.app.Application;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;

/**
 * MyLocationDetails ViewModel is responsible for handling MyLocationDetailsSheet's operations.
 */
public class MyLocationDetailsViewModel extends BaseViewModel {
    public MyLocationDetailsViewModel(@NonNull Application application) {
        super(application);
    }
}
