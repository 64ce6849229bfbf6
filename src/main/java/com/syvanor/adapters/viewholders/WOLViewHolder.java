/*
 * Holds a row whose item view is the url field of a Request$Builder binding, cast to LinearLayout.
 */
package com.syvanor.adapters.viewholders;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.Request$Builder;

public final class WOLViewHolder extends RecyclerView.ViewHolder {
    public final Request$Builder binding;

    public WOLViewHolder(Request$Builder binding) {
        super((LinearLayout) binding.url);
        this.binding = binding;
    }
}
