/*
 * The local-network screen: a custom network 127.0.0.0/29 saved in the dialog is scanned and
 * listed with ping times and the count, and exported; deleting one of two custom networks scans the
 * other, deleting the last scans none; an empty name or a /8 is refused; a
 * device's vendor comes from the MAC table; the range expansion the scan rests on.
 */
package com.syvanor.lan

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.stealthcopter.networktools.subnet.Device
import com.syvanor.App
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.LocalNetworkActivity
import com.syvanor.data.NetworkInterfaceObj
import com.syvanor.getIpAddressesFromRanges
import com.syvanor.idle
import com.syvanor.lookup.shownRows
import com.syvanor.viewmodel.LocalNetworkViewModel
import com.syvanor.viewmodel.SubnetScanListener
import com.syvanor.waitFor
import com.syvanor.sharedText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress

/** Runs the block on a worker thread (Room refuses the main thread) and returns its value. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    Thread { result = runCatching(block) }.apply { start(); join(20_000) }
    return result!!.getOrThrow()
}

@RunWith(RobolectricTestRunner::class)
class LocalNetworkTest {
    private val activity = Robolectric.buildActivity(LocalNetworkActivity::class.java).setup().get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.subnetLayout)
    private val count get() = activity.findViewById<TextView>(R.id.textDevicesCount).text.toString()

    /** Opens the custom-network dialog from the settings button, fills it in and taps Save. */
    private fun saveNetwork(name: String, ip: String, prefix: String): android.app.Dialog {
        activity.findViewById<View>(R.id.localSettingsButton).performClick()
        return ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.networkNameEditText).setText(name)
            findViewById<EditText>(R.id.networkIpEditText).setText(ip)
            findViewById<EditText>(R.id.networkNetmaskEditText).setText(prefix)
            findViewById<View>(R.id.saveButton).performClick()
        }
    }

    @Test
    fun customNetworkIsScannedListedWithPingTimesAndExported() {
        saveNetwork("lab", "127.0.0.0", "29")
        waitFor { count.takeIf { it == "6 devices found" } }
        val ips = (1..6).map { "127.0.0.$it" }
        val rows = shownRows(list)
        assertEquals(6, rows.size)
        rows.forEachIndexed { i, row ->
            assertTrue(row, row.startsWith(ips[i] + " ") && Regex("\\d+\\.\\d ms").containsMatchIn(row))
        }

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        waitFor { toolbar.menu.findItem(R.id.menu_share)?.takeIf { it.isVisible } }
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        val lines = sharedText(activity).lines()
        assertEquals(listOf("Local network 127.0.0.0/29", "", "IP\tHostname\tMAC\tVendor\tPing (ms)"), lines.take(3))
        val cells = lines.drop(3).map { it.split('\t') }
        assertEquals(ips, cells.map { it[0] })
        // each row holds the time its ping took
        assertTrue(cells.all { it[4].toFloat() > 0f })
    }

    @Test
    fun deletingACustomNetworkScansTheOneLeftAndTheLastScansNone() {
        saveNetwork("lab", "127.0.0.0", "29")
        waitFor { count.takeIf { it == "6 devices found" } }
        saveNetwork("lab2", "127.0.1.0", "30")
        waitFor { count.takeIf { it == "2 devices found" } }
        fun delete(name: String) {
            activity.showCustomNetworkDialog(Settings.getCustomNetworks().first { it.name == name })
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteButton).performClick()
        }

        delete("lab2")
        waitFor { count.takeIf { it == "6 devices found" } }
        assertEquals((1..6).map { "127.0.0.$it" }, shownRows(list).map { it.substringBefore(' ') })

        delete("lab")
        repeat(30) { idle(); Thread.sleep(100) }
        val spinner = activity.findViewById<Spinner>(R.id.networkSpinner)
        assertEquals("none", (spinner.selectedItem as NetworkInterfaceObj).name)
        assertEquals(emptyList<String>(), shownRows(list))
    }

    @Test
    fun customNetworkWithoutNameOrWithSlash8IsRefused() {
        val empty = saveNetwork("", "127.0.0.0", "29")
        assertEquals("Error", empty.findViewById<EditText>(R.id.networkNameEditText).error)
        assertTrue(empty.isShowing)
        val wide = saveNetwork("big", "10.0.0.0", "8")
        assertEquals("Error", wide.findViewById<EditText>(R.id.networkNetmaskEditText).error)
        assertTrue(wide.isShowing)
        assertTrue(Settings.getCustomNetworks().isEmpty())
    }

    @Test
    fun deviceVendorComesFromTheMacTable() {
        val macs = App.instance.db.macDao()
        waitFor { offMain { macs.count() }.takeIf { it > 0 } }
        val vm = ViewModelProvider(activity)[LocalNetworkViewModel::class.java]
        val net = NetworkInterfaceObj("lab", "127.0.0.0", 29, true)
        vm._localNetworkResult.value = com.syvanor.data.LocalNetworkResult(net)
        val device = Device(InetAddress.getByName("127.0.0.3")).apply { mac = "b8:27:eb:12:34:56"; time = 1.5f }
        // the scan reports a host from its own thread, as SubnetDevices does
        offMain { SubnetScanListener(net, vm, "127.0.0.1", 0L).onDeviceFound(device) }
        val row = waitFor { shownRows(list).firstOrNull() }
        assertTrue(row, row.contains("B8:27:EB:12:34:56") && row.contains("Raspberry Pi Foundation"))
        // the lookup takes any spelling of the MAC; too short or unknown prefixes have no vendor
        assertEquals(listOf("Raspberry Pi Foundation", null, null),
            offMain { listOf("b827eb000001", "b8:27", "02:00:00:00:00:01").map(macs::lookupVendor) })
    }

    @Test
    fun rangesExpandToTheirHostAddresses() {
        assertEquals((1..6).map { "127.0.0.$it" }, getIpAddressesFromRanges("127.0.0.5/29"))
        // /31 and /32 keep every address; a range and a single address, comma-separated
        assertEquals(listOf("10.0.0.0", "10.0.0.1"), getIpAddressesFromRanges("10.0.0.1/31"))
        assertEquals(listOf("10.0.0.7"), getIpAddressesFromRanges("10.0.0.7/32"))
        assertEquals(listOf("10.0.0.254", "10.0.0.255", "10.0.1.0", "192.168.0.1"),
            getIpAddressesFromRanges("10.0.0.254-10.0.1.0, 192.168.0.1"))
        for (bad in listOf("10.0.0.0/33", "300.0.0.1/24", "10.0.0.1-host", "example.com")) {
            assertTrue(bad, runCatching { getIpAddressesFromRanges(bad) }.exceptionOrNull() is IllegalArgumentException)
        }
    }
}
