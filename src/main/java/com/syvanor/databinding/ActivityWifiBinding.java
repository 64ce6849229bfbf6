/*
 * View binding of activity_wifi: band and sort choices, the combine switch, the signal plot and
 * the list of networks, inside a pull-to-refresh layout.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.androidplot.xy.XYPlot;

import com.syvanor.R;

public final class ActivityWifiBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final Spinner bandSpinner;
    @NonNull
    public final CheckBox combineCheckBox;
    @NonNull
    public final Spinner sortSpinner;
    @NonNull
    public final XYPlot wifiPlot;
    @NonNull
    public final RecyclerView wifiRecyclerView;

    private ActivityWifiBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Spinner bandSpinner, @NonNull CheckBox combineCheckBox, @NonNull Spinner sortSpinner, @NonNull XYPlot wifiPlot, @NonNull RecyclerView wifiRecyclerView) {
        this.rootView = rootView;
        this.bandSpinner = bandSpinner;
        this.combineCheckBox = combineCheckBox;
        this.sortSpinner = sortSpinner;
        this.wifiPlot = wifiPlot;
        this.wifiRecyclerView = wifiRecyclerView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bandSpinner;
            Spinner bandSpinner = ViewBindings.findChildViewById(rootView, id);
            if (bandSpinner == null) {
                break missingId;
            }
            id = R.id.combineCheckBox;
            CheckBox combineCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (combineCheckBox == null) {
                break missingId;
            }
            id = R.id.sortSpinner;
            Spinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
            if (sortSpinner == null) {
                break missingId;
            }
            id = R.id.wifiPlot;
            XYPlot wifiPlot = ViewBindings.findChildViewById(rootView, id);
            if (wifiPlot == null) {
                break missingId;
            }
            id = R.id.wifiRecyclerView;
            RecyclerView wifiRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (wifiRecyclerView == null) {
                break missingId;
            }
            return new ActivityWifiBinding((SwipeRefreshLayout) rootView, bandSpinner, combineCheckBox, sortSpinner, wifiPlot, wifiRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
