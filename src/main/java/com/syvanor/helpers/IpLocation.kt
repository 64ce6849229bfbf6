/*
 * IP geolocation over HTTP: asks the geolocation service (base URL from the settings,
 * ServiceUrls.geo) where an address is, and reads its JSON answer into a LocationObject. Private
 * and reserved addresses (LAN, loopback, link-local, multicast, unspecified) are answered here as
 * the service would answer them, without a request. The service's answers are kept in the app's
 * location cache (a KeyValueCache, written to LOCATIONS.txt), so they outlast a restart.
 */
package com.syvanor.helpers

import com.google.gson.Gson
import com.syvanor.App
import com.syvanor.data.LocationObject
import com.syvanor.helpers.http.ServiceUrls
import com.syvanor.helpers.http.urlToString
import java.net.Inet6Address
import java.net.InetAddress

/** The location of this address, or null when it is no address or the service gave no answer; useCache reuses earlier answers. */
fun String?.ipToLocation(useCache: Boolean): LocationObject? {
    val ip = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val address = try {
        InetAddress.getByName(ip)
    } catch (e: Exception) {
        return null
    }
    return when {
        address.isSiteLocalAddress || (address is Inet6Address && (address.address[0].toInt() and 0xFE) == 0xFC) ->
            LocationObject(status = "fail", message = "private range", query = ip)
        address.isLoopbackAddress || address.isLinkLocalAddress || address.isAnyLocalAddress || address.isMulticastAddress ->
            LocationObject(status = "fail", message = "reserved range", query = ip)
        else -> {
            val locationCache = App.instance.cacheHelper.locations
            val cached = if (useCache) locationCache[ip] else null
            val text = cached ?: (ServiceUrls.geo + ip).urlToString() ?: return null
            val answer = try {
                Gson().fromJson(text, LocationObject::class.java)
            } catch (e: Exception) {
                null
            } ?: return null
            if (useCache && cached == null) locationCache.put(ip, text)
            answer
        }
    }
}
