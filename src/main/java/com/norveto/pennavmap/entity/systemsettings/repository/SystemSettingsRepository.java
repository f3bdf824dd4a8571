/*
 * Declares the contract for fetching system settings asynchronously, with the result reported
 * through SystemSettingsRepositoryImpl's callback type.
 */
package com.norveto.pennavmap.entity.systemsettings.repository;

import android.content.Context;

import com.norveto.pennavmap.entity.systemsettings.SystemSettingsRepositoryImpl;

public interface SystemSettingsRepository {
    void getSystemSettings(Context context, SystemSettingsRepositoryImpl.GetSystemSettingsCallBack
            callback);
}
