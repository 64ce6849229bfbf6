/*
 * Stand-ins for Play Core's install-state listener and state (see appupdate/AppUpdateManager.kt).
 */
package com.google.android.play.core.install

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}

class InstallState(
    private val installStatus: Int,
    private val bytesDownloaded: Long,
    private val totalBytesToDownload: Long,
    private val packageName: String
) {
    fun installStatus() = installStatus
    fun bytesDownloaded() = bytesDownloaded
    fun totalBytesToDownload() = totalBytesToDownload
    fun packageName() = packageName
}
