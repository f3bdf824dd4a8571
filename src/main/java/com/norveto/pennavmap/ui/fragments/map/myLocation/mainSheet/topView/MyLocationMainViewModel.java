/*
 * Adds nothing to BaseViewModel beyond passing the Application to its constructor; it holds no
 * state of its own.
 */
package com.norveto.pennavmap.ui.fragments.map.myLocation.mainSheet.topView;

import android.app.Application;

import androidx.annotation.NonNull;

import com.norveto.pennavmap.base.BaseViewModel;

public class MyLocationMainViewModel extends BaseViewModel {

    public MyLocationMainViewModel(@NonNull Application application) {
        super(application);
    }

}
