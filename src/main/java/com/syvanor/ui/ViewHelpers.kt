/*
 * The app's view and menu helpers: view lookups for the hand-written bindings, and the option-menu
 * helpers of result rows. Each add*Option puts one or more rows into a SelectionDialog; each row runs
 * a ContextMenuStringAction (or another Runnable) that opens the matching screen with the address or
 * host name as its input.
 */
package com.syvanor.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.syvanor.R
import com.syvanor.isPrivateIP
import com.syvanor.activities.BaseActivity
import com.syvanor.activities.afterTextChanged
import com.syvanor.activities.onEnterPressedAction
import com.syvanor.data.LocationObject
import com.syvanor.data.PortInfo
import com.syvanor.ui.dialog.ContextMenuStringAction
import com.syvanor.ui.dialog.PortInfoAction

object ViewHelpers {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /** Ping, traceroute, port scan, reverse IP, Shodan (public addresses only) and copy, for each address. */
    @JvmStatic
    fun addOptionsFromIPs(context: Context, builder: SelectionDialog, ips: List<String>) {
        for (ip in ips) {
            addPingOption(context, builder, ip, null)
            builder.addOption(R.drawable.ic_svg_trace, ContextMenuStringAction(0, context, ip), context.getString(R.string.menu_traceroute, ip))
            addScanOption(context, builder, ip, null)
            addReverseIPOption(context, builder, ip)
            if (!isPrivateIP(ip)) {
                builder.addOption(R.drawable.ic_svg_shodan, ContextMenuStringAction(2, context, ip), "Shodan: $ip")
            }
            addClipboardOption(context, builder, ip)
        }
    }

    /** Ping, traceroute, port scan, DNS, whois and copy, for each host name. */
    @JvmStatic
    fun addOptionsFromHostnames(context: Context, builder: SelectionDialog, hostnames: List<String>) {
        for (host in hostnames) {
            addPingOption(context, builder, null, host)
            builder.addOption(R.drawable.ic_svg_trace, ContextMenuStringAction(0, context, host), context.getString(R.string.menu_traceroute, host))
            addScanOption(context, builder, null, host)
            builder.addOption(R.drawable.ic_svg_dns, ContextMenuStringAction(5, context, host), context.getString(R.string.menu_dns, host))
            builder.addOption(R.drawable.ic_svg_whois, ContextMenuStringAction(6, context, host), context.getString(R.string.menu_whois, host))
            addClipboardOption(context, builder, host)
        }
    }

    /** Opens the ping screen on the address, else on the host name. */
    @JvmStatic
    fun addPingOption(context: Context, builder: SelectionDialog, ip: String?, hostname: String?) {
        val target = if (ip.isNullOrEmpty()) hostname else ip
        if (target.isNullOrEmpty()) return
        val intent = Intent(context, com.syvanor.activities.PingActivity::class.java)
            .putExtra("ARG_IP", ip).putExtra("ARG_HOSTNAME", hostname)
        builder.addOption(R.drawable.ic_svg_ping, Runnable { context.startActivity(intent) }, context.getString(R.string.menu_ping, target))
    }

    /** Opens the port scanner on the address, else on the host name. */
    @JvmStatic
    fun addScanOption(context: Context, builder: SelectionDialog, ip: String?, hostname: String?) {
        val target = if (ip.isNullOrEmpty()) hostname else ip
        if (target.isNullOrEmpty()) return
        builder.addOption(R.drawable.ic_svg_scan, Runnable { context.startActivity(createLinkIP(context, target)) }, context.getString(R.string.menu_scan, target))
    }

    @JvmStatic
    fun addReverseIPOption(context: Context, builder: SelectionDialog, ip: String?) {
        if (ip.isNullOrEmpty()) return
        builder.addOption(R.drawable.ic_svg_reverse_ip, ContextMenuStringAction(4, context, ip), context.getString(R.string.menu_reverse_ip, ip))
    }

    /** Shows the location in a maps app; nothing for a missing location. */
    @JvmStatic
    fun addLocationOption(context: Context, builder: SelectionDialog, location: LocationObject?) {
        if (location == null) return
        val url = "https://www.google.com/maps/search/?api=1&query=${location.latLng()}"
        builder.addOption(R.drawable.ic_svg_location, ContextMenuStringAction(7, context, url), context.getString(R.string.menu_location, location.locationText()))
    }

    @JvmStatic
    fun addClipboardOption(context: Context, builder: SelectionDialog, text: String?) {
        if (text.isNullOrEmpty()) return
        builder.addOption(R.drawable.ic_svg_copy, ContextMenuStringAction(3, context, text), context.getString(R.string.menu_copy, text))
    }

    @JvmStatic
    fun addBrowserOption(context: Context, builder: SelectionDialog, url: String) {
        builder.addOption(R.drawable.ic_svg_browser, ContextMenuStringAction(7, context, url), context.getString(R.string.menu_browser, url))
    }

    /** The host-name menu of one host. */
    @JvmStatic
    fun createContextMenuHostname(context: Context, hostname: String): SelectionDialog {
        val builder = SelectionDialog(context)
        addOptionsFromHostnames(context, builder, listOf(hostname))
        return builder
    }

    /** A menu that opens the intent under the title, and offers to copy the value when there is one. */
    @JvmStatic
    fun createContextCopyOrIntent(activity: BaseActivity, value: String?, title: String, intent: Intent): SelectionDialog {
        val builder = SelectionDialog(activity)
        builder.addOption(R.drawable.ic_svg_browser, Runnable { safeStartActivity(activity, intent) }, title)
        addClipboardOption(activity, builder, value)
        return builder
    }

    /** The menu of a port row: search the port, open its service (when it has a URI), view its certificate, copy. */
    @JvmStatic
    fun createContextMenu(activity: BaseActivity, info: PortInfo): SelectionDialog {
        val builder = SelectionDialog(activity)
        builder.addOption(R.drawable.ic_svg_browser, PortInfoAction(activity, info, 0), activity.getString(R.string.menu_search_port, info.portNo.toString()))
        // Only a port with a known service has a URI to open, as the row's service-name tap
        if (info.servesURI() != null) builder.addOption(R.drawable.ic_svg_browser, PortInfoAction(activity, info, 1), activity.getString(R.string.menu_open_service))
        builder.addOption(R.drawable.ic_svg_scan, PortInfoAction(activity, info, 2), activity.getString(R.string.menu_certificate))
        addClipboardOption(activity, builder, "${info.ip}:${info.portNo}")
        return builder
    }

    /** Clicks the listener with the field when Enter or the keyboard action is pressed. */
    @JvmStatic
    fun onEnterPressedAction(view: TextView, listener: View.OnClickListener) = view.onEnterPressedAction { listener.onClick(view) }

    @JvmStatic
    fun afterTextChanged(view: TextView, action: (String) -> Unit) = view.afterTextChanged(action)
}
