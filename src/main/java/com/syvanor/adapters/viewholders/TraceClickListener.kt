/*
 * Turns a tap on a TraceObj row into an action. The hop's ip and hostname go either straight to
 * createLinkIP, or to a series of ViewHelpers helpers that each add an option to one shared
 * SelectionDialog. That dialog is shown only after every option has been added.
 */
package com.syvanor.adapters.viewholders

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.syvanor.ui.ViewHelpers

import com.syvanor.R
import com.syvanor.data.TraceObj
import com.syvanor.ui.dialog.ContextMenuStringAction

import com.syvanor.ui.createLinkIP

import com.syvanor.isPrivateIP
import com.syvanor.ui.SelectionDialog

// classId 0 opens the port scanner for the hop, anything else shows its context menu
class TraceClickListener(
    private val context: Context,
    private val obj: TraceObj,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val ip = obj.ip
                context.startActivity(createLinkIP(context, ip))
            }
            else -> {
                // A single builder collects every option below, and nothing is shown until show()
                // runs at the end.
                val builder = SelectionDialog(context)
                ViewHelpers.addPingOption(context, builder, obj.ip, obj.hostname)
                ViewHelpers.addScanOption(context, builder, obj.ip, obj.hostname)
                ViewHelpers.addReverseIPOption(context, builder, obj.ip)
                val ip = obj.ip
                // Shodan lookup only makes sense for public addresses
                if (!isPrivateIP(ip)) {
                    val ipString = "Shodan: $ip"
                    builder.addOption(
                        R.drawable.ic_svg_shodan,
                        ContextMenuStringAction(2, context, ip),
                        ipString
                    )
                }
                ViewHelpers.addLocationOption(context, builder, obj.locationObject)
                ViewHelpers.addClipboardOption(context, builder, obj.ip)
                // The IP is always offered for copying, while the hostname gets a second clipboard
                // option only when TextUtils.isEmpty finds it neither null nor empty.
                if (!TextUtils.isEmpty(obj.hostname)) {
                    ViewHelpers.addClipboardOption(
                        context, builder, obj.hostname
                    )
                }
                builder.show()
            }
        }
    }
}
