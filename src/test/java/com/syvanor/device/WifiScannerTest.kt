/*
 * Wi-Fi scanner: the networks of the WifiManager's scan results are listed with band,
 * channel and encryption, sorted as chosen and plotted; and the rules behind it: encryption from the
 * capabilities, band and channel from the frequency, band filter, combining and sort orders.
 */
package com.syvanor.device

import android.Manifest
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.androidplot.xy.XYPlot
import com.syvanor.R
import com.syvanor.activities.WifiActivity
import com.syvanor.adapters.WiFiSorting
import com.syvanor.adapters.WifiFilterSorting
import com.syvanor.data.EncryptionType
import com.syvanor.data.Frequency
import com.syvanor.data.WifiNetwork
import com.syvanor.waitFor
import com.syvanor.texts
import com.syvanor.layOut
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WifiScannerTest {
    @Suppress("DEPRECATION")
    private fun scanResult(ssid: String, bssid: String, caps: String, level: Int, mhz: Int) = ScanResult().apply {
        SSID = ssid
        BSSID = bssid
        capabilities = caps
        this.level = level
        frequency = mhz
    }

    @Test
    fun listsSortsAndPlotsTheScannedNetworks() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
            scanResult("Home", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]", -45, 5180),
            scanResult("Cafe", "aa:bb:cc:00:00:02", "[ESS]", -70, 2437),
            scanResult("Lab", "aa:bb:cc:00:00:03", "[RSN-SAE-CCMP][ESS]", -60, 5975),
        ))
        val activity = Robolectric.buildActivity(WifiActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.wifiRecyclerView)
        val plot = activity.findViewById<XYPlot>(R.id.wifiPlot)
        fun shown(): List<String> {
            return layOut(list).map { texts(it.itemView).joinToString("|") }
        }

        // strongest first at the start
        assertEquals(listOf(
            "Home|-45 dBm|aa:bb:cc:00:00:01|5 GHz|Ch 36|WPA2-PSK",
            "Lab|-60 dBm|aa:bb:cc:00:00:03|6 GHz|Ch 5|WPA3-SAE",
            "Cafe|-70 dBm|aa:bb:cc:00:00:02|2.4 GHz|Ch 6|Open",
        ), shown())

        val sort = activity.findViewById<Spinner>(R.id.sortSpinner)
        assertEquals("Name", sort.adapter.getItem(1))
        sort.setSelection(1)
        waitFor { shown().takeIf { it.first().startsWith("Cafe") } }
        assertEquals(listOf("Cafe", "Home", "Lab"), shown().map { it.substringBefore('|') })

        // one peak per network, at its frequency and as high as its signal
        val series = plot.registry.seriesList
        assertEquals(listOf("Cafe", "Home", "Lab"), series.map { it.title })
        assertEquals(listOf(2437, -70), listOf(series[0].getX(1).toInt(), series[0].getY(1).toInt()))
        assertEquals(listOf(5975, -60), listOf(series[2].getX(1).toInt(), series[2].getY(1).toInt()))
    }

    @Test
    fun encryptionComesFromTheCapabilities() {
        val cases = mapOf(
            "[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]" to EncryptionType.WPA2_PSK,
            "[RSN-PSK+SAE-CCMP][ESS]" to EncryptionType.WPA3_SAE,
            "[WPA2-EAP-CCMP][ESS]" to EncryptionType.WPA2_EAP,
            "[WPA-PSK-TKIP][ESS]" to EncryptionType.WPA_PSK,
            "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]" to EncryptionType.WPA2_PSK,
            "[WEP][ESS]" to EncryptionType.WEP,
            "[ESS]" to EncryptionType.OPEN,
            "" to EncryptionType.OPEN,
        )
        for ((caps, type) in cases) assertEquals(caps, type, WifiNetwork.encryptionOf(caps))
        assertEquals(EncryptionType.UNKNOWN, WifiNetwork.encryptionOf(null))
    }

    @Test
    fun bandAndChannelFollowTheFrequency() {
        val cases = listOf(
            2412 to "2.4 GHz 1", 2472 to "2.4 GHz 13", 2484 to "2.4 GHz 14",
            5180 to "5 GHz 36", 5825 to "5 GHz 165",
            5935 to "6 GHz 2", 5955 to "6 GHz 1", 7115 to "6 GHz 233",
            60480 to "60480 MHz 0",
        )
        for ((mhz, expected) in cases) {
            val network = WifiNetwork("n", "b", -50, mhz, EncryptionType.OPEN)
            assertEquals("$mhz", expected, "${network.bandLabel} ${network.channel}")
        }
    }

    @Test
    fun filterCombinesAndSorts() {
        val all = listOf(
            WifiNetwork("Home", "h24", -70, 2412, EncryptionType.WPA2_PSK),
            WifiNetwork("Home", "h5", -50, 5180, EncryptionType.WPA2_PSK),
            WifiNetwork("cafe", "c", -40, 2462, EncryptionType.OPEN),
            WifiNetwork("Lab", "l", -60, 5975, EncryptionType.WPA3_SAE),
        )
        fun shown(freq: Frequency, combine: Boolean, sorting: WiFiSorting) =
            WifiFilterSorting(freq, combine, sorting).apply(all).map { it.bssid + if (it.count > 1) "x${it.count}" else "" }

        assertEquals(listOf("c", "h5", "l", "h24"), shown(Frequency.UNKNOWN, false, WiFiSorting.SIGNAL))
        assertEquals(listOf("c", "h24", "h5", "l"), shown(Frequency.UNKNOWN, false, WiFiSorting.SSID))
        assertEquals(listOf("h24", "c", "h5", "l"), shown(Frequency.UNKNOWN, false, WiFiSorting.CHANNEL))
        assertEquals(listOf("c", "h24"), shown(Frequency.TWO_FOUR_GHZ, false, WiFiSorting.SIGNAL))
        assertEquals(listOf("l"), shown(Frequency.SIX_GHZ, false, WiFiSorting.SIGNAL))
        // combining keeps the strongest of each name, after the band filter
        assertEquals(listOf("c", "h5x2", "l"), shown(Frequency.UNKNOWN, true, WiFiSorting.SIGNAL))
        assertEquals(listOf("c", "h24"), shown(Frequency.TWO_FOUR_GHZ, true, WiFiSorting.SIGNAL))
    }
}
