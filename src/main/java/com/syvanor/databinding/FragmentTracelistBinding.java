/*
 * View binding of fragment_tracelist, the List page of the traceroute: the text shown while there
 * are no hops (emptyView) and the hop list (recyclerView). TraceListFragment finds the views and
 * builds it.
 */
package com.syvanor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTracelistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentTracelistBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
