/*
 * A Wi-Fi row holder. Alongside the binding, it builds one margin layout-params object per holder,
 * wrap-content in both directions with horizontal margins of micro_padding.
 */
package com.syvanor.adapters.viewholders;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.R;
import com.syvanor.databinding.RowWifiBinding;

public final class WifiViewHolder extends RecyclerView.ViewHolder {
    public final RowWifiBinding binding;
    public final ViewGroup.MarginLayoutParams chipLayoutParams;

    public WifiViewHolder(RowWifiBinding binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
        this.chipLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        // getDimension returns pixels as a float, and the cast truncates it. For example, 4.5
        // becomes 4 on both sides.
        int padding = (int) itemView.getContext().getResources().getDimension(R.dimen.micro_padding);
        this.chipLayoutParams.setMargins(padding, 0, padding, 0);
    }
}
