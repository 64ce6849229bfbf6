/*
 * View binding of ping_stats_header, the min/avg/max header of the ping result card: the root
 * FrameLayout and the max, min and average ping texts.
 */
package com.syvanor.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PingStatsHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView maxPingText;
    @NonNull
    public final TextView minPingText;
    @NonNull
    public final TextView pingMillisText;

    public PingStatsHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView maxPingText,
            @NonNull TextView minPingText, @NonNull TextView pingMillisText) {
        this.rootView = rootView;
        this.maxPingText = maxPingText;
        this.minPingText = minPingText;
        this.pingMillisText = pingMillisText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
