/*
 * Wake-on-LAN as a user drives it: waking 127.0.0.1 sends the chosen number of magic packets to a
 * local UDP listener; a bad MAC, port 0 or a host name sends nothing; a saved device is renamed
 * and deleted through its row menu.
 */
package com.syvanor.lan

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.WakeOnLanActivity
import com.syvanor.device.options
import com.syvanor.lookup.shownRows
import com.syvanor.idle
import com.syvanor.waitFor
import com.syvanor.waitForMessage
import com.syvanor.layOut
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class WakeOnLanTest {
    private val activity = Robolectric.buildActivity(WakeOnLanActivity::class.java).setup().get()
    // port 9 (discard), the usual Wake-on-LAN port; a free port where 9 needs privileges
    private val listener = runCatching { DatagramSocket(InetSocketAddress("127.0.0.1", 9)) }
        .getOrElse { DatagramSocket(0, InetAddress.getByName("127.0.0.1")) }.apply { soTimeout = 10_000 }

    @After
    fun close() = listener.close()

    private fun field(id: Int) = activity.findViewById<EditText>(id)
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun fill(mac: String, port: String = listener.localPort.toString(), packets: String = "3") {
        field(R.id.hostNameText).setText("127.0.0.1")
        field(R.id.hostMacAddress).setText(mac)
        field(R.id.hostPort).setText(port)
        field(R.id.wolPacketCount).setText(packets)
        waitFor { activity.findViewById<View>(R.id.btnWake).takeIf { it.isEnabled } }
    }

    private fun receive(): ByteArray? = try {
        DatagramPacket(ByteArray(200), 200).also { listener.receive(it) }.let { it.data.copyOf(it.length) }
    } catch (e: SocketTimeoutException) {
        null
    }

    @Test
    fun wakeSendsTheChosenNumberOfMagicPackets() {
        fill("01-23-45-67-89-ab")
        click(R.id.btnWake)
        val mac = byteArrayOf(0x01, 0x23, 0x45, 0x67, 0x89.toByte(), 0xab.toByte())
        val magic = ByteArray(6) { -1 } + (1..16).fold(ByteArray(0)) { a, _ -> a + mac }
        repeat(3) { assertArrayEquals(magic, receive()) }
        waitForMessage(activity, "Wake on Lan packets broadcast successfully")
        listener.soTimeout = 300
        assertEquals(null, receive())
        assertEquals("3", Settings.getPrefs().getString("NO_WOL_PACKETS", null))
        assertEquals("01:23:45:67:89:AB", field(R.id.hostMacAddress).text.toString())
    }

    @Test
    fun invalidMacAndPortZeroAreRefused() {
        fill("01-23-45-67-89")
        click(R.id.btnWake)
        waitForMessage(activity, "Invalid MAC address")
        fill("01-23-45-67-89-ab", port = "0")
        click(R.id.btnWake)
        waitForMessage(activity, "Invalid port")
        field(R.id.hostNameText).setText("localhost")
        click(R.id.btnSave)
        waitForMessage(activity, "Invalid IP address")
        listener.soTimeout = 500
        assertEquals(null, receive())
        assertTrue(Settings.getSavedWakeOnLanDevices().isEmpty())
    }

    @Test
    fun savedDeviceIsRenamedAndDeleted() {
        val devices = activity.findViewById<RecyclerView>(R.id.wolRecylcerView)
        // twelve bare hex digits are taken as a MAC too
        fill("0123456789ab", port = "9")
        click(R.id.btnSave)
        assertEquals(listOf("127.0.0.1 01:23:45:67:89:AB / 9 Wake"), shownRows(devices))

        fun rowMenu(option: String) {
            layOut(devices)
            devices.getChildAt(0).performClick()
            val menu = ShadowAlertDialog.getLatestAlertDialog()
            shadowOf(menu).clickOnItem(options(menu).indexOf(option))
        }
        rowMenu("Rename")
        val rename = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        rename.findViewById<EditText>(R.id.nameInput)!!.setText("Desk PC")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("Desk PC (127.0.0.1) 01:23:45:67:89:AB / 9 Wake"), shownRows(devices))
        assertEquals(listOf("Desk PC"), Settings.getSavedWakeOnLanDevices().map { it.name })

        rowMenu(activity.getString(R.string.delete))
        idle()
        assertEquals(0, devices.adapter!!.itemCount)
        assertTrue(Settings.getSavedWakeOnLanDevices().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.wolEmptyView).visibility)
    }
}
