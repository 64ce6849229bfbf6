/*
 * The IP calculator as a user drives it: the card's figures for 192.168.1.10/24 and 10.0.0.1/31,
 * the refusal of 300.1.1.1 and /33, then the edges the figures rest on (/0, /32, an empty prefix,
 * the class boundaries).
 */
package com.syvanor.lan

import android.view.View
import android.widget.EditText
import com.syvanor.R
import com.syvanor.activities.IPCalculatorActivity
import com.syvanor.ui.ActionTableCardView
import com.syvanor.viewsOf
import com.syvanor.rows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IpCalculatorTest {
    private val activity = Robolectric.buildActivity(IPCalculatorActivity::class.java).setup().get()
    private val ip get() = activity.findViewById<EditText>(R.id.ipEditText)
    private val prefix get() = activity.findViewById<EditText>(R.id.netMaskText)

    private fun calculate(address: String, mask: String): Map<String, String> {
        ip.setText(address)
        prefix.setText(mask)
        activity.findViewById<View>(R.id.btnCalculate).performClick()
        return rows(viewsOf<ActionTableCardView>(activity.window.decorView).single())
    }

    private val labels = listOf("IP Address", "Integer", "Netmask", "Wildcard", "Network", "Type", "Class",
        "Max Hosts", "First IP", "Last IP", "Broadcast IP")

    private fun figures(vararg values: String) = labels.zip(values).toMap()

    @Test
    fun figuresOfASlash24AndASlash31() {
        assertEquals(figures("192.168.1.10", "3232235786", "255.255.255.0", "0.0.0.255", "192.168.1.0/24",
            "Private", "C", "254", "192.168.1.1", "192.168.1.254", "192.168.1.255"),
            calculate("192.168.1.10", "24"))
        val r = calculate("10.0.0.1", "31")
        assertEquals(figures("10.0.0.1", "167772161", "255.255.255.254", "0.0.0.1", "10.0.0.0/31",
            "Private", "A", "2*", "10.0.0.0", "10.0.0.1", "10.0.0.1"), r - "Notes")
        assertEquals(true, r["Notes"]?.startsWith("* /31"))
    }

    @Test
    fun badAddressOrPrefixIsRefused() {
        calculate("8.8.8.8", "24")
        ip.setText("300.1.1.1")
        activity.findViewById<View>(R.id.btnCalculate).performClick()
        assertEquals("Invalid IP address", ip.error)
        for (bad in listOf("33", "-1", "x", "99999999999")) {
            assertEquals("8.8.8.8", calculate("9.9.9.9", bad)["IP Address"])
            assertEquals("Must be between 0 and 32", prefix.error?.toString())
        }
    }

    @Test
    fun edgesOfPrefixAndClass() {
        val all = calculate("8.8.8.8", "0")
        assertEquals(listOf("0.0.0.0", "255.255.255.255", "0.0.0.0/0", "Public", "4294967294", "0.0.0.1",
            "255.255.255.254", "255.255.255.255"),
            listOf("Netmask", "Wildcard", "Network", "Type", "Max Hosts", "First IP", "Last IP", "Broadcast IP").map { all[it] })
        val one = calculate("172.31.255.255", "32")
        assertEquals(listOf("255.255.255.255", "1", "172.31.255.255", "172.31.255.255", "172.31.255.255", "Private"),
            listOf("Netmask", "Max Hosts", "First IP", "Last IP", "Broadcast IP", "Type").map { one[it] })
        assertEquals(listOf("255.255.240.0", "Public"), calculate("172.32.0.1", "20").let { listOf(it["Netmask"], it["Type"]) })
        // an empty prefix means /24
        assertEquals("1.2.3.0/24", calculate("1.2.3.4", "")["Network"])
        assertEquals("24", prefix.text.toString())
        val classes = listOf("0.1.2.3", "127.0.0.1", "128.0.0.1", "191.255.0.1", "192.0.0.1", "223.1.1.1",
            "224.0.0.1", "239.1.1.1", "240.0.0.1", "255.255.255.255").map { calculate(it, "8")["Class"] }
        assertEquals(listOf("A", "A", "B", "B", "C", "C", "D", "D", "E", "E"), classes)
    }
}
