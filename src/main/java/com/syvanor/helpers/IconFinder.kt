/*
 * Chooses a drawable resource id for a device found on the scanned network. getDeviceImage returns
 * a TV or Android phone icon for the device running the app. For any other host it searches the
 * hostname for keywords from hostnameImageHashMap, then the MAC vendor text for keywords from
 * macImageHashMap, and falls back to a generic network icon. Both maps are keyed by drawable id,
 * with arrays of substrings as values, and matching is a plain contains test on lowercased text.
 */
package com.syvanor.helpers

import android.os.Build
import com.syvanor.App
import com.syvanor.R
import com.syvanor.data.SubnetInfo
import java.util.Locale

/**
 * Keywords are matched against the lowercased vendor text in SubnetInfo.macAddressInfo; this map
 * is consulted only when no hostname keyword matched.
 */
val macImageHashMap: HashMap<Int, Array<String>> = hashMapOf(
    R.drawable.ic_svg_iphone to arrayOf("oneplus", "samsung", "htc"),
    R.drawable.ic_svg_router to arrayOf("linksys", "cisco", "ubiquiti"),
    R.drawable.ic_svg_print to arrayOf("brother"),
    R.drawable.ic_svg_speaker to arrayOf("denon"),
    R.drawable.ic_svg_lightbulb to arrayOf("nanoleaf"),
    R.drawable.ic_svg_raspberry_pi to arrayOf("raspberry"),
    R.drawable.ic_svg_cctv to arrayOf("hikvision"),
    R.drawable.ic_svg_smart_home to arrayOf("google", "nest", "xiaomi", "espressif"),
    R.drawable.ic_svg_laptop to arrayOf("dell", "intel", "micro-star", "lg electronics"),
    R.drawable.ic_svg_doorbell_video to arrayOf("universal global scientific")
)

/**
 * Each value lists substrings searched for inside the lowercased hostname, so short keys such as
 * "pc", "tv" or "hub" also hit inside longer words.
 */
val hostnameImageHashMap: HashMap<Int, Array<String>> = hashMapOf(
    R.drawable.ic_svg_iphone to arrayOf("iphone", "ios"),
    R.drawable.ic_svg_laptop to arrayOf("laptop", "netbook", "notebook"),
    R.drawable.ic_blackberry to arrayOf("blackberry"),
    R.drawable.ic_svg_phone_android to arrayOf(
        "android",
        "moto",
        "pixel",
        "samsung",
        "galaxy",
        "huawei",
        "oneplus"
    ),
    R.drawable.ic_svg_tablet to arrayOf("ipad", "tablet", "pad", "kindle"),
    R.drawable.ic_windows to arrayOf("pc", "win", "desktop", "msi", "lenovo"),
    R.drawable.ic_apple to arrayOf("mac", "apple"),
    R.drawable.ic_server_network to arrayOf("server", "nas", "storage", "servin", "synology"),
    R.drawable.ic_svg_print to arrayOf("printer", "epson", "brother", "hp", "canon"),
    R.drawable.ic_svg_raspberry_pi to arrayOf("raspberry", "pihole", "raspberrypi", "rpi"),
    R.drawable.ic_svg_router to arrayOf("ddwrt", "router", "linksys", "cisco", "gateway", "hub", "wifi", "tplink", "netgear", "dlink"),
    R.drawable.ic_svg_tv to arrayOf(
        "chromecast",
        "tv",
        "cast",
        "telly",
        "webOSTV",
        "lg",
        "samsung-tv",
        "sony",
        "vizio",
        "tcl"
    ),
    R.drawable.ic_svg_lightbulb to arrayOf("lamp", "hue", "light", "bulb", "nanoleaf", "hue", "lifx"),
    R.drawable.ic_svg_camera to arrayOf("camera", "cam", "webcam", "arlo", "gopro"),
    R.drawable.ic_svg_home to arrayOf("google-home", "home"),
    R.drawable.ic_svg_amazon to arrayOf("amazon", "fire", "alexa", "echo"),
    R.drawable.ic_svg_speaker to arrayOf("speaker", "sonos", "denon", "avr", "bose"),
    R.drawable.ic_alarm_bell to arrayOf("alarm", "siren"),
    R.drawable.ic_svg_car to arrayOf("tesla", "audi", "bmw", "chevy", "ford", "honda", "toyota", "volvo"),
    R.drawable.ic_svg_chip to arrayOf("esp", "esphome", "microchip"),
    R.drawable.ic_svg_thermostat to arrayOf("thermostat", "nest", "hvac", "heater", "cooler", "aircon", "conditioner", "ecobee"),
    R.drawable.ic_svg_watch to arrayOf("watch", "wearable", "fitbit", "garmin", "samsung-watch", "clock"),
    R.drawable.ic_svg_gaming to arrayOf("xbox", "playstation", "game-console", "steam", "nintendo"),
    R.drawable.ic_svg_doorbell_video to arrayOf("doorbell", "bell", "ring"),
    R.drawable.ic_svg_vacuum to arrayOf("rockrobo", "roomba", "vacuum"),
    R.drawable.ic_svg_linux to arrayOf("ubuntu", "pop-os", "linux", "debian", "fedora", "mint", "redhat", "arch", "manjaro", "centos", "suse", "rhel"),
    R.drawable.ic_svg_lock to arrayOf("lock", "nuki", "august", "schlage", "yale", "nuki"),
    R.drawable.ic_svg_drone to arrayOf("drone", "dji", "parrot"),
    R.drawable.ic_svg_plug to arrayOf("socket", "plug"),
    R.drawable.ic_svg_solar to arrayOf("solar", "pv", "sunenergy"),
    R.drawable.ic_svg_battery to arrayOf("battery")
)

