/*
 * Shows the PING settings page. Once super.onCreate has run, the page's fragment from
 * SettingsHelper.getSettingsFragment is placed in contentPane by a replace transaction. The drawer and the
 * settings entry report false.
 */
package com.syvanor.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import com.syvanor.R;
import com.syvanor.activities.BaseActivity;


public final class SettingsPingActivity extends BaseActivity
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
        SettingsPage page = SettingsPage.PING;
        PreferenceFragmentCompat settingsFragment = SettingsHelper.getSettingsFragment(page);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Replace keeps a single settings fragment in contentPane, even when a fragment was
        // restored after recreation.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.contentPane, settingsFragment);
        transaction.commit();
    }
}
