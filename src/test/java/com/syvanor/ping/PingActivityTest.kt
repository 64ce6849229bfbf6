/*
 * The ping screen as a user drives it: ICMP to 127.0.0.1 fills the card and min/avg/max, the
 * button's method icon on the left in a right-to-left layout, the errors of an empty, unknown host or bad port, export of a finished ping in its three forms, and
 * HTTP/TCP (pro only) against a local HTTP server and a local listening port.
 */
package com.syvanor.ping

import android.view.View
import android.view.WindowManager
import android.widget.*
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.sun.net.httpserver.HttpServer
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.*
import com.syvanor.idle
import com.syvanor.waitFor
import com.syvanor.viewsOf
import com.syvanor.rows
import com.syvanor.sharedText
import com.syvanor.ui.dialog.BottomDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class PingActivityTest {
    @After
    fun noPro() = Ui.setPro(false)

    private fun open() = Robolectric.buildActivity(PingActivity::class.java).setup().get()

    private fun host(a: PingActivity) = a.findViewById<AppCompatAutoCompleteTextView>(R.id.hostNameText)
    private fun button(a: PingActivity) = a.findViewById<MaterialButton>(R.id.btnPing)

    /** Types the host and taps the body of the ping button. */
    private fun ping(a: PingActivity, target: String) {
        host(a).setText(target)
        Ui.tap(button(a), 1f)
    }

    private fun awaitDone(a: PingActivity): Map<String, String> {
        val holder = a.findViewById<View>(R.id.pingResultHolder)
        waitFor("a complete ping", 30) { button(a).text == "Ping" && "Packets Received" in rows(holder) }
        return rows(holder)
    }

    /** Picks a method from the popup that a release on the button's trailing icon (at x) opens. */
    private fun pickMethod(a: PingActivity, itemId: Int, x: Float = button(a).width - 1f) {
        Ui.tap(button(a), x)
        idle()
        val wm = Shadow.extract<ShadowWindowManagerImpl>(a.getSystemService(WindowManager::class.java))
        val list = wm.views.map { viewsOf<ListView>(it).firstOrNull() }.last { it != null }!!
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItemImpl).itemId == itemId }
        list.performItemClick(null, pos, 0)
        idle()
    }

    @Test
    fun icmpPingOfLoopbackFillsTheCardWithRepliesAndMinAvgMax() {
        val a = open()
        ping(a, "127.0.0.1")
        val r = awaitDone(a)
        assertEquals("ICMP", r["Type"])
        assertEquals("127.0.0.1", r["IPv4 (active)"])
        assertEquals("10/10 (0% Loss)", r["Packets Received"])
        assertTrue(a.findViewById<TextView>(R.id.pingMillisText).text.matches(Regex("\\d+\\.\\d\\d")))
        assertTrue(a.findViewById<TextView>(R.id.minPingText).text.matches(Regex("Min: \\d+\\.\\d\\d ms")))
        assertTrue(a.findViewById<TextView>(R.id.maxPingText).text.matches(Regex("Max: \\d+\\.\\d\\d ms")))
    }

    @Test
    fun rightToLeftTheIconOnTheLeftOpensTheMethodsAndTheRestPings() {
        Settings.prefs.edit().putString("NO_PINGS", "2").commit()
        val a = open()
        a.applicationInfo.flags = a.applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL
        button(a).layoutDirection = View.LAYOUT_DIRECTION_RTL
        idle()
        pickMethod(a, R.id.menu_ping_icmp, 1f)
        host(a).setText("127.0.0.1")
        Ui.tap(button(a), button(a).width - 1f)
        assertEquals("2/2 (0% Loss)", awaitDone(a)["Packets Received"])
    }

    @Test
    fun emptyAndUnknownHostShowTheirErrors() {
        val a = open()
        ping(a, "")
        assertEquals(a.getString(R.string.error_hostname), host(a).error)
        assertEquals("Ping", button(a).text)

        ping(a, "no-such-host.invalid")
        waitFor("the unknown-host error", 30) { host(a).error == a.getString(R.string.error_unknown_host) }
        waitFor("the button to return", 30) { button(a).text == "Ping" }
        assertTrue(rows(a.findViewById(R.id.pingResultHolder)).isEmpty())
    }

    @Test
    fun exportOfAFinishedPingGivesTextCsvAndJson() {
        Settings.prefs.edit().putString("NO_PINGS", "2").commit()
        val a = open()
        val share = { a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_share) }
        idle()
        assertTrue(!share().isVisible)
        ping(a, "127.0.0.1")
        awaitDone(a)
        waitFor("the share item") { share().isVisible }

        fun export(position: Int): String {
            a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_share, 0)
            idle()
            val dialog = ShadowDialog.getLatestDialog() as BottomDialog
            val radios = dialog.findViewById<RadioGroup>(R.id.radioGroupHolder)!!
            assertEquals(3, radios.childCount)
            radios.getChildAt(position).performClick()
            dialog.findViewById<View>(R.id.btnPositive)!!.performClick()
            idle()
            return sharedText(a)
        }

        val text = export(0)
        assertTrue(text.startsWith("Ping Results for 127.0.0.1"))
        for (row in listOf("IPv4 Address\t127.0.0.1", "Packets\t2", "Packets Lost\t0", "Ping Average\t", "Ping Maximum\t")) assertTrue(row, text.contains(row))

        val csv = export(1).lines()
        assertEquals("Key,Value", csv[0])
        assertEquals("IPv4 Address,127.0.0.1", csv[1])
        assertTrue(csv.contains("Packets,2"))
        assertEquals(1, Settings.exportType) // the choice is saved

        val json = JSONObject(export(2))
        assertEquals("Ping Results for 127.0.0.1", json.getString("title"))
        val results = json.getJSONArray("results")
        assertEquals("IPv4 Address", results.getJSONObject(0).getString("Key"))
        assertEquals("127.0.0.1", results.getJSONObject(0).getString("Value"))
        assertEquals(10, results.length())
    }

    @Test
    fun httpAndTcpNeedProThenPingLocalServers() {
        val a = open()
        val title = a.title
        pickMethod(a, R.id.menu_ping_tcp)
        waitFor("the pro message") { Ui.showsText(a, a.getString(R.string.pro_version_required)) }
        assertEquals(View.GONE, a.findViewById<View>(R.id.portText).visibility)
        assertEquals(title, a.title)
        a.finish()

        Ui.setPro(true)
        Settings.prefs.edit().putString("NO_PINGS", "2").commit()
        val b = open()
        val port = b.findViewById<AppCompatAutoCompleteTextView>(R.id.portTextEditText)
        pickMethod(b, R.id.menu_ping_tcp)
        assertEquals("Ping (TCP)", b.title)
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.portText).visibility)
        for (bad in listOf("", "0", "70000")) {
            port.setText(bad)
            port.error = null
            ping(b, "127.0.0.1")
            assertEquals("Invalid port", port.error)
        }

        ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")).use { listening ->
            port.setText(listening.localPort.toString())
            ping(b, "127.0.0.1")
            val r = awaitDone(b)
            assertEquals("TCP", r["Type"])
            assertEquals("2/2 (0% Loss)", r["Packets Received"])
        }

        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        server.createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
        server.start()
        try {
            pickMethod(b, R.id.menu_ping_http)
            assertEquals("Ping (HTTP)", b.title)
            port.setText(server.address.port.toString())
            ping(b, "127.0.0.1")
            val r = awaitDone(b)
            assertEquals("HTTP", r["Type"])
            assertEquals("204", r["Status Code"])
            assertEquals("2/2 (0% Loss)", r["Packets Received"])
        } finally {
            server.stop(0)
        }
    }
}
