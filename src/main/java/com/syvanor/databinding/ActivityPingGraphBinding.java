/*
 * Holds direct references to the views of the ping graph screen: the host name, ping times and
 * delay inputs, the continuous checkbox, the plot, and the text fields for packets, average and
 * min/max. All fields are final and set once by the constructor, so the binding stays tied to one
 * inflated view tree for its whole life. getRoot returns the outer LinearLayout that holds them
 * all.
 */
package com.syvanor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButton;
import com.syvanor.R;

public final class ActivityPingGraphBinding implements ViewBinding {
    @NonNull
    public final Button btnPing;
    @NonNull
    public final CheckBox continuousCheckBox;
    @NonNull
    public final AppCompatEditText delayMillis;
    @NonNull
    public final AppCompatAutoCompleteTextView hostNameText;
    @NonNull
    public final XYPlot mySimpleXYPlot;
    @NonNull
    public final LinearLayout pingGraphHolder;
    @NonNull
    public final MaterialButton pingGraphSettingsButton;
    @NonNull
    public final TextView pingInformation;
    @NonNull
    public final TextView pingTextAverage;
    @NonNull
    public final TextView pingTextMinMax;
    @NonNull
    public final TextView pingTextPackets;
    @NonNull
    public final AppCompatEditText pingTimes;
    /**
     * The top of the layout; getRoot returns exactly this instance.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Only stores the given views and neither inflates nor checks them. The NonNull annotations
     * are not enforced at runtime, so a caller must pass views already found in the same inflated
     * tree, or later field accesses may fail.
     */
    public ActivityPingGraphBinding(@NonNull LinearLayout rootView, @NonNull Button btnPing,
            @NonNull CheckBox continuousCheckBox, @NonNull AppCompatEditText delayMillis,
            @NonNull AppCompatAutoCompleteTextView hostNameText, @NonNull XYPlot mySimpleXYPlot,
            @NonNull LinearLayout pingGraphHolder, @NonNull MaterialButton pingGraphSettingsButton,
            @NonNull TextView pingInformation, @NonNull TextView pingTextAverage,
            @NonNull TextView pingTextMinMax, @NonNull TextView pingTextPackets,
            @NonNull AppCompatEditText pingTimes) {
        this.rootView = rootView;
        this.btnPing = btnPing;
        this.continuousCheckBox = continuousCheckBox;
        this.delayMillis = delayMillis;
        this.hostNameText = hostNameText;
        this.mySimpleXYPlot = mySimpleXYPlot;
        this.pingGraphHolder = pingGraphHolder;
        this.pingGraphSettingsButton = pingGraphSettingsButton;
        this.pingInformation = pingInformation;
        this.pingTextAverage = pingTextAverage;
        this.pingTextMinMax = pingTextMinMax;
        this.pingTextPackets = pingTextPackets;
        this.pingTimes = pingTimes;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPingGraphBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_ping_graph, null, false));
    }

    @NonNull
    public static ActivityPingGraphBinding bind(@NonNull View rootView) {
        return new ActivityPingGraphBinding((LinearLayout) rootView, find(rootView, R.id.btnPing),
                find(rootView, R.id.continuousCheckBox), find(rootView, R.id.delayMillis),
                find(rootView, R.id.hostNameText), find(rootView, R.id.mySimpleXYPlot),
                find(rootView, R.id.pingGraphHolder), find(rootView, R.id.pingGraphSettingsButton),
                find(rootView, R.id.pingInformation), find(rootView, R.id.pingTextAverage),
                find(rootView, R.id.pingTextMinMax), find(rootView, R.id.pingTextPackets),
                find(rootView, R.id.pingTimes));
    }

    /** The child with the id, or NullPointerException naming the missing id. */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
