/*
 * Builds and shows an options dialog from a list when invoked: classId 0 treats the items as
 * hostnames and skips a null or empty list, while any other classId treats them as IP addresses.
 */
package com.syvanor.ui

import android.content.Context



internal class ActionTableOptionsAction(
    private val classId: Int,
    private val items: List<String>?,
) : (Context, String?) -> Unit {
    override fun invoke(
        context: Context,
        name: String?,
    ) {
        when (classId) {
            0 -> {
                if (!items.isNullOrEmpty()) {
                    val builder =
                        SelectionDialog(context)
                    ViewHelpers.addOptionsFromHostnames(context, builder, items)
                    builder.show()
                }
            }

            else -> {
                val builder =
                    SelectionDialog(context)
                // Here items must be non-null, since the !! throws on null before any option is
                // added.
                ViewHelpers.addOptionsFromIPs(context, builder, items!!)
                builder.show()
            }
        }
    }
}