/**
 * Always returns a non-null drawable id; when isDeviceSelf is true, subnetInfo is never read and
 * no keyword matching happens.
 */
fun getDeviceImage(subnetInfo: SubnetInfo, isDeviceSelf: Boolean): Int {
    if (isDeviceSelf) {
        // A device reporting the Android TV system feature gets the TV icon, and every other self
        // device gets the Android phone icon.
        return if (App.instance.packageManager.hasSystemFeature("com.google.android.tv")) {
            R.drawable.ic_svg_tv
        } else if (Build.PRODUCT.contains("_sdk")) {
            R.drawable.ic_svg_phone_android
        } else {
            R.drawable.ic_svg_phone_android
        }
    } else {
        // Stays null until a keyword hits, which is how the MAC pass and the final fallback know
        // that the earlier passes found nothing.
        var hardwareIcon: Int? = null
        val hostname = subnetInfo.hostname
        // The first hostname keyword that matches decides the icon
        if (hostname != null) {
            // Entries are visited in HashMap iteration order, which follows the hashes of the Int
            // keys rather than the written order. For example, "office-samsung-tv" contains both
            // "samsung" (phone) and "tv" (TV), and whichever entry is visited first wins; the
            // labeled break leaves both loops on that first hit.
            hostnameSearch@ for (entry in hostnameImageHashMap) {
                for (key in entry.value) {
                    // Lowercasing with Locale.ROOT keeps the comparison independent of the device
                    // language.
                    if (hostname.lowercase(Locale.ROOT).contains(key)) {
                        hardwareIcon = entry.key
                        break@hostnameSearch
                    }
                }
            }
        }

        // Otherwise fall back to the vendor name of the MAC address
        if (hardwareIcon == null && subnetInfo.macAddressInfo != null) {
            // Copied into a local so the loop below works on a single non-null value.
            val macAddressInfo = subnetInfo.macAddressInfo!!
            macSearch@ for (entry in macImageHashMap) {
                for (key in entry.value) {
                    // Uses the same substring rule as the hostname pass; for example, vendor text
                    // "Raspberry Pi Trading Ltd" lowercases to contain "raspberry" and selects the
                    // Raspberry Pi icon.
                    if (macAddressInfo.lowercase(Locale.ROOT).contains(key)) {
                        hardwareIcon = entry.key
                        break@macSearch
                    }
                }
            }
        }

        // Hosts with no hostname, no vendor text, or no keyword match in either map get the
        // generic network icon.
        return hardwareIcon ?: R.drawable.ic_svg_network

    }

}
