/*
 * View binding of row_wifi, one Wi-Fi network: its name, its BSSID line, its signal and a holder
 * for the chips (band, channel, encryption).
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class RowWifiBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout chipHolder;
    @NonNull
    public final TextView textBssid;
    @NonNull
    public final TextView textSignal;
    @NonNull
    public final TextView textSsid;

    private RowWifiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chipHolder, @NonNull TextView textBssid, @NonNull TextView textSignal, @NonNull TextView textSsid) {
        this.rootView = rootView;
        this.chipHolder = chipHolder;
        this.textBssid = textBssid;
        this.textSignal = textSignal;
        this.textSsid = textSsid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowWifiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chipHolder;
            LinearLayout chipHolder = ViewBindings.findChildViewById(rootView, id);
            if (chipHolder == null) {
                break missingId;
            }
            id = R.id.textBssid;
            TextView textBssid = ViewBindings.findChildViewById(rootView, id);
            if (textBssid == null) {
                break missingId;
            }
            id = R.id.textSignal;
            TextView textSignal = ViewBindings.findChildViewById(rootView, id);
            if (textSignal == null) {
                break missingId;
            }
            id = R.id.textSsid;
            TextView textSsid = ViewBindings.findChildViewById(rootView, id);
            if (textSsid == null) {
                break missingId;
            }
            return new RowWifiBinding((LinearLayout) rootView, chipHolder, textBssid, textSignal, textSsid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
