/*
 * Checks and asks for runtime permissions for an activity; the answer arrives in the activity's
 * onRequestPermissionsResult with REQUEST_CODE.
 */
package com.syvanor.helpers

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper(private val activity: Activity) {
    /** True when every permission is granted. */
    fun checkForPermissions(permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /** Asks for the permissions not granted yet; nothing when all are granted. */
    fun requestPermissionsIfNeeded(permissions: Array<String>) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 16
    }
}
