/*
 * The export text of a traceroute: one row per hop (hop, IP, hostname, location, ping) in the
 * format picked in the export dialog, which is saved as the last choice.
 */
package com.syvanor.helpers.trace

import android.app.Activity
import com.syvanor.Settings
import com.syvanor.data.TraceObj
import com.syvanor.helpers.sharing.ExportType
import com.syvanor.helpers.sharing.createExportString

fun ExportType.export(@Suppress("UNUSED_PARAMETER") activity: Activity, traceObjs: ArrayList<TraceObj>): String {
    Settings.saveExportType(ordinal)
    val rows = traceObjs.map {
        listOf(it.hop, it.ip, it.hostname, it.locationObject?.takeIf { l -> l.hasGoodLocation() }?.locationText(), it.pingResult?.timeTaken)
    }
    return createExportString("Traceroute Results", listOf("Hop", "IP", "Hostname", "Location", "Ping (ms)"), rows, this)
}
