/*
 * DNS lookup against the local stand-in server: a known name lists its records sorted
 * and the export holds them, exhaustive mode asks type by type, an unknown name and an empty field
 * give their messages, a failing fetch its error; and how the service's JSON answer is grouped.
 */
package com.syvanor.lookup

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.DNSLookupActivity
import com.syvanor.helpers.network.DNSFetchException
import com.syvanor.helpers.network.dnsLookupGoogle
import com.syvanor.helpers.network.parseDNSResponse
import com.syvanor.waitFor
import com.syvanor.waitForMessage
import com.syvanor.serveLocally
import com.syvanor.sharedText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DnsLookupTest {
    private lateinit var activity: DNSLookupActivity
    private val field get() = activity.findViewById<EditText>(R.id.hostNameText)
    private val button get() = activity.findViewById<Button>(R.id.btnDNSLookup)

    @Before
    fun start() {
        serveLocally()
        activity = Robolectric.buildActivity(DNSLookupActivity::class.java).setup().get()
    }

    private fun lookUp(host: String): List<String> {
        field.setText(host)
        button.performClick()
        return waitFor { shownRows(activity.findViewById<RecyclerView>(R.id.dnsRecyclerView)).takeIf { button.isEnabled && it.isNotEmpty() } }
    }

    private val exampleCom = listOf("A 192.0.2.10", "AAAA 2001:db8::10", "CAA 0 issue \"letsencrypt.org\"",
        "MX 10 mail.example.com.", "NS ns1.example.com.", "NS ns2.example.net.",
        "SOA ns1.example.com. hostmaster.example.com. 2026121801 7200 3600 1209600 3600", "TXT v=spf1 mx -all")

    @Test
    fun knownNameListsItsRecordsSortedAndTheExportHoldsThem() {
        assertEquals(exampleCom, lookUp("example.com"))
        // the zone holds 8.8.8.8 before 8.8.4.4: values are sorted within their type
        assertEquals(listOf("A 8.8.4.4", "A 8.8.8.8", "AAAA 2001:4860:4860::8888"), lookUp("dns.google"))

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        waitFor { toolbar.menu.findItem(R.id.menu_share)?.takeIf { it.isVisible } }
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertEquals("DNS Results\n\nType\tValue\nA\t8.8.4.4\nA\t8.8.8.8\nAAAA\t2001:4860:4860::8888", sharedText(activity))
    }

    @Test
    fun exhaustiveModeAsksTypeByType() {
        Settings.getPrefs().edit().putBoolean("DNS_EXHAUSTIVE", true).commit()
        // asked for "all", the service gives an alias its CNAME alone; asked type by type it follows it
        assertEquals(exampleCom.take(3) + "CNAME example.com." + exampleCom.drop(3), lookUp("www.example.com"))
    }

    @Test
    fun unknownNameShowsNotFound() {
        assertEquals(listOf("! Domain name not found", "! No DNS records found"), lookUp("nosuch.example"))
    }

    @Test
    fun emptyFieldCannotStartALookup() {
        assertFalse(button.isEnabled)
        field.setText("example.com")
        assertTrue(button.isEnabled)
        field.setText("")
        assertFalse(button.isEnabled)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitForMessage(activity, "Requires hostname")
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.dnsRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun failingFetchShowsItsErrorAndFreesTheButton() {
        Settings.getPrefs().edit().putString("URL_DNS", "http://127.0.0.1:1/resolve").commit()
        field.setText("example.com")
        button.performClick()
        waitForMessage(activity, "Error: fetching DNS records")
        assertTrue(button.isEnabled)
    }

    @Test
    fun answersAreGroupedByTypeName() {
        val r = parseDNSResponse("""{"Status":0,"Answer":[{"name":"a.","type":1,"TTL":5,"data":"10.0.0.2"},
            {"name":"a.","type":64,"TTL":5,"data":"1 ."},{"name":"a.","type":1,"TTL":5,"data":"10.0.0.1"}]}""")
        // an unnamed type keeps its number; sorting the values is the screen's job
        assertEquals(mapOf("64" to listOf("1 ."), "A" to listOf("10.0.0.2", "10.0.0.1")), r.results)
        assertEquals(0, r.status)
        val notFound = parseDNSResponse("""{"Status":3}""")
        assertTrue(notFound.isEmpty && notFound.status == 3)
        assertEquals(-1, parseDNSResponse("").status)
        // a refused query (400 for an unknown type) raises with its HTTP status
        val e = runCatching { dnsLookupGoogle("example.com", "NOSUCHTYPE") }.exceptionOrNull()
        assertTrue(e is DNSFetchException && e.message == "400")
    }
}
