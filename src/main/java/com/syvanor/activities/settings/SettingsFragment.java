/*
 * Builds a preference screen from its arguments. The XML resource id under arg_xml_id is inflated,
 * each key listed under arg_numeric_keys gets an edit-text bind listener, and three fixed keys get
 * click, enabled-state and change handling. Every lookup runs after inflation, because
 * findPreference finds nothing before the screen exists.
 */
package com.syvanor.activities.settings;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.syvanor.activities.ProcNetBrowserActivity;

import java.util.Iterator;
import java.util.List;


public final class SettingsFragment extends PreferenceFragmentCompat
{

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Integer preferenceResource = null;
        Bundle prefArguments = getArguments();

        if (prefArguments != null) {
            // getInt returns 0 for an absent key, so any non-null arguments bundle gives a
            // non-null resource. Only missing arguments stop inflation at the early return.
            preferenceResource = prefArguments.getInt("arg_xml_id");
        }

        Bundle argsNumericKeys = getArguments();
        List numericKeys = argsNumericKeys != null ? argsNumericKeys.getStringArrayList("arg_numeric_keys") : null;

        if (preferenceResource == null) return;

        setPreferencesFromResource(preferenceResource, rootKey);

        if (numericKeys != null) {
            Iterator iterator = numericKeys.iterator();
            while (iterator.hasNext()) {
                // Each listed key must name an EditTextPreference, because the cast throws for any
                // other type. Keys that are not on this screen give null and are skipped.
                EditTextPreference pref = findPreference((CharSequence) iterator.next());
                if (pref != null) {
                    pref.setOnBindEditTextListener(new NumericEditTextBinder());
                }
            }
        }

        Preference portPreference = findPreference("CUSTOM_PORTS_NEW");
        if (portPreference != null) {
            // The click listener is built with this fragment as its argument.
            portPreference.setOnPreferenceClickListener(new NewPortListClickListener(this));
        }

        Preference procPreference = findPreference("PROC_BROWSE");
        if (procPreference != null) {
            // Disabled on API 29 and above, linked to the browser otherwise
            if (Build.VERSION.SDK_INT >= 29) {
                procPreference.setEnabled(false);
            } else {
                SettingsHelper.createPreferenceLink(this, "PROC_BROWSE", ProcNetBrowserActivity.class);
            }
        }

        Preference crashPreference = findPreference("CRASH_REPORTING");
        if (crashPreference != null) {
            crashPreference.setOnPreferenceChangeListener(new CrashReportingChangeListener());
        }
    }
}
