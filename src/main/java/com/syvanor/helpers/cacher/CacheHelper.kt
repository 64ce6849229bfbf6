/*
 * Holds the app's four input histories, one ValueCache each, and the location cache (a
 * KeyValueCache that ipToLocation fills), built once by App. R8 had merged it into
 * okhttp3.Request.Builder; the fields keep the names the callers read: method = IPv4 addresses,
 * headers = IPv6 addresses, url = MAC addresses, body = host names.
 */
package com.syvanor.helpers.cacher

import android.content.Context

class CacheHelper(context: Context) {
    val method = ValueCache(context, "IPS.txt")
    val headers = ValueCache(context, "IPV6S.txt")
    val url = ValueCache(context, "MACS.txt")
    val body = ValueCache(context, "HOSTNAMES.txt")
    val locations = KeyValueCache(context)
}
