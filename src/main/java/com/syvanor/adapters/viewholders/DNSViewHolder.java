/*
 * Holds a row built from a RowDnsBinding, using the binding's rootView as the item view.
 */
package com.syvanor.adapters.viewholders;

import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.databinding.RowDnsBinding;

public final class DNSViewHolder extends RecyclerView.ViewHolder {
    public final RowDnsBinding binding;

    public DNSViewHolder(RowDnsBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
