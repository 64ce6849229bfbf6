/*
 * Hosts the main settings page: on creation it asks SettingsHelper.getSettingsFragment for the MAIN page's
 * preference fragment and puts it in the contentPane container, while reporting no settings entry,
 * no drawer and a null binding.
 */
package com.syvanor.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.viewbinding.ViewBinding;

import com.syvanor.R;
import com.syvanor.activities.BaseActivity;


public final class SettingsActivity extends BaseActivity
{

    @Override
    public final ViewBinding getBinding() {
        return null;
    }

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
        SettingsPage page = SettingsPage.MAIN;
        PreferenceFragmentCompat settingsFragment = SettingsHelper.getSettingsFragment(page);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A new transaction replaces whatever is in contentPane, so a recreated activity swaps any
        // restored fragment for a new one. commit forbids state loss, which holds in
        // onCreate because state has not been saved yet.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.contentPane, settingsFragment);
        transaction.commit();
    }
}
