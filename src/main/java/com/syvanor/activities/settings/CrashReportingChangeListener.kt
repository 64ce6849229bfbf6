/*
 * The crash-reporting switch's preference listener, which also serves as an activity-result
 * callback that only logs.
 */
package com.syvanor.activities.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.syvanor.App
import timber.log.Timber

class CrashReportingChangeListener : ActivityResultCallback<Any>, Preference.OnPreferenceChangeListener {

    override fun onActivityResult(result: Any) {
        val activityResult = result as ActivityResult
        Timber.d("Result $activityResult")
    }

    /**
     * newValue is read as a nullable Boolean: true enables crash reporting, while false or null
     * disables it; a value of any other type throws ClassCastException.
     * True lets the switch keep the new value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if ((newValue as Boolean?) == true) {
            App.enableCrashReporting(true)
        } else {
            App.enableCrashReporting(false)
        }
        return true
    }
}
