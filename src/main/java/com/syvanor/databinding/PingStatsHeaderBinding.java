/*
 * View binding of ping_stats_header, the min/avg/max header of the ping result card. The release
 * build had merged it under okhttp3.Dispatcher (classId 27); the ping screen reads its views by the
 * merged field names: executorServiceOrNull = the root FrameLayout, readyAsyncCalls = maxPingText,
 * runningAsyncCalls = minPingText, runningSyncCalls = pingMillisText.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PingStatsHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout executorServiceOrNull;
    @NonNull
    public final TextView readyAsyncCalls;
    @NonNull
    public final TextView runningAsyncCalls;
    @NonNull
    public final TextView runningSyncCalls;
    public final int classId;

    public PingStatsHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView maxPingText,
            @NonNull TextView minPingText, @NonNull TextView pingMillisText, int classId) {
        this.executorServiceOrNull = rootView;
        this.readyAsyncCalls = maxPingText;
        this.runningAsyncCalls = minPingText;
        this.runningSyncCalls = pingMillisText;
        this.classId = classId;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return executorServiceOrNull;
    }
}
