/*
 * Top-level helpers of the result rows and menus: the port-scan intent, a start that survives a
 * missing handler, the row actions that open option menus, the country flag of a row, and two small
 * string checks.
 */
package com.syvanor.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.syvanor.activities.PortScannerActivity
import com.syvanor.data.LocationObject

/** The port-scan screen for an address or host name (extra ARG_IP). */
fun createLinkIP(context: Context, ip: String?): Intent =
    Intent(context, PortScannerActivity::class.java).putExtra("ARG_IP", ip)

/** Starts the intent; a null intent does nothing, and a missing handler gives a toast. */
fun Context.safeStartActivity(intent: Intent?) {
    if (intent == null) return
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "No suitable application found", Toast.LENGTH_SHORT).show()
    }
}

@JvmName("safeStartActivityOf")
fun safeStartActivity(context: Context, intent: Intent?) = context.safeStartActivity(intent)

/** Row action: the option menu of the given addresses. */
fun actionIPsClick(ips: List<String>): (Context, String?) -> Unit = ActionTableOptionsAction(1, ips)

/** Row action: the option menu of the row's own value as an address. */
fun actionIPClick(): ((Context, String?) -> Unit)? = { context, value ->
    if (!value.isNullOrEmpty()) ActionTableOptionsAction(1, listOf(value)).invoke(context, value)
}

/** Row action: a menu offering to copy the row's value. */
fun actionCopyClick(): ((Context, String?) -> Unit)? = { context, value ->
    val builder = SelectionDialog(context)
    ViewHelpers.addClipboardOption(context, builder, value)
    builder.show()
}

/** Row action: the location menu (map, copy coordinates, copy address). */
fun actionMapsClick(location: LocationObject?): ((Context, String?) -> Unit)? = ActionTableLocationAction(0, location)

/** Shows the flag drawable flag_<code> (e.g. flag_de) in the view, or hides the view when there is none. */
fun loadFlag(context: Context, countryCode: String, imageView: ImageView) {
    val id = context.resources.getIdentifier("flag_" + countryCode.lowercase(), "drawable", context.packageName)
    if (id == 0) {
        imageView.visibility = View.GONE
    } else {
        imageView.setImageResource(id)
        imageView.visibility = View.VISIBLE
    }
}

/** "ns1.example.com." -> "ns1.example.com" */
fun removeTrailingDot(s: String): String = s.removeSuffix(".")

fun containsIgnoreCase(s: String, part: String): Boolean = s.contains(part, ignoreCase = true)
