/*
 * Binds a draggable tool row: the root LinearLayout, the label TextView and the drag-handle
 * ImageView are the views of RowToolBinding, so those fields must hold views
 * of these types.
 */
package com.syvanor.adapters.viewholders

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvanor.databinding.RowToolBinding
import com.syvanor.ui.list.ItemTouchHelperViewHolder

class ToolViewHolder(binding: RowToolBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout),
    ItemTouchHelperViewHolder {
    val textView: TextView = binding.toolTitle
    val dragHandle: ImageView = binding.dragHandle
    /** The label colours of the layout, given back to a row that is no longer the active tool. */
    val defaultTextColors: ColorStateList = textView.textColors
}
