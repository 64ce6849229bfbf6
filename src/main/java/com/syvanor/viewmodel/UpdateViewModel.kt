/*
 * Holds an optional UpdateAvailable state that tells observers whether an update exists and is
 * downloaded.
 */
package com.syvanor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.zzg

class UpdateViewModel : BaseViewModel() {
    val _updateAvailable = MutableLiveData<UpdateAvailable?>()

    data class UpdateAvailable(
        val newVersionAvailable: Boolean = true,
        val isDownloaded: Boolean,
        val appUpdateManager: zzg
    )
}
