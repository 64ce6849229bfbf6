/*
 * Bundles several small callbacks in one class. The two captured values, f$0 and f$1, mean
 * different things for each branch, and the id picks the branch inside
 * onPreferenceClick: 6 opens a screen, 7 checks the permissions and any other id clears the data.
 * Each branch casts f$0 and f$1 to the types it expects, so an instance
 * works only with the callback it was built for.
 */
package com.google.firebase.tracing

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.play.core.appupdate.zzi
import com.syvanor.Const
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.BaseActivity
import com.syvanor.activities.settings.SettingsMainFragment

public class `ComponentMonitor$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: Any?,
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$1`: Any?,
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (this.`$r8$classId`) {
            // Id 6 opens the activity class held in f$1 through the fragment's host context, and
            // throws IllegalStateException when the fragment has no host.
            6 -> {
                val f = this.`f$0` as PreferenceFragmentCompat
                val intent: Intent = Intent(f.activity, this.`f$1` as Class<*>)
                f.startActivity(intent)
                return true
            }
            7 -> {
                // Id 7 does nothing without a context; otherwise it shows a short toast (length 0)
                // when every Const.PERMISSIONS_INFO permission is granted, and asks for the
                // missing ones otherwise.
                val context: Context? = (this.`f$0` as SettingsMainFragment).context
                if (context != null) {
                    val strings = Const.PERMISSIONS_INFO
                    val helper = this.`f$1` as zzi
                    if (helper.checkForPermissions(strings)) {
                        Toast.makeText(context, "All Permissions granted already.", 0).show()
                    } else {
                        helper.requestPermissionsIfNeeded(strings)
                    }
                }
                return true
            }
            else -> {
                // Keep the pro flag across the reset
                val proVersion = Settings.getProVersion()
                Settings.prefs.edit().clear().apply()
                Settings.prefs.edit().putBoolean("PRO_VERSION", proVersion).apply()
                val fragment2: Fragment = this.`f$1` as SettingsMainFragment
                // The confirmation toast is skipped when the fragment is detached; the activity
                // must be a BaseActivity or the cast fails.
                val baseActivity: BaseActivity? =
                    fragment2.activity as BaseActivity?
                if (baseActivity != null) {
                    Toast.makeText(
                        baseActivity,
                        fragment2.resources.getString(R.string.data_cleared_complete),
                        0,
                    ).show()
                }
                return true
            }
        }
    }
}
