/*
 * Shows the TRACE settings page. After super.onCreate, the page's fragment from
 * SettingsHelper.getSettingsFragment is swapped into contentPane with a replace transaction. The drawer and
 * the settings entry report false.
 */
package com.syvanor.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import com.syvanor.R;
import com.syvanor.activities.BaseActivity;


public final class SettingsTraceActivity extends BaseActivity
{

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public final boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsPage page = SettingsPage.TRACE;
        PreferenceFragmentCompat settingsFragment = SettingsHelper.getSettingsFragment(page);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Replace rather than add, so recreation does not stack a second settings fragment in
        // contentPane.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.contentPane, settingsFragment);
        transaction.commit();
    }
}
