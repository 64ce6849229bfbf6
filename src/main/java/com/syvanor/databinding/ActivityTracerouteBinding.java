/*
 * View binding of activity_traceroute: the included input header (traceRouteHeader) above the
 * pager of the List and Map pages (traceRoutePager). getRoot returns its LinearLayout.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syvanor.R;

public final class ActivityTracerouteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TraceRouteHeaderBinding traceRouteHeader;
    @NonNull
    public final ViewPager traceRoutePager;

    private ActivityTracerouteBinding(@NonNull LinearLayout rootView,
            @NonNull TraceRouteHeaderBinding traceRouteHeader, @NonNull ViewPager traceRoutePager) {
        this.rootView = rootView;
        this.traceRouteHeader = traceRouteHeader;
        this.traceRoutePager = traceRoutePager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTracerouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTracerouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_traceroute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTracerouteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.traceRouteHeader;
            View traceRouteHeader = ViewBindings.findChildViewById(rootView, id);
            if (traceRouteHeader == null) {
                break missingId;
            }
            TraceRouteHeaderBinding binding_traceRouteHeader = TraceRouteHeaderBinding.bind(traceRouteHeader);
            id = R.id.traceRoutePager;
            ViewPager traceRoutePager = ViewBindings.findChildViewById(rootView, id);
            if (traceRoutePager == null) {
                break missingId;
            }
            return new ActivityTracerouteBinding((LinearLayout) rootView, binding_traceRouteHeader,
                    traceRoutePager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
