/*
 * Builds the export text for a finished ping once the user picks an export type in the dialog
 * opened by PingActivity.doExport. It saves the chosen type's ordinal in settings, turns the
 * result into key/value rows and passes title, headers and rows to Trace.createExportString, whose
 * return value becomes the result of invoke.
 */
package com.syvanor.activities

import com.syvanor.helpers.sharing.createExportString
import com.syvanor.data.LocationObject
import com.syvanor.data.PingResultWrapper
import com.syvanor.helpers.sharing.ExportType

/**
 * Both casts in invoke require the activity to be a PingActivity and exportData a
 * PingResultWrapper.
 */
class PingExportHandler(private val activity: BaseActivity, private val exportData: Any) :
    Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        val exportType = value as ExportType
        with(activity as PingActivity) {
            settings.saveExportType(exportType.ordinal)
            val pingResult = exportData as PingResultWrapper

            // mutableMapOf keeps insertion order, so rows follow this listing, with Location and
            // LatLng appended last.
            val resultsMap = mutableMapOf(
                Pair("IPv4 Address", pingResult.ipv4),
                Pair("IPv6 Address", pingResult.ipv6),
                Pair("Hostname", pingResult.hostname),
                Pair("Canonical Hostname", pingResult.canonicalHostname),
                Pair("Ping Average", pingResult.averagePingStr()),
                Pair("Ping Minimum", pingResult.minPingStr()),
                Pair("Ping Maximum", pingResult.maxPingStr()),
                Pair("Packets", pingResult.totalPings),
                Pair("Packets Lost", pingResult.packetsLost()),
                Pair("Packets Lost Percent", pingResult.packetsLossPercent()),
            )
            // Location rows need both a location object and hasGoodLocation.
            pingResult.locationObject?.let {
                if (it.hasGoodLocation()) {
                    val locationObject: LocationObject? = pingResult.locationObject
                    locationObject?.let {
                        resultsMap.put("Location", it.locationText())
                        resultsMap.put("LatLng", it.latLng())
                    }
                }
            }
            val title = "Ping Results for ${pingResult.ip}"
            val headers = listOf("Key", "Value")
            val rows = resultsMap.entries.map { listOf(it.key, it.value) }

            return createExportString(title, headers, rows, exportType)
        }
    }
}
