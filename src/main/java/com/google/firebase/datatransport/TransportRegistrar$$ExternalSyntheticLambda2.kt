/*
 * Adapts one object to two callback types (the Firebase component factory merged in is gone): an
 * activity-result callback that only logs, and a preference listener that switches crash
 * reporting.
 */
package com.google.firebase.datatransport

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.syvanor.App
import timber.log.Timber

/**
 * Both callbacks behave the same for every `$r8$classId`.
 */
public class `TransportRegistrar$$ExternalSyntheticLambda2`(@JvmField val `$r8$classId`: Int) : ActivityResultCallback<Any>, Preference.OnPreferenceChangeListener {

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
            val app = App.instance
            App.Companion.get()
            App.enableCrashReporting(true)
        } else {
            val app = App.instance
            App.Companion.get()
            App.enableCrashReporting(false)
        }
        return true
    }
}
