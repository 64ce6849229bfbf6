/*
 * View binding of activity_dns_lookup: the host-name field, the lookup and settings buttons, the
 * information text and the list of records.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class ActivityDnsLookupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnDNSLookup;
    @NonNull
    public final TextView dnsInformation;
    @NonNull
    public final RecyclerView dnsRecyclerView;
    @NonNull
    public final View dnsSettingsButton;
    @NonNull
    public final AutoCompleteTextView hostNameText;

    private ActivityDnsLookupBinding(@NonNull LinearLayout rootView, @NonNull Button btnDNSLookup,
            @NonNull TextView dnsInformation, @NonNull RecyclerView dnsRecyclerView,
            @NonNull View dnsSettingsButton, @NonNull AutoCompleteTextView hostNameText) {
        this.rootView = rootView;
        this.btnDNSLookup = btnDNSLookup;
        this.dnsInformation = dnsInformation;
        this.dnsRecyclerView = dnsRecyclerView;
        this.dnsSettingsButton = dnsSettingsButton;
        this.hostNameText = hostNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDnsLookupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDnsLookupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dns_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDnsLookupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnDNSLookup;
            Button btnDNSLookup = ViewBindings.findChildViewById(rootView, id);
            if (btnDNSLookup == null) {
                break missingId;
            }
            id = R.id.dnsInformation;
            TextView dnsInformation = ViewBindings.findChildViewById(rootView, id);
            if (dnsInformation == null) {
                break missingId;
            }
            id = R.id.dnsRecyclerView;
            RecyclerView dnsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (dnsRecyclerView == null) {
                break missingId;
            }
            id = R.id.dnsSettingsButton;
            View dnsSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (dnsSettingsButton == null) {
                break missingId;
            }
            id = R.id.hostNameText;
            AutoCompleteTextView hostNameText = ViewBindings.findChildViewById(rootView, id);
            if (hostNameText == null) {
                break missingId;
            }
            return new ActivityDnsLookupBinding((LinearLayout) rootView, btnDNSLookup, dnsInformation,
                    dnsRecyclerView, dnsSettingsButton, hostNameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
