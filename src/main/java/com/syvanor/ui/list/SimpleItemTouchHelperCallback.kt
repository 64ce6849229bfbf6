/*
 * Drives drag and swipe gestures for a ToolAdapter list through ItemTouchHelper. getMovementFlags
 * allows four-way drag in a grid and vertical drag in a list; swiping is off. onMove has the
 * adapter move the row and renumber the tools' order. onChildDraw moves
 * the view with the finger, fading it while swiped and lifting it above its siblings while
 * dragged; clearView undoes all of that when the gesture ends.
 */
package com.syvanor.ui.list

import android.graphics.Canvas
import android.graphics.Color
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.adapters.ToolAdapter

class SimpleItemTouchHelperCallback(val mAdapter: ToolAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A GridLayoutManager places items in rows and columns, so drag is allowed in all four
        // directions; a plain list drags only up and down.
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // Rows are only dragged, never swiped away
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    // Rows move only when their drag handle starts the drag (after Reorder), never on a long press.
    override fun isLongPressDragEnabled() = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // True tells ItemTouchHelper the adapter moved the item to the target's position.
        return mAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                             actionState: Int, isCurrentlyActive: Boolean) {
        val view = viewHolder.itemView
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            val alpha = 1.0f - Math.abs(dX) / view.width
            // For a 400 px wide view swiped 100 px either way, alpha is 1 - 100/400 = 0.75; at a
            // full width it reaches 0.
            view.alpha = alpha
            view.translationX = dX
        } else {
            if (isCurrentlyActive) {
                // Set the view to the top so it doesn't go below any other elevated views.
                if (view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                    val originalElevation = ViewCompat.getElevation(view)
                    var newElevation = 0f
                    val childCount = recyclerView.childCount
                    for (i in 0 until childCount) {
                        val child = recyclerView.getChildAt(i)
                        if (child == view) {
                            continue
                        }
                        val childElevation = ViewCompat.getElevation(child)
                        if (childElevation > newElevation) {
                            newElevation = childElevation
                        }
                    }
                    // One above the highest sibling elevation, e.g. siblings at 2 and 4 give 5.
                    ViewCompat.setElevation(view, newElevation + 1)
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation)
                }
            }
            view.translationX = dX
            view.translationY = dY
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view = viewHolder.itemView
        // Restore the previous elevation
        (view.getTag(R.id.item_touch_helper_previous_elevation) as? Float)?.let { originalElevation ->
            ViewCompat.setElevation(view, originalElevation)
        }
        // Clearing the tag lets the next drag record a fresh original elevation.
        view.setTag(R.id.item_touch_helper_previous_elevation, null)

        view.translationX = 0f
        view.translationY = 0f
        view.alpha = 1f

        // Only view holders of the ItemTouchHelperViewHolder type get their background reset to
        // transparent.
        if (viewHolder is ItemTouchHelperViewHolder) {
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
