/*
 * View binding of trace_route_header, the traceroute screen's input header: the host field, the
 * Trace/Stop button, the settings button and the List/Map tabs. getRoot returns its LinearLayout.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.syvanor.R;

public final class TraceRouteHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnTrace;
    @NonNull
    public final AutoCompleteTextView hostNameText;
    @NonNull
    public final TabLayout traceRouteButtonHeader;
    @NonNull
    public final Button traceSettingsButton;

    private TraceRouteHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button btnTrace,
            @NonNull AutoCompleteTextView hostNameText, @NonNull TabLayout traceRouteButtonHeader,
            @NonNull Button traceSettingsButton) {
        this.rootView = rootView;
        this.btnTrace = btnTrace;
        this.hostNameText = hostNameText;
        this.traceRouteButtonHeader = traceRouteButtonHeader;
        this.traceSettingsButton = traceSettingsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TraceRouteHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnTrace;
            Button btnTrace = ViewBindings.findChildViewById(rootView, id);
            if (btnTrace == null) {
                break missingId;
            }
            id = R.id.hostNameText;
            AutoCompleteTextView hostNameText = ViewBindings.findChildViewById(rootView, id);
            if (hostNameText == null) {
                break missingId;
            }
            id = R.id.traceRouteButtonHeader;
            TabLayout traceRouteButtonHeader = ViewBindings.findChildViewById(rootView, id);
            if (traceRouteButtonHeader == null) {
                break missingId;
            }
            id = R.id.traceSettingsButton;
            Button traceSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (traceSettingsButton == null) {
                break missingId;
            }
            return new TraceRouteHeaderBinding((LinearLayout) rootView, btnTrace, hostNameText,
                    traceRouteButtonHeader, traceSettingsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
