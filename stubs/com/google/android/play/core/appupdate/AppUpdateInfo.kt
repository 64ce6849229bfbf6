/*
 * Stand-ins for Play Core's AppUpdateInfo and AppUpdateOptions (see AppUpdateManager.kt).
 */
package com.google.android.play.core.appupdate

class AppUpdateInfo(
    private val packageName: String,
    private val availableVersionCode: Int,
    private val updateAvailability: Int,
    private val installStatus: Int,
    private val clientVersionStalenessDays: Int?
) {
    fun packageName() = packageName
    fun availableVersionCode() = availableVersionCode
    fun updateAvailability() = updateAvailability
    fun installStatus() = installStatus
    fun clientVersionStalenessDays() = clientVersionStalenessDays
}

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    companion object {
        @JvmStatic
        fun defaultOptions(appUpdateType: Int) = AppUpdateOptions(appUpdateType)
    }
}
