/*
 * Holds a row whose item view is the rootView field of a RowWolBinding, cast to LinearLayout.
 */
package com.syvanor.adapters.viewholders;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.databinding.RowWolBinding;

public final class WOLViewHolder extends RecyclerView.ViewHolder {
    public final RowWolBinding binding;

    public WOLViewHolder(RowWolBinding binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
    }
}
