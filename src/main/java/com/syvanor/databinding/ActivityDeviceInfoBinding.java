/*
 * View binding of activity_device_info: the pull-to-refresh layout (infoRefreshLayout, the root)
 * around the grid of info cards.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvanor.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final RecyclerView deviceInfoRecyclerView;
    @NonNull
    public final SwipeRefreshLayout infoRefreshLayout;

    private ActivityDeviceInfoBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView deviceInfoRecyclerView) {
        this.rootView = rootView;
        this.deviceInfoRecyclerView = deviceInfoRecyclerView;
        this.infoRefreshLayout = rootView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.deviceInfoRecyclerView;
            RecyclerView deviceInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoRecyclerView == null) {
                break missingId;
            }
            return new ActivityDeviceInfoBinding((SwipeRefreshLayout) rootView, deviceInfoRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
