/*
 * View binding of activity_whois_lookup: the host-name field, the lookup button, the information
 * text and the list of whois fields.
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

public final class ActivityWhoisLookupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnWhoisLookup;
    @NonNull
    public final AutoCompleteTextView hostNameText;
    @NonNull
    public final TextView whoisInformation;
    @NonNull
    public final RecyclerView whoisRecyclerView;

    private ActivityWhoisLookupBinding(@NonNull LinearLayout rootView, @NonNull Button btnWhoisLookup,
            @NonNull AutoCompleteTextView hostNameText, @NonNull TextView whoisInformation,
            @NonNull RecyclerView whoisRecyclerView) {
        this.rootView = rootView;
        this.btnWhoisLookup = btnWhoisLookup;
        this.hostNameText = hostNameText;
        this.whoisInformation = whoisInformation;
        this.whoisRecyclerView = whoisRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWhoisLookupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWhoisLookupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_whois_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWhoisLookupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnWhoisLookup;
            Button btnWhoisLookup = ViewBindings.findChildViewById(rootView, id);
            if (btnWhoisLookup == null) {
                break missingId;
            }
            id = R.id.hostNameText;
            AutoCompleteTextView hostNameText = ViewBindings.findChildViewById(rootView, id);
            if (hostNameText == null) {
                break missingId;
            }
            id = R.id.whoisInformation;
            TextView whoisInformation = ViewBindings.findChildViewById(rootView, id);
            if (whoisInformation == null) {
                break missingId;
            }
            id = R.id.whoisRecyclerView;
            RecyclerView whoisRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (whoisRecyclerView == null) {
                break missingId;
            }
            return new ActivityWhoisLookupBinding((LinearLayout) rootView, btnWhoisLookup, hostNameText,
                    whoisInformation, whoisRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
