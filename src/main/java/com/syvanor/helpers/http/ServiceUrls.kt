/*
 * Base URLs of the outside HTTP services, each a setting (prefs key URL_*) whose default is the
 * service the app was made for. Tests and the start command point them at the local stand-in server
 * (stubs/stubserver/LocalServicesServer.pointSettingsAt). Callers append the query:
 * dns + "?name=N&type=T" (DNS JSON), whois + host (raw whois text), reverseIp + ip (host names, one a
 * line), geo + ip (geolocation JSON: status, country, countryCode, city, lat, lon, isp, query; "fail"
 * with message "private range"/"reserved range"), speedTest + "/__down?bytes=N" and "/__up".
 */
package com.syvanor.helpers.http

import com.syvanor.Settings

object ServiceUrls {
    val dns: String get() = url("URL_DNS", "https://dns.google/resolve")
    val whois: String get() = url("URL_WHOIS", "https://lookup-api.example/api/whois/")
    val reverseIp: String get() = url("URL_REVERSE_IP", "https://lookup-api.example/api/reverseip/")
    val geo: String get() = url("URL_GEO", "https://lookup-api.example/api/geo/")
    val speedTest: String get() = url("URL_SPEEDTEST", "https://speed.cloudflare.com")

    private fun url(key: String, default: String): String = Settings.getPrefs().getString(key, default) ?: default
}
