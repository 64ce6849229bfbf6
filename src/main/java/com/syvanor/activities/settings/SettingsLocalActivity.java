/*
 * Shows the LOCAL settings page. After super.onCreate, the fragment that SettingsHelper.getSettingsFragment
 * returns for that page replaces the contents of contentPane. The drawer and the settings entry
 * are switched off.
 */
package com.syvanor.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import com.syvanor.R;
import com.syvanor.activities.BaseActivity;


public final class SettingsLocalActivity extends BaseActivity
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
        SettingsPage page = SettingsPage.LOCAL;
        PreferenceFragmentCompat settingsFragment = SettingsHelper.getSettingsFragment(page);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The transaction is committed without allowing state loss. That is valid here because
        // onCreate comes before any state is saved.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.contentPane, settingsFragment);
        transaction.commit();
    }
}
