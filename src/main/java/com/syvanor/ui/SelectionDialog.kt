/*
 * Supplies rows for a selection list from the row_select_dialog layout. When dialog.tags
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
import android.app.AlertDialog
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.syvanor.R

class SelectionDialogArrayAdapter(context: Context, private val dialog: SelectionDialog) : ArrayAdapter<Any>(
    context,
    R.layout.row_select_dialog,
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent)
        // Rows past the end of the tags list get no icon.
        if (position < dialog.tags.size) {
            val drId = dialog.tags[position]
            // If the drawable is missing, getDrawable returns null and the !! below throws.
            val imgIcon = ContextCompat.getDrawable(context, drId)
            val color = ContextCompat.getColor(context, R.color.iconColor)
            val res = DrawableCompat.wrap(imgIcon!!)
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

/**
 * The option menu of a result row: rows of an icon and a title, each running its action when chosen.
 * tags holds the icons, one per row.
 */
class SelectionDialog(private val context: Context) {
    @JvmField
    val tags = ArrayList<Int>()
    private val titles = ArrayList<String>()
    private val actions = ArrayList<Runnable>()

    fun addOption(@DrawableRes icon: Int, action: Runnable, title: String) {
        tags.add(icon)
        actions.add(action)
        titles.add(title)
    }

    /** Shows the options in a dialog; with no options nothing shows and null is returned. */
    fun show(): AlertDialog? {
        if (titles.isEmpty()) return null
        val adapter = SelectionDialogArrayAdapter(context, this)
        adapter.addAll(titles)
        return AlertDialog.Builder(context).setAdapter(adapter) { _, which -> actions[which].run() }.show()
    }
}
