/*
 * Holds an optional UpdateAvailable state that tells observers whether an update exists and is
 * downloaded.
 * handleUpdateInfo takes the answer of an update check (AppLambda) and records when the check
 * ran, so the start screen checks at most once every fourteen days.
 */
package com.syvanor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LiveData
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.syvanor.AppLambda

class UpdateViewModel : BaseViewModel() {
    val _updateAvailable = MutableLiveData<UpdateAvailable?>()
    val updateAvailable: LiveData<UpdateAvailable?>
        get() = _updateAvailable

    fun handleUpdateInfo(
        appUpdateInfo: AppUpdateInfo,
        appUpdateManager: AppUpdateManager,
        launcher: ActivityResultLauncher<IntentSenderRequest>?
    ) {
        settings.prefs.edit().putLong("UPDATE_CHECK_TIME_APP", System.currentTimeMillis()).apply()
        AppLambda(this, appUpdateManager, launcher)(appUpdateInfo)
    }

    data class UpdateAvailable(
        val newVersionAvailable: Boolean = true,
        val isDownloaded: Boolean,
        val appUpdateManager: AppUpdateManager
    )
}
