/*
 * Handles the result of an app update check. Results whose zzc is not 2 are ignored; otherwise the
 * offer is logged and an UpdateAvailable is posted to the view model, true when zzd is 11 and
 * false otherwise. In the false case, when a launcher was given, it registers an UpdateCallback,
 * starts the update flow at most once per AppUpdateInfo and stores the check time.
 */
package com.syvanor

import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.zzg
import com.google.android.play.core.appupdate.zzx
import com.syvanor.viewmodel.UpdateCallback
import com.syvanor.viewmodel.UpdateViewModel
import okhttp3.internal.HostnamesKt
import timber.log.Timber

class AppLambda(
    private val viewModel: UpdateViewModel,
    private val appUpdateManager: zzg,
    private val launcher: HostnamesKt?
) : Function1<AppUpdateInfo, Unit> {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        val availability: Int = appUpdateInfo.zzc
        if (availability != 2) return
        Timber.Forest.d("App update available " + appUpdateInfo.zzb + " (stale: " + appUpdateInfo.zze + ")")
        if (appUpdateInfo.zzd == 11) {
            viewModel._updateAvailable.postValue(UpdateViewModel.UpdateAvailable(true, appUpdateManager))
        } else {
            viewModel._updateAvailable.postValue(UpdateViewModel.UpdateAvailable(false, appUpdateManager))
            if (launcher != null) {
                // Registers the install state listener
                val callback = UpdateCallback(viewModel, appUpdateManager)
                // Registration runs under the manager's monitor, so it cannot interleave with
                // other code that locks the same manager.
                synchronized(appUpdateManager) {
                    appUpdateManager.zzb.zzb(callback)
                }
                // Starts the update flow only once per update info
                val options = zzx()
                // zzp is set before the launch, so a later call with the same info finds it true
                // and skips the launch. A null result from zza(options) also skips it.
                if (appUpdateInfo.zza(options) != null && !appUpdateInfo.zzp) {
                    appUpdateInfo.zzp = true
                    launcher.launch(
                        IntentSenderRequest(
                            appUpdateInfo.zza(options).intentSender, null, 0, 0
                        )
                    )
                }
                // The time is written whenever a launcher exists, even when the launch above was
                // skipped.
                viewModel.settings.prefs.edit().putLong("UPDATE_CHECK_TIME_APP", System.currentTimeMillis()).apply()
            }
        }
    }
}
