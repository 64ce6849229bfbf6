/*
 * View binding of activity_wakeonlan: address, MAC, port and packet-count fields, the wake and
 * save buttons, and the list of saved devices with its empty view.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class ActivityWakeonlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final Button btnWake;
    @NonNull
    public final AutoCompleteTextView hostMacAddress;
    @NonNull
    public final AutoCompleteTextView hostNameText;
    @NonNull
    public final EditText hostPort;
    @NonNull
    public final TextView wolEmptyView;
    @NonNull
    public final EditText wolPacketCount;
    @NonNull
    public final RecyclerView wolRecylcerView;

    private ActivityWakeonlanBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull Button btnWake, @NonNull AutoCompleteTextView hostMacAddress, @NonNull AutoCompleteTextView hostNameText, @NonNull EditText hostPort, @NonNull TextView wolEmptyView, @NonNull EditText wolPacketCount, @NonNull RecyclerView wolRecylcerView) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnWake = btnWake;
        this.hostMacAddress = hostMacAddress;
        this.hostNameText = hostNameText;
        this.hostPort = hostPort;
        this.wolEmptyView = wolEmptyView;
        this.wolPacketCount = wolPacketCount;
        this.wolRecylcerView = wolRecylcerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWakeonlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWakeonlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wakeonlan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWakeonlanBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.btnWake;
            Button btnWake = ViewBindings.findChildViewById(rootView, id);
            if (btnWake == null) {
                break missingId;
            }
            id = R.id.hostMacAddress;
            AutoCompleteTextView hostMacAddress = ViewBindings.findChildViewById(rootView, id);
            if (hostMacAddress == null) {
                break missingId;
            }
            id = R.id.hostNameText;
            AutoCompleteTextView hostNameText = ViewBindings.findChildViewById(rootView, id);
            if (hostNameText == null) {
                break missingId;
            }
            id = R.id.hostPort;
            EditText hostPort = ViewBindings.findChildViewById(rootView, id);
            if (hostPort == null) {
                break missingId;
            }
            id = R.id.wolEmptyView;
            TextView wolEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (wolEmptyView == null) {
                break missingId;
            }
            id = R.id.wolPacketCount;
            EditText wolPacketCount = ViewBindings.findChildViewById(rootView, id);
            if (wolPacketCount == null) {
                break missingId;
            }
            id = R.id.wolRecylcerView;
            RecyclerView wolRecylcerView = ViewBindings.findChildViewById(rootView, id);
            if (wolRecylcerView == null) {
                break missingId;
            }
            return new ActivityWakeonlanBinding((LinearLayout) rootView, btnSave, btnWake, hostMacAddress, hostNameText, hostPort, wolEmptyView, wolPacketCount, wolRecylcerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
