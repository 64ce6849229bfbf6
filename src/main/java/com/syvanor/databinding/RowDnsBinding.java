/*
 * Holds one DNS row: the root layout, its dnsType and dnsValue text views, and an integer classId
 * tag.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowDnsBinding implements ViewBinding {
    // Identifies which row layout this binding was created for
    public final int classId;
    @NonNull
    public final TextView dnsType;
    @NonNull
    public final TextView dnsValue;
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores the views and classId exactly as given; classId is not checked against any range.
     */
    public RowDnsBinding(@NonNull LinearLayout rootView, @NonNull TextView dnsType,
            @NonNull TextView dnsValue, int classId) {
        this.classId = classId;
        this.rootView = rootView;
        this.dnsType = dnsType;
        this.dnsValue = dnsValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Both branches return the same rootView, so classId never changes what getRoot returns.
        switch (classId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

}
