/*
 * Holds the app's four input histories, one ValueCache each, and the location cache (a
 * KeyValueCache that ipToLocation fills), built once by App.
 */
package com.syvanor.helpers.cacher

import android.content.Context

class CacheHelper(context: Context) {
    val ipAddresses = ValueCache(context, "IPS.txt")
    val ipv6Addresses = ValueCache(context, "IPV6S.txt")
    val macAddresses = ValueCache(context, "MACS.txt")
    val hostNames = ValueCache(context, "HOSTNAMES.txt")
    val locations = KeyValueCache(context)
}
