/*
 * Binds a trace row to its SixViewBinding binding, whose rootView must be the row's LinearLayout,
 * and keeps the Settings taken from App.get().
 */
package com.syvanor.adapters.viewholders

import android.widget.LinearLayout

import com.syvanor.databinding.SixViewBinding
import androidx.recyclerview.widget.RecyclerView

import com.syvanor.Settings

import com.syvanor.App

class TraceViewHolder(binding: SixViewBinding) : RecyclerView.ViewHolder(binding.rootView as LinearLayout) {
    val binding: SixViewBinding = binding
    val settings: Settings = App.get().settings
}
