/*
 * Binds a trace row to its TooltipPopup binding, whose mContext must be the row's LinearLayout,
 * and keeps the Settings taken from App.Companion.get().
 */
package com.syvanor.adapters.viewholders

import android.widget.LinearLayout

import com.syvanor.databinding.TooltipPopup
import androidx.recyclerview.widget.RecyclerView

import com.syvanor.Settings

import com.syvanor.App

class TraceViewHolder(binding: TooltipPopup) : RecyclerView.ViewHolder(binding.mContext as LinearLayout) {
    val binding: TooltipPopup = binding
    val settings: Settings = App.Companion.get().settings
}
