/*
 * Immutable value holding a Wi-Fi frequency filter, a flag for combining networks and a sort
 * order, compared by value as a data class.
 */
package com.syvanor.adapters

import com.syvanor.data.Frequency
import com.syvanor.data.WifiNetwork

data class WifiFilterSorting(val freq: Frequency, val combineNetworks: Boolean, val sorting: WiFiSorting) {
    /**
     * The networks of band freq (UNKNOWN stands for every band), with networks of the same SSID
     * combined into their strongest one when combineNetworks is set, in the order of sorting.
     */
    fun apply(networks: List<WifiNetwork>): List<WifiNetwork> {
        var list = networks.filter { freq == Frequency.UNKNOWN || it.band == freq }
        if (combineNetworks) {
            list = list.groupBy { it.ssid }.values.map { same -> same.maxByOrNull { it.level }!!.copy(count = same.size) }
        }
        return when (sorting) {
            WiFiSorting.SIGNAL -> list.sortedByDescending { it.level }
            WiFiSorting.SSID -> list.sortedBy { it.ssid.lowercase() }
            WiFiSorting.CHANNEL -> list.sortedBy { it.frequency }
        }
    }
}
