/*
 * Holds a RowWhoisBinding and uses its rootView as the row's item view.
 */
package com.syvanor.adapters.viewholders;

import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.databinding.RowWhoisBinding;

public final class WhoisViewHolder extends RecyclerView.ViewHolder {
    public final RowWhoisBinding binding;

    public WhoisViewHolder(RowWhoisBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
