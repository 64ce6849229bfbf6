/*
 * IP geolocation over HTTP: asks the geolocation service (base URL from the settings,
 * ServiceUrls.geo) where an address is, and reads its JSON answer into a LocationObject. Private
 * and reserved addresses (LAN, loopback, link-local, multicast, unspecified) are answered here as
 * the service would answer them, without a request.
 */
package com.syvanor.helpers

import com.google.gson.Gson
import com.syvanor.data.LocationObject
import com.syvanor.helpers.http.ServiceUrls
import com.syvanor.helpers.http.urlToString
import java.net.Inet6Address
import java.net.InetAddress

private val locationCache = HashMap<String, LocationObject>()

/** The location of this address, or null when it is no address or the service gave no answer; useCache reuses earlier answers. */
fun String?.ipToLocation(useCache: Boolean): LocationObject? {
    val ip = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    if (useCache) synchronized(locationCache) { locationCache[ip] }?.let { return it }
    val address = try {
        InetAddress.getByName(ip)
    } catch (e: Exception) {
        return null
    }
    val location = when {
        address.isSiteLocalAddress || (address is Inet6Address && (address.address[0].toInt() and 0xFE) == 0xFC) ->
            LocationObject(status = "fail", message = "private range", query = ip)
        address.isLoopbackAddress || address.isLinkLocalAddress || address.isAnyLocalAddress || address.isMulticastAddress ->
            LocationObject(status = "fail", message = "reserved range", query = ip)
        else -> (ServiceUrls.geo + ip).urlToString()?.let {
            try {
                Gson().fromJson(it, LocationObject::class.java)
            } catch (e: Exception) {
                null
            }
        } ?: return null
    }
    if (useCache) synchronized(locationCache) { locationCache[ip] = location }
    return location
}
