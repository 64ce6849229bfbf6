/*
 * Reverse IP lookup against the local stand-in server: an address that two names point
 * to lists both and exports them; private, loopback and link-local addresses and an empty field are
 * refused; an address no name points to gives "0 results".
 */
package com.syvanor.lookup

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.R
import com.syvanor.activities.ReverseIPLookupActivity
import com.syvanor.waitFor
import com.syvanor.waitForMessage
import com.syvanor.serveLocally
import com.syvanor.sharedText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReverseIpLookupTest {
    private lateinit var activity: ReverseIPLookupActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.reverseIPRecyclerView)
    private val results get() = activity.findViewById<TextView>(R.id.resultsText)

    @Before
    fun serve() = serveLocally()

    private fun open(ip: String?) {
        activity = Robolectric.buildActivity(ReverseIPLookupActivity::class.java, Intent().putExtra("ARG_IP", ip)).setup().get()
    }

    /** Looks the address up and waits for the results line. */
    private fun lookUp(ip: String): String {
        activity.findViewById<EditText>(R.id.ipEditText).setText(ip)
        activity.findViewById<Button>(R.id.btnReverseIPLookup).performClick()
        return waitFor { results.text.toString().takeIf { results.visibility == View.VISIBLE && !activity.reverseDNSLookupRunning } }
    }

    @Test
    fun addressOfTwoNamesListsBothAndExportsThem() {
        open("192.0.2.10")
        assertEquals(listOf("example.com", "shop.example.com"), waitFor { shownRows(list).takeIf { it.isNotEmpty() } })
        assertEquals("Results: 2", results.text.toString())

        shadowOf(activity).clickMenuItem(R.id.menu_share)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertEquals("Reverse IP Results\n\nHostname\nexample.com\nshop.example.com", sharedText(activity))
    }

    @Test
    fun privateAddressesAndAnEmptyFieldAreRefused() {
        open(null)
        for (ip in listOf("192.168.1.1", "127.0.0.1", "fe80::1")) {
            assertEquals(ip, "Error: Invalid IP Address, must be a pubic address", lookUp(ip))
            assertEquals(null, list.adapter)
        }
        assertEquals("0 results", lookUp("203.0.113.7"))
        activity.findViewById<EditText>(R.id.ipEditText).setText("")
        activity.findViewById<Button>(R.id.btnReverseIPLookup).performClick()
        waitForMessage(activity, "Requires ip")
    }
}
