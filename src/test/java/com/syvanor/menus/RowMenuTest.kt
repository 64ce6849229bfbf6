/*
 * Actions on result rows: a ping result's IPv4 row offers ping, traceroute, scan, reverse
 * IP and copy, traceroute opens the trace screen tracing that address, the host-name row offers DNS
 * and whois, copy fills the clipboard; and the rules behind the menus: Shodan only for public
 * addresses, each option's screen and input, the DNS record and whois field menus.
 */
package com.syvanor.menus

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.PingActivity
import com.syvanor.activities.TraceRouteActivity
import com.syvanor.device.options
import com.syvanor.ui.ActionTableCardView
import com.syvanor.ui.ActionTableCardViewClickListener
import com.syvanor.ui.ViewHelpers
import com.syvanor.ui.SelectionDialog
import com.syvanor.viewmodel.TraceRouteViewModel
import com.syvanor.waitFor
import com.syvanor.viewsOf
import com.syvanor.rowViews
import com.syvanor.rows
import com.syvanor.serveLocally
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RowMenuTest {
    private fun latestMenu(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun pingResultRowsOfferActionsAndTracerouteOpensTheTrace() {
        serveLocally()
        Settings.getPrefs().edit().putString("NO_PINGS", "1").commit()
        val ping = Robolectric.buildActivity(PingActivity::class.java, Intent().putExtra("ARG_HOSTNAME", "localhost")).setup().get()
        val card = viewsOf<ActionTableCardView>(ping.window.decorView).single()
        val rows = waitFor { rowViews(card).takeIf { it.keys.any { k -> k.startsWith("IPv4") } && "Hostname" in it } }

        rows.entries.first { it.key.startsWith("IPv4") }.value.performClick()
        assertEquals(listOf("Ping 127.0.0.1", "Traceroute 127.0.0.1", "Port scan 127.0.0.1", "Reverse IP lookup 127.0.0.1", "Copy 127.0.0.1"),
            options(latestMenu()))
        shadowOf(latestMenu()).clickOnItem(1)
        val traceIntent = shadowOf(ping).nextStartedActivity
        assertEquals(TraceRouteActivity::class.java.name, traceIntent.component!!.className)
        val trace = Robolectric.buildActivity(TraceRouteActivity::class.java, traceIntent).setup().get()
        assertEquals("127.0.0.1", trace.findViewById<TextView>(R.id.hostNameText).text.toString())
        val traceModel = ViewModelProvider(trace).get(TraceRouteViewModel::class.java)
        waitFor { traceModel.traceObjs.value?.firstOrNull { it.ip == "127.0.0.1" } }

        rows.getValue("Hostname").performClick()
        assertEquals(listOf("Ping localhost", "Traceroute localhost", "Port scan localhost", "DNS lookup localhost", "Whois localhost", "Copy localhost"),
            options(latestMenu()))

        rows.entries.first { it.key.startsWith("IPv4") }.value.performClick()
        shadowOf(latestMenu()).clickOnItem(4)
        val clipboard = ping.getSystemService(ClipboardManager::class.java)
        assertEquals("127.0.0.1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        waitFor { viewsOf<TextView>(ping.window.decorView).firstOrNull { it.text.toString() == "Copied to clipboard" } }
    }

    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun ipMenu(activity: Activity, ip: String): List<String> {
        val builder = SelectionDialog(activity)
        ViewHelpers.addOptionsFromIPs(activity, builder, listOf(ip))
        return options(builder.show()!!)
    }

    @Test
    fun shodanIsOfferedForPublicAddressesOnly() {
        val activity = host()
        for (ip in listOf("8.8.8.8", "172.15.255.255", "172.32.0.1", "192.169.0.1", "2001:4860::8888")) {
            assertTrue(ip, "Shodan: $ip" in ipMenu(activity, ip))
        }
        for (ip in listOf("10.1.2.3", "172.16.0.1", "172.31.255.255", "192.168.1.1", "127.0.0.1", "169.254.1.1", "::1", "fe80::1", "fd00::1")) {
            assertFalse(ip, "Shodan: $ip" in ipMenu(activity, ip))
        }
    }

    @Test
    fun eachOptionOpensItsScreenWithTheInput() {
        val activity = host()
        fun choose(menu: AlertDialog?, index: Int): Intent {
            shadowOf(menu).clickOnItem(index)
            return shadowOf(activity).nextStartedActivity
        }
        fun ips() = SelectionDialog(activity).also { ViewHelpers.addOptionsFromIPs(activity, it, listOf("8.8.8.8")) }.show()
        fun hosts() = ViewHelpers.createContextMenuHostname(activity, "example.com").show()
        fun target(i: Intent) = i.component!!.className.substringAfterLast('.') + " " +
            i.extras!!.keySet().sorted().joinToString { "$it=${i.getStringExtra(it)}" }

        assertEquals(listOf("PingActivity ARG_HOSTNAME=null, ARG_IP=8.8.8.8", "PortScannerActivity ARG_IP=8.8.8.8", "ReverseIPLookupActivity ARG_IP=8.8.8.8"),
            listOf(0, 2, 3).map { target(choose(ips(), it)) })
        val shodan = choose(ips(), 4)
        assertEquals(Intent.ACTION_VIEW to "https://www.shodan.io/host/8.8.8.8", shodan.action to shodan.dataString)
        assertEquals(listOf("PingActivity ARG_HOSTNAME=example.com, ARG_IP=null", "DNSLookupActivity ARG_HOSTNAME=example.com", "WhoisLookupActivity ARG_HOSTNAME=example.com"),
            listOf(0, 3, 4).map { target(choose(hosts(), it)) })
    }

    @Test
    fun dnsRecordAndWhoisFieldMenus() {
        val activity = host()
        fun record(type: String, value: String): List<String> {
            ActionTableCardViewClickListener(type, activity, value).onClick(activity.window.decorView)
            return options(latestMenu())
        }
        fun field(label: String, value: String): List<String> {
            ActionTableCardViewClickListener(activity, label, value).onClick(activity.window.decorView)
            return options(latestMenu())
        }
        assertTrue(record("MX", "10 mail.example.com.").containsAll(listOf("DNS lookup mail.example.com", "Whois mail.example.com")))
        val soa = record("SOA", "ns1.example.com. hostmaster.example.com. 1 7200")
        assertTrue(soa.containsAll(listOf("Whois ns1.example.com", "Whois hostmaster.example.com")))
        assertFalse(soa.any { it.startsWith("Copy ns1.example.com. ") })
        assertTrue("Reverse IP lookup 93.184.216.34" in record("A", "93.184.216.34"))
        assertEquals(listOf("Copy v=spf1 -all"), record("TXT", "v=spf1 -all"))

        assertTrue("Whois ns1.example.com" in field("Name Server", "ns1.example.com"))
        assertEquals(listOf("Email", "Copy abuse@example.com"), field("Registrar Abuse Contact Email", "abuse@example.com"))
        assertEquals(listOf("Phone +1.5555550100", "Copy +1.5555550100"), field("Registrar Abuse Contact Phone", "+1.5555550100"))
        assertEquals(listOf("Open https://registrar.example", "Copy https://registrar.example"), field("Registrar URL", "https://registrar.example"))
    }
}
