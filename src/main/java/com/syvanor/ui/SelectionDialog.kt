/*
 * Supplies rows for a selection list from the row_select_dialog layout. When cacheBuilder.tags
 * holds a drawable resource ID for a row's position, a tinted icon is added at the left of that
 * row.
 */
package com.syvanor.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.syvanor.R
import okhttp3.CacheControl
import okhttp3.Request

class SelectionDialogArrayAdapter(context: Context, private val cacheBuilder: Request.Builder) : ArrayAdapter<Any>(
    context,
    R.layout.row_select_dialog,
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent)
        // Rows past the end of the tags list get no icon; the list must hold Int resource IDs, or
        // the cast throws.
        if (position < (cacheBuilder.tags as ArrayList<*>).size) {
            val drId = (cacheBuilder.tags as ArrayList<*>)[position] as Int
            // If the drawable is missing, getDrawable returns null and the !! below throws.
            val imgIcon = ContextCompat.getDrawable(context, drId)
            val color = NavUtils.getColor(context, R.color.iconColor)
            val res = CacheControl.Companion.wrap(imgIcon!!)
            // res is tinted with iconColor using SRC_ATOP, so the icon keeps its shape while its
            // colour is replaced.
            DrawableCompat.setTint(res, color)
            DrawableCompat.setTintMode(res, PorterDuff.Mode.SRC_ATOP)
            // The row layout's root must be a TextView, since the icon is attached as its left
            // compound drawable.
            val textView = v as TextView
            textView.setCompoundDrawablesWithIntrinsicBounds(res, null, null, null)
        }
        return v
    }
}
