/*
 * Keeps a RowWhoisBinding so a plain text row can be filled, with its rootView as the item view.
 */
package com.syvanor.adapters.viewholders;

import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.databinding.RowWhoisBinding;

public final class SimpleTextViewHolder extends RecyclerView.ViewHolder {
    public final RowWhoisBinding binding;

    public SimpleTextViewHolder(RowWhoisBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
