/*
 * Binds a draggable tool row: the root LinearLayout, the label TextView and the drag-handle
 * ImageView are all casts of the MenuHostHelper binding's fields, so those fields must hold views
 * of these types.
 */
package com.syvanor.adapters.viewholders

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.MenuHostHelper
import androidx.recyclerview.widget.RecyclerView

import com.syvanor.ui.list.ItemTouchHelperViewHolder

class ToolViewHolder(binding: MenuHostHelper) : RecyclerView.ViewHolder(binding.mOnInvalidateMenuCallback as LinearLayout),
    ItemTouchHelperViewHolder {
    val textView: TextView = binding.mProviderToLifecycleContainers as TextView
    val dragHandle: ImageView = binding.mMenuProviders as ImageView
}
