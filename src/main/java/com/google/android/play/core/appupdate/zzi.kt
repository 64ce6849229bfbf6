/*
 * The app's permission helper, which the release build had merged under this Play Core name (no
 * Play Core class of this name is on the class path): it tells whether permissions are granted and
 * asks the activity for the missing ones with request code 16. classId is the merged role.
 */
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class zzi(private val activity: Activity, @Suppress("unused") private val classId: Int) {

    fun checkForPermissions(permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissionsIfNeeded(permissions: Array<String>) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 16)
    }
}
