/*
 * Action attached to a result card row, chosen by kind and called with a context and an optional
 * text. Kinds 0 and 3 fill a SelectionDialog with IP options for the stored value and show it, and
 * kinds 1 and 2 show the hostname context menu for it. Kind 4 offers a clipboard option, and any
 * other kind hands a one-item list to actionIPsClick.
 */
package com.syvanor.activities

import android.content.Context
import com.syvanor.ui.ViewHelpers
import com.syvanor.ui.actionIPsClick
import com.syvanor.isNotNullOrEmpty
import com.syvanor.ui.SelectionDialog

internal class IpContextAction(
    private val value: String,
    private val kind: Int
) :
    Function2<Context, String?, Unit> {
    override fun invoke(context: Context, text: String?) {
        when (kind) {
            0 -> {
                val list = listOf(value)
                val builder = SelectionDialog(context)
                ViewHelpers.addOptionsFromIPs(context, builder, list)
                builder.show()
            }

            1 -> ViewHelpers.createContextMenuHostname(context, value)
                .show()

            2 -> ViewHelpers.createContextMenuHostname(context, value)
                .show()

            3 -> {
                val list = listOf(value)
                val builder = SelectionDialog(context)
                ViewHelpers.addOptionsFromIPs(context, builder, list)
                builder.show()
            }

            4 -> {
                // The stored value wins over text; e.g. an empty value with text set uses text,
                // and when both are null or empty nothing is shown.
                val selected = if (value.isNotNullOrEmpty()) {
                    value
                } else if (text.isNotNullOrEmpty()) {
                    text!!
                } else {
                    null
                }
                selected?.let {
                    val builder = SelectionDialog(context)
                    ViewHelpers.addClipboardOption(context, builder, selected)
                    builder.show()
                }
            }

            else -> {
                // Same choice as kind 4; with neither value nor text present, no action runs.
                val selected = if (value.isNotNullOrEmpty()) {
                    value
                } else if (text.isNotNullOrEmpty()) {
                    text!!
                } else {
                    null
                }
                selected?.let {
                    actionIPsClick(listOf(it)).invoke(context, text)
                }
            }
        }
    }
}
