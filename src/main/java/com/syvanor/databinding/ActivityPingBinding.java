/*
 * View binding of activity_ping (the ping screen): the host and port fields, the ping and settings
 * buttons, the information text and the result holder inside the pull-to-refresh layout. The ping
 * screen builds it in getBinding.
 */
package com.syvanor.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnPing;
    @NonNull
    public final AppCompatAutoCompleteTextView hostNameText;
    @NonNull
    public final TextView pingInformation;
    @NonNull
    public final LinearLayout pingResultHolder;
    @NonNull
    public final MaterialButton pingSettingsButton;
    @NonNull
    public final TextInputLayout portText;
    @NonNull
    public final AppCompatAutoCompleteTextView portTextEditText;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    public ActivityPingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPing,
            @NonNull AppCompatAutoCompleteTextView hostNameText, @NonNull TextView pingInformation,
            @NonNull LinearLayout pingResultHolder, @NonNull MaterialButton pingSettingsButton,
            @NonNull TextInputLayout portText, @NonNull AppCompatAutoCompleteTextView portTextEditText,
            @NonNull SwipeRefreshLayout swipeContainer) {
        this.rootView = rootView;
        this.btnPing = btnPing;
        this.hostNameText = hostNameText;
        this.pingInformation = pingInformation;
        this.pingResultHolder = pingResultHolder;
        this.pingSettingsButton = pingSettingsButton;
        this.portText = portText;
        this.portTextEditText = portTextEditText;
        this.swipeContainer = swipeContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
