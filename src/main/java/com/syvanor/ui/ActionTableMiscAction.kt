/*
 * Dispatches a click on classId to one of three actions: an options dialog for an address and
 * hostname pair, passing the device's active connection to a callback, or a copy-or-open dialog
 * for a text and an intent. The meaning of first and second changes with each branch, so callers
 * must pair them with the matching classId.
 */
package com.syvanor.ui

import android.content.Context
import android.content.Intent


import com.syvanor.activities.BaseActivity
import com.syvanor.adapters.InfoType
import com.syvanor.data.DeviceData
import com.syvanor.helpers.ConnectionType
import com.stealthcopter.networktools.IPTools


internal class ActionTableMiscAction(
    private val first: Any?,
    private val classId: Int,
    private val second: Any?,
) : (Context, String?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        context: Context,
        name: String?,
    ) {
        when (classId) {
            0 -> {
                val builder =
                    SelectionDialog(context)
                val ip = first as String?
                if (ip != null) {
                    ViewHelpers.addOptionsFromIPs(context, builder, listOf(ip))
                }
                val hostname = second as String?
                if (hostname != null && !IPTools.isIPv4Address(hostname) &&
                    !IPTools.isIPv6Address(
                        hostname,
                    )
                ) {
                    ViewHelpers.addOptionsFromHostnames(context, builder, listOf(hostname))
                }
                builder.show()
            }

            1 -> {
                val item = (first as DeviceData).activeConnection
                val function = second as ((InfoType) -> Unit)?
                when (item) {
                    ConnectionType.MOBILE -> function?.invoke(InfoType.MOBILE)
                    ConnectionType.WIFI -> function?.invoke(InfoType.WIFI)
                    ConnectionType.ETHERNET -> function?.invoke(InfoType.ETHERNET)
                    else -> {}
                }
            }

            else -> {
                val title = first as String
                val intent = second as Intent
                // The context must be a BaseActivity here, and name is passed on only in this
                // branch.
                ViewHelpers.createContextCopyOrIntent(context as BaseActivity, name, title, intent).show()
            }
        }
    }
}
