/*
 * View binding of activity_ping (the ping screen). The release build had merged it under
 * com.google.android.gms.common.internal.ClientSettings; the ping screen builds it in getBinding
 * and reads its views by the merged field names, in the constructor's order: zab = btnPing,
 * zac = hostNameText, zad = pingInformation, zaf = pingResultHolder, zag = pingSettingsButton,
 * zah = portText, zai = portTextEditText, zaj = swipe_container. classId is the merged role (4).
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ClientSettings implements ViewBinding {
    @NonNull
    public final LinearLayout zaa;
    @NonNull
    public final MaterialButton zab;
    @NonNull
    public final AppCompatAutoCompleteTextView zac;
    @NonNull
    public final TextView zad;
    @NonNull
    public final LinearLayout zaf;
    @NonNull
    public final MaterialButton zag;
    @NonNull
    public final TextInputLayout zah;
    @NonNull
    public final AppCompatAutoCompleteTextView zai;
    @NonNull
    public final SwipeRefreshLayout zaj;
    public final int classId;

    public ClientSettings(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPing,
            @NonNull AppCompatAutoCompleteTextView hostNameText, @NonNull TextView pingInformation,
            @NonNull LinearLayout pingResultHolder, @NonNull MaterialButton pingSettingsButton,
            @NonNull TextInputLayout portText, @NonNull AppCompatAutoCompleteTextView portTextEditText,
            @NonNull SwipeRefreshLayout swipeContainer, int classId) {
        this.zaa = rootView;
        this.zab = btnPing;
        this.zac = hostNameText;
        this.zad = pingInformation;
        this.zaf = pingResultHolder;
        this.zag = pingSettingsButton;
        this.zah = portText;
        this.zai = portTextEditText;
        this.zaj = swipeContainer;
        this.classId = classId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return zaa;
    }
}
