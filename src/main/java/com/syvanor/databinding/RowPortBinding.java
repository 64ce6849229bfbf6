/*
 * View binding of row_port, one open port of a scan: its number, service name, banner and the
 * holder of its service chips.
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

public final class RowPortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout chipHolder;
    @NonNull
    public final TextView textBanner;
    @NonNull
    public final TextView textPort;
    @NonNull
    public final TextView textService;

    private RowPortBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chipHolder, @NonNull TextView textBanner, @NonNull TextView textPort, @NonNull TextView textService) {
        this.rootView = rootView;
        this.chipHolder = chipHolder;
        this.textBanner = textBanner;
        this.textPort = textPort;
        this.textService = textService;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowPortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowPortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_port, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowPortBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chipHolder;
            LinearLayout chipHolder = ViewBindings.findChildViewById(rootView, id);
            if (chipHolder == null) {
                break missingId;
            }
            id = R.id.textBanner;
            TextView textBanner = ViewBindings.findChildViewById(rootView, id);
            if (textBanner == null) {
                break missingId;
            }
            id = R.id.textPort;
            TextView textPort = ViewBindings.findChildViewById(rootView, id);
            if (textPort == null) {
                break missingId;
            }
            id = R.id.textService;
            TextView textService = ViewBindings.findChildViewById(rootView, id);
            if (textService == null) {
                break missingId;
            }
            return new RowPortBinding((LinearLayout) rootView, chipHolder, textBanner, textPort, textService);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
