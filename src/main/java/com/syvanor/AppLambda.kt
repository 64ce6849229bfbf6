/*
 * Handles the result of an app update check. Results whose updateAvailability is not
 * UPDATE_AVAILABLE are ignored; otherwise the offer is logged and an UpdateAvailable is posted to
 * the view model, isDownloaded when installStatus is DOWNLOADED and false otherwise. In the false case, when a launcher was given, it registers an UpdateCallback,
 * starts the update flow at most once per AppUpdateInfo and stores the check time.
 */
package com.syvanor

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.syvanor.viewmodel.UpdateCallback
import com.syvanor.viewmodel.UpdateViewModel
import timber.log.Timber

class AppLambda(
    private val viewModel: UpdateViewModel,
    private val appUpdateManager: AppUpdateManager,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>?
) : Function1<AppUpdateInfo, Unit> {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        val availability: Int = appUpdateInfo.updateAvailability()
        if (availability != UpdateAvailability.UPDATE_AVAILABLE) return
        Timber.Forest.d("App update available " + appUpdateInfo.availableVersionCode() + " (stale: " + appUpdateInfo.clientVersionStalenessDays() + ")")
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            viewModel._updateAvailable.postValue(UpdateViewModel.UpdateAvailable(isDownloaded = true, appUpdateManager = appUpdateManager))
        } else {
            viewModel._updateAvailable.postValue(UpdateViewModel.UpdateAvailable(isDownloaded = false, appUpdateManager = appUpdateManager))
            if (launcher != null) {
                // Registers the install state listener
                val callback = UpdateCallback(viewModel, appUpdateManager)
                appUpdateManager.registerListener(callback)
                // Starts the update flow only once per update info
                // (the manager skips a second launch with the same info and returns false).
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                )
                // The time is written whenever a launcher exists, even when the launch above was
                // skipped.
                viewModel.settings.prefs.edit().putLong("UPDATE_CHECK_TIME_APP", System.currentTimeMillis()).apply()
            }
        }
    }
}
