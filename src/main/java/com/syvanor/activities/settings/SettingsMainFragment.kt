/*
 * The main settings page: theme and export format, links to each tool's settings page, the
 * permissions check and clear data (both handled by SettingsClickListener).
 */
package com.syvanor.activities.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.syvanor.helpers.PermissionHelper
import com.syvanor.R

class SettingsMainFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(arguments?.getInt("arg_xml_id") ?: R.xml.preferences_main, rootKey)
        SettingsHelper.createPreferenceLink(this, "PAGE_PING", SettingsPingActivity::class.java)
        SettingsHelper.createPreferenceLink(this, "PAGE_TRACE", SettingsTraceActivity::class.java)
        SettingsHelper.createPreferenceLink(this, "PAGE_LOCAL", SettingsLocalActivity::class.java)
        SettingsHelper.createPreferenceLink(this, "PAGE_PORT_SCAN", SettingsPortScanningActivity::class.java)
        SettingsHelper.createPreferenceLink(this, "PAGE_ADVANCED", SettingsAdvancedActivity::class.java)
        findPreference<Preference>("PERMISSIONS")?.onPreferenceClickListener =
            SettingsClickListener(this, 7, PermissionHelper(requireActivity()))
        findPreference<Preference>("CLEAR_DATA")?.onPreferenceClickListener =
            SettingsClickListener(null, 8, this)
    }
}
