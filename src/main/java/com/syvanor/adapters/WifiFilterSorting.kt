/*
 * Immutable value holding a Wi-Fi frequency filter, a flag for combining networks and a sort
 * order, compared by value as a data class.
 */
package com.syvanor.adapters

import com.syvanor.data.Frequency

data class WifiFilterSorting(val freq: Frequency, val combineNetworks: Boolean, val sorting: WiFiSorting)
