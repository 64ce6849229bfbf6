/*
 * Listens to the install state of an update the user accepted; once it is downloaded, posts that
 * to the view model and stops listening.
 */
package com.syvanor.viewmodel

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import timber.log.Timber

class UpdateCallback(
    private val viewModel: UpdateViewModel,
    private val appUpdateManager: AppUpdateManager
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        Timber.d("App update install status %d", state.installStatus())
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            viewModel._updateAvailable.postValue(
                UpdateViewModel.UpdateAvailable(isDownloaded = true, appUpdateManager = appUpdateManager)
            )
            appUpdateManager.unregisterListener(this)
        }
    }
}
