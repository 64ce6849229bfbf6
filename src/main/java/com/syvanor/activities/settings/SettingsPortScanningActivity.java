/*
 * Shows the PORT_SCAN settings page. After super.onCreate, the page's fragment from
 * SettingsHelper.getSettingsFragment replaces the contents of contentPane. The activity turns off the drawer
 * and its own settings entry.
 */
package com.syvanor.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import com.syvanor.R;
import com.syvanor.activities.BaseActivity;


public final class SettingsPortScanningActivity extends BaseActivity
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
        SettingsPage page = SettingsPage.PORT_SCAN;
        PreferenceFragmentCompat settingsFragment = SettingsHelper.getSettingsFragment(page);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // commit queues the replace without allowing state loss, which is valid
        // during onCreate.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.contentPane, settingsFragment);
        transaction.commit();
    }
}
