/*
 * Whois against the local stand-in server: a known domain lists its fields and share sends
 * them; an empty field, an IP address and a second lookup while one runs are refused; a blank field
 * keeps no tap of a recycled row; bracketed "[Key] value" records are parsed, and an unknown domain
 * gives its error and frees the screen.
 */
package com.syvanor.lookup

import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.WhoisLookupActivity
import com.syvanor.waitFor
import com.syvanor.waitForMessage
import com.syvanor.serveLocally
import com.syvanor.sharedText
import android.util.Pair
import com.syvanor.adapters.WhoisAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WhoisLookupTest {
    private lateinit var activity: WhoisLookupActivity
    private val field get() = activity.findViewById<EditText>(R.id.hostNameText)
    private val button get() = activity.findViewById<Button>(R.id.btnWhoisLookup)
    private val list get() = activity.findViewById<RecyclerView>(R.id.whoisRecyclerView)

    @Before
    fun start() {
        serveLocally()
        activity = Robolectric.buildActivity(WhoisLookupActivity::class.java).setup().get()
    }

    /** Points whois at a local gate that answers one request with the local server's answer once released. */
    private fun holdWhoisAnswer(): CountDownLatch {
        val server = Settings.getPrefs().getString("URL_WHOIS", null)!!
        val release = CountDownLatch(1)
        val gate = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            gate.use {
                it.accept().use { socket ->
                    val request = socket.getInputStream().bufferedReader()
                    val host = request.readLine().split(" ")[1].substringAfterLast('/')
                    while (!request.readLine().isNullOrEmpty()) { }
                    release.await(20, TimeUnit.SECONDS)
                    val body = URL(server + host).readBytes()
                    socket.getOutputStream().write(
                        "HTTP/1.1 200 OK\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray() + body)
                }
            }
        }
        Settings.getPrefs().edit().putString("URL_WHOIS", "http://127.0.0.1:${gate.localPort}/api/whois/").commit()
        return release
    }

    private fun lookUp(host: String): List<String> {
        field.setText(host)
        button.performClick()
        return waitFor { shownRows(list).takeIf { button.isEnabled && it.isNotEmpty() } }
    }

    @Test
    fun knownDomainListsItsFieldsAndShareSendsThem() {
        val rows = lookUp("example.com")
        assertEquals(listOf("Domain Name: EXAMPLE.COM", "Registry Domain ID: 0001_DOMAIN_COM-STANDIN",
            "Registrar WHOIS Server: whois.registrar.example", "Registrar URL: http://registrar.example"), rows.take(4))
        assertTrue("Name Server: NS2.EXAMPLE.NET" in rows)
        // 12 fields and the last-update line; the footer after "--" is not read
        assertEquals(13, rows.size)
        assertTrue(rows.last(), rows.last().startsWith(">>> Last update of whois database: "))

        shadowOf(activity).clickMenuItem(R.id.menu_share)
        assertTrue(sharedText(activity).startsWith("Domain Name EXAMPLE.COM\nRegistry Domain ID 0001_DOMAIN_COM-STANDIN\n"))
    }

    @Test
    fun emptyFieldIpAddressAndSecondLookupAreRefused() {
        button.performClick()
        waitForMessage(activity, "Requires hostname")
        field.setText("192.0.2.10")
        button.performClick()
        waitForMessage(activity, "Requires a hostname not an IP address")
        assertEquals(null, list.adapter)

        // the first lookup's answer is held back until the second one has been refused
        val release = holdWhoisAnswer()
        field.setText("example.org")
        button.performClick()
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitForMessage(activity, "Already running, please wait")
        release.countDown()
        assertEquals("Domain Name: example.org", waitFor { shownRows(list).firstOrNull() })
    }

    @Test
    fun aBlankFieldKeepsNoTapOfTheRowItsViewShowedBefore() {
        val adapter = WhoisAdapter(activity, arrayListOf(Pair("Registrar", "Acme"), Pair("Remarks", " ")), 0)
        val holder = adapter.createViewHolder(android.widget.FrameLayout(activity), 0)
        adapter.bindViewHolder(holder, 0)
        assertTrue(holder.itemView.hasOnClickListeners())
        adapter.bindViewHolder(holder, 1)
        assertFalse(holder.itemView.hasOnClickListeners())
    }

    @Test
    fun bracketRecordsAreParsedAndAnUnknownDomainFreesTheScreen() {
        // "%%" lines are comments; "[Key]   value" lines give Key and the trimmed value
        assertEquals(listOf("Domain Name: EXAMPLE.JP", "Registrant: Example Registrant", "Name Server: ns1.example.com",
            "Name Server: ns2.example.net", "Created on: 2001/01/01", "Status: Active"), lookUp("example.jp").take(6))

        field.setText("nosuch.example")
        button.performClick()
        waitForMessage(activity, "Error looking up hostname")
        assertTrue(button.isEnabled)
        assertEquals("Domain Name: example.org", lookUp("example.org").first())
    }
}
