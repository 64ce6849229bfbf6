/*
 * Stand-in for Play Core in-app updates (com.google.android.play:app-update 2.x API), which is not
 * served here. It has only the members the app calls and always answers that no update is
 * available, so the update flow never starts.
 */
package com.google.android.play.core.appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

interface AppUpdateManager {
    val appUpdateInfo: Task<AppUpdateInfo>
    fun registerListener(listener: InstallStateUpdatedListener)
    fun unregisterListener(listener: InstallStateUpdatedListener)
    fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        options: AppUpdateOptions
    ): Boolean
    fun completeUpdate(): Task<Void?>
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = StandInAppUpdateManager(context.packageName)
}

/** Reports the installed version as the newest: no update, nothing to install. */
private class StandInAppUpdateManager(private val packageName: String) : AppUpdateManager {
    override val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(
            AppUpdateInfo(packageName, 0, UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN, null)
        )

    override fun registerListener(listener: InstallStateUpdatedListener) {}
    override fun unregisterListener(listener: InstallStateUpdatedListener) {}

    override fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        options: AppUpdateOptions
    ): Boolean = false

    override fun completeUpdate(): Task<Void?> = Tasks.forResult(null)
}
