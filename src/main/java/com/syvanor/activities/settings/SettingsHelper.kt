/*
 * The settings page helpers: the preference fragment of each page with its XML and numeric keys,
 * and a preference that opens another screen.
 */
package com.syvanor.activities.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.syvanor.R

object SettingsHelper {
    /** SettingsMainFragment for MAIN, otherwise a SettingsFragment, with the page's XML and numeric keys as arguments. */
    @JvmStatic
    fun getSettingsFragment(page: SettingsPage): PreferenceFragmentCompat {
        val (xml, numericKeys) = when (page) {
            SettingsPage.MAIN -> R.xml.preferences_main to arrayListOf<String>()
            SettingsPage.ADVANCED -> R.xml.preferences_advanced to arrayListOf<String>()
            SettingsPage.LOCAL -> R.xml.preferences_local to arrayListOf("NO_WOL_PACKETS")
            SettingsPage.PING -> R.xml.preferences_ping to arrayListOf("NO_PINGS", "PING_DELAY")
            SettingsPage.PORT_SCAN -> R.xml.preferences_port_scan to arrayListOf("PORT_SCAN_TIMEOUT")
            SettingsPage.TRACE -> R.xml.preferences_trace to arrayListOf("TRACE_TIMEOUT")
            SettingsPage.DNS -> R.xml.preferences_dns to arrayListOf<String>()
        }
        val fragment = if (page == SettingsPage.MAIN) SettingsMainFragment() else SettingsFragment()
        fragment.arguments = Bundle().apply {
            putInt("arg_xml_id", xml)
            putStringArrayList("arg_numeric_keys", numericKeys)
        }
        return fragment
    }

    /** A click on the preference with this key opens the activity class. */
    @JvmStatic
    fun createPreferenceLink(fragment: PreferenceFragmentCompat, key: String, cls: Class<*>) {
        fragment.findPreference<Preference>(key)?.onPreferenceClickListener =
            SettingsClickListener(fragment, 6, cls)
    }
}
