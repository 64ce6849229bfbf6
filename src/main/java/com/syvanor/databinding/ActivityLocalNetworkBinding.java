/*
 * View binding of activity_local_network: the pull-to-refresh root, the network spinner and its
 * settings button, the device count line and the list of hosts.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.syvanor.R;

public final class ActivityLocalNetworkBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final MaterialButton localSettingsButton;
    @NonNull
    public final Spinner networkSpinner;
    @NonNull
    public final RecyclerView subnetLayout;
    @NonNull
    public final TextView textDevicesCount;

    private ActivityLocalNetworkBinding(@NonNull SwipeRefreshLayout rootView, @NonNull MaterialButton localSettingsButton, @NonNull Spinner networkSpinner, @NonNull RecyclerView subnetLayout, @NonNull TextView textDevicesCount) {
        this.rootView = rootView;
        this.localSettingsButton = localSettingsButton;
        this.networkSpinner = networkSpinner;
        this.subnetLayout = subnetLayout;
        this.textDevicesCount = textDevicesCount;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocalNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocalNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_local_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocalNetworkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.localSettingsButton;
            MaterialButton localSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (localSettingsButton == null) {
                break missingId;
            }
            id = R.id.networkSpinner;
            Spinner networkSpinner = ViewBindings.findChildViewById(rootView, id);
            if (networkSpinner == null) {
                break missingId;
            }
            id = R.id.subnetLayout;
            RecyclerView subnetLayout = ViewBindings.findChildViewById(rootView, id);
            if (subnetLayout == null) {
                break missingId;
            }
            id = R.id.textDevicesCount;
            TextView textDevicesCount = ViewBindings.findChildViewById(rootView, id);
            if (textDevicesCount == null) {
                break missingId;
            }
            return new ActivityLocalNetworkBinding((SwipeRefreshLayout) rootView, localSettingsButton, networkSpinner, subnetLayout, textDevicesCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
