/*
 * Lists tools in a RecyclerView in ascending order and highlights the tool whose class matches the
 * adapter's class. When an ItemTouchHelper is assigned, pressing a row's drag handle starts a
 * drag. Each row's text gets a click listener built from the tool, the host and whether the
 * row is active.
 */
package com.syvanor.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.activities.BaseActivity
import com.syvanor.adapters.viewholders.DrawerHost
import com.syvanor.adapters.viewholders.ToolClickListener
import com.syvanor.adapters.viewholders.ToolViewHolder
import com.syvanor.data.Tool
import com.syvanor.databinding.RowToolBinding

class ToolAdapter(
	val context: BaseActivity,
	val tools: List<Tool>,
	val cls: Class<out Activity?>?,
	val drawerHost: DrawerHost?
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
	/** The start screen's list: no row is the current screen, and a tap starts the tool directly. */
	constructor(context: BaseActivity, tools: List<Tool>) : this(context, tools, null, null)

	/**
	 * Sorted into a separate mutable list, so orders 3, 1, 2 show as 1, 2, 3 and the tools list
	 * itself is left as passed in.
	 */
	var toolList: ArrayList<Tool> = ArrayList(tools.sortedBy { it.order })

	var mItemTouchHelper: ItemTouchHelper? = null

	/**
	 * Read only while binding, so the adapter must rebind rows before handles appear or disappear.
	 */
	var dragEnabled = false
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	override fun getItemCount() = toolList.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return ToolViewHolder(RowToolBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.row_tool, parent, false)))
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val viewHolder = holder as ToolViewHolder
		val tool = toolList[position]
		val dragEnabled = dragEnabled
		val isActive: Boolean = this.cls == tool.cls
		val textView = viewHolder.textView
		if (isActive) {
			viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.left_menu_bg_active))
			textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
		}
		// A recycled row may have shown the active tool before, so others get the plain look back.
		if (!isActive) {
			viewHolder.itemView.background = null
			textView.setTextColor(viewHolder.defaultTextColors)
		}
		viewHolder.dragHandle.visibility = if (dragEnabled) View.VISIBLE else View.GONE


		textView.text = tool.title
		textView.setCompoundDrawablesWithIntrinsicBounds(tool.drawable, 0, 0, 0)
		textView.setOnClickListener(
			ToolClickListener(
				context,
				tool,
				drawerHost,
				isActive,
			)
		)
		// The handle listener is attached only if the helper was set before the row was bound.
		if (mItemTouchHelper != null) {
			viewHolder.dragHandle.setOnTouchListener { _, motionEvent ->
				if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
					mItemTouchHelper?.startDrag(viewHolder)
				}
				// Returning false leaves the touch unconsumed, so other handlers still see it.
				false
			}
		}
	}

	/**
	 * The id is the position, so an item's id changes when it moves.
	 */
	override fun getItemId(i: Int) = i.toLong()

	/**
	 * Moves a dragged row from one place to another and renumbers every tool's order to its new
	 * place, so lists built later keep it.
	 */
	fun onItemMove(from: Int, to: Int): Boolean {
		if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
		toolList.add(to, toolList.removeAt(from))
		toolList.forEachIndexed { index, tool -> tool.order = index }
		notifyItemMoved(from, to)
		return true
	}
}
