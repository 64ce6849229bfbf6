/*
 * The port scanner as a user drives it: the default port lists are there on first start, a scan
 * of 127.0.0.1 for two listening ports and one closed port lists the two open ones, and a port
 * list is created, chosen and deleted through the port-list dropdown and its dialog.
 */
package com.syvanor.ports

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.App
import com.syvanor.R
import com.syvanor.activities.PortScannerActivity
import com.syvanor.lan.offMain
import com.syvanor.lookup.shownRows
import com.syvanor.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class PortScannerTest {
    private val activity = Robolectric.buildActivity(PortScannerActivity::class.java).setup().get()
    private val ports get() = activity.findViewById<EditText>(R.id.portInput)
    private val defaults = listOf("Common", "Web", "Mail", "Well known")

    private fun titlesInDb() = offMain { App.instance.db.PortListDao().getAll() }.map { it.title }

    /** Opens the port-list dropdown; returns it with its rows, as its list would draw them. */
    private fun openLists(): Pair<Dialog, List<View>> {
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<View>(R.id.btnPortLists).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing } }
        val list = (dialog as androidx.appcompat.app.AlertDialog).listView as ListView
        return dialog to (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.portListText).text.toString()

    @Test
    fun scanOfALocalListListsTheOpenPorts() {
        // first start: the default lists are stored and the first one fills the port field
        waitFor { ports.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("21,22,23,25,53,80,110,143,443,445,993,995,3306,3389,5900,8080", ports.text.toString())
        assertEquals(defaults, titlesInDb())

        val loopback = InetAddress.getByName("127.0.0.1")
        val closed = ServerSocket(0, 1, loopback).use { it.localPort }
        ServerSocket(0, 5, loopback).use { a ->
            ServerSocket(0, 5, loopback).use { b ->
                val open = listOf(a.localPort, b.localPort).sorted()
                activity.findViewById<EditText>(R.id.ipInput).setText("127.0.0.1")
                ports.setText("${open[1]},$closed,${open[0]}")
                activity.findViewById<View>(R.id.btnScan).performClick()
                val status = activity.findViewById<TextView>(R.id.textStatus)
                waitFor { status.text.toString().takeIf { it.contains(" open of ") } }
                assertEquals("2 open of 3 ports scanned", status.text.toString())
                val rows = shownRows(activity.findViewById<RecyclerView>(R.id.portRecyclerView))
                assertEquals("127.0.0.1 2 open", rows[0])
                assertEquals(open, rows.drop(1).map { it.substringBefore(' ').toInt() })
            }
        }
    }

    @Test
    fun portListIsCreatedChosenAndDeleted() {
        waitFor { ports.text.toString().takeIf { it.isNotEmpty() } }
        val (first, rows) = openLists()
        assertEquals(defaults + "Create New Port List", rows.map(::title))

        rows.last().performClick()
        assertFalse(first.isShowing)
        val add = ShadowDialog.getLatestDialog()
        add.findViewById<EditText>(R.id.titleInput).setText("Mine")
        add.findViewById<EditText>(R.id.portListInput).setText("7,8,9")
        add.findViewById<View>(R.id.btnSavePortList).performClick()
        assertEquals("7,8,9", ports.text.toString())
        waitFor { titlesInDb().takeIf { "Mine" in it } }

        val (chooser, listed) = openLists()
        assertEquals(defaults + "Mine" + "Create New Port List", listed.map(::title))
        listed[1].performClick()
        assertEquals("80,443,8000,8008,8080,8443,8888", ports.text.toString())
        assertFalse(chooser.isShowing)

        val (_, again) = openLists()
        again.first { title(it) == "Mine" }.findViewById<View>(R.id.deleteButton).performClick()
        waitFor { titlesInDb().takeIf { "Mine" !in it } }
        assertEquals(defaults + "Create New Port List", openLists().second.map(::title))
    }
}
