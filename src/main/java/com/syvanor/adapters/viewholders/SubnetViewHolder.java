/*
 * A row holder whose root is the rootView field of a SixViewBinding binding, cast to LinearLayout.
 * It caches the Settings object once, when the holder is built.
 */
package com.syvanor.adapters.viewholders;

import android.widget.LinearLayout;

import com.syvanor.databinding.SixViewBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvanor.App;
import com.syvanor.Settings;


public final class SubnetViewHolder extends RecyclerView.ViewHolder {
    public final SixViewBinding binding;
    public final Settings settings;

    public SubnetViewHolder(SixViewBinding binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
        // Settings is fetched once per holder, so a later replacement of the object returned by
        // get() is not seen by this holder.
        this.settings = App.get().settings;
    }
}
