/*
 * Reads the device's network state from the platform for the device info screen: the active
 * connection and its link (ConnectivityManager, NetworkCapabilities, LinkProperties; the device's
 * interfaces when the platform gives no link), the Wi-Fi connection (WifiManager), the mobile radio
 * (TelephonyManager; values it refuses without permission stay empty), the VPN flag and RootBeer's
 * root flag. fetchExternalLocation asks the geolocation service (ServiceUrls.geo, no address = the
 * caller) for the external address and its location. Call both off the main thread.
 */
package com.syvanor.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.scottyab.rootbeer.RootBeer
import com.syvanor.data.ActiveLinkInfo
import com.syvanor.data.DeviceData
import com.syvanor.data.LocationObject
import com.syvanor.data.MobileInfo
import com.syvanor.data.WiFiInfo
import com.syvanor.helpers.http.ServiceUrls
import com.syvanor.helpers.http.urlToString
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

@Suppress("DEPRECATION")
fun collectDeviceData(context: Context): DeviceData {
    val data = DeviceData()
    data.hostname = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
    val cm = context.getSystemService(ConnectivityManager::class.java)
    val network = cm?.activeNetwork
    val caps = network?.let { cm.getNetworkCapabilities(it) }
    val netInfo = cm?.activeNetworkInfo
    data.activeConnection = when {
        caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> ConnectionType.WIFI
        caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> ConnectionType.MOBILE
        caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> ConnectionType.ETHERNET
        netInfo?.type == ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
        netInfo?.type == ConnectivityManager.TYPE_MOBILE -> ConnectionType.MOBILE
        netInfo?.type == ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
        else -> ConnectionType.NONE
    }
    data.vpnActive = caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    val link = network?.let { cm.getLinkProperties(it) }
    val addresses = link?.linkAddresses?.map { it.address } ?: interfaceAddresses()
    data.activeLinkInfo = ActiveLinkInfo(
        link?.interfaceName,
        addresses.filterIsInstance<Inet4Address>().map { it.text() },
        addresses.filterIsInstance<Inet6Address>().map { it.text() },
        link?.routes?.filter { it.isDefaultRoute }?.mapNotNull { it.gateway?.text() },
        link?.dnsServers?.map { it.text() },
        netInfo?.state,
    )

    val wifi = context.applicationContext.getSystemService(WifiManager::class.java)?.connectionInfo
    if (wifi != null) {
        val ip = wifi.ipAddress
        data.wifiInfo = WiFiInfo(
            wifi.ssid?.removeSurrounding("\"")?.takeIf { it != WifiManager.UNKNOWN_SSID }, wifi.bssid,
            wifi.rssi.takeIf { it > -127 }, wifi.linkSpeed.takeIf { it > 0 }, wifi.frequency.takeIf { it > 0 },
            if (ip == 0) null else "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}",
            wifi.macAddress,
        )
    }

    val tm = context.getSystemService(TelephonyManager::class.java)
    if (tm != null) {
        val imei = try { tm.imei } catch (e: Exception) { null }
        data.mobileInfo = MobileInfo(imei, tm.networkOperatorName, tm.simOperatorName, tm.networkCountryIso,
            cm?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state)
    }
    data.setRooted(try { RootBeer(context).isRooted } catch (e: Throwable) { null })
    return data
}

/** The external address and its location from the geolocation service, or null when it cannot be reached. */
fun fetchExternalLocation(): LocationObject? {
    val text = ServiceUrls.geo.urlToString() ?: return null
    return try { Gson().fromJson(text, LocationObject::class.java) } catch (e: Exception) { null }
}

/** Addresses of the interfaces that are up; loopback ones only when there are no others. */
private fun interfaceAddresses(): List<InetAddress> {
    val up = try { NetworkInterface.getNetworkInterfaces()?.toList()?.filter { it.isUp } ?: emptyList() } catch (e: Exception) { emptyList() }
    val (loopback, others) = up.partition { it.isLoopback }
    return (others.ifEmpty { loopback }).flatMap { it.inetAddresses.toList() }
}

private fun InetAddress.text(): String = hostAddress?.substringBefore('%') ?: ""
