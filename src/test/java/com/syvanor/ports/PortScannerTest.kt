/*
 * The port scanner as a user drives it: the default port lists are there on first start, a scan
 * of 127.0.0.1 for two listening ports and one closed port lists the two open ones, a port row's
 * menu opens the service of a port that has one and leaves that option out for others, a version-1
 * database file is migrated at start and gets its vendors and port lists, and a port
 * list is created, chosen and deleted through the port-list dropdown and its dialog.
 */
package com.syvanor.ports

import android.app.AlertDialog
import android.app.Dialog
import android.app.SearchManager
import android.content.ClipboardManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvanor.App
import com.syvanor.R
import com.syvanor.activities.CertificateViewerActivity
import com.syvanor.activities.PortScannerActivity
import com.syvanor.database.AppDatabase
import com.syvanor.database.AppDatabaseOpenDelegate
import com.syvanor.device.options
import com.syvanor.lan.offMain
import com.syvanor.lookup.shownRows
import com.syvanor.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class PortScannerTest {
    private val activity = Robolectric.buildActivity(PortScannerActivity::class.java).setup().get()
    private val ports get() = activity.findViewById<EditText>(R.id.portInput)
    private val defaults = listOf("Common", "Web", "Mail", "Well known")

    private fun titlesInDb() = offMain { App.instance.db.portListDao().getAll() }.map { it.title }

    /** Opens the port-list dropdown; returns it with its rows, as its list would draw them. */
    private fun openLists(): Pair<Dialog, List<View>> {
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<View>(R.id.btnPortLists).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing } }
        val list = (dialog as androidx.appcompat.app.AlertDialog).listView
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
    fun aVersion1DatabaseIsMigratedAtStart() {
        val app = App.instance
        waitFor { titlesInDb().takeIf { it == defaults } }
        waitFor { offMain { app.db.macDao().count() } > 0 }
        // the file of an older release: version 1, an empty MAC table and no PortList table
        app.db.close()
        AppDatabase.INSTANCE = null
        app.deleteDatabase("database")
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("database"), null).use {
            it.execSQL(AppDatabaseOpenDelegate.CREATE_MAC)
            it.version = 1
        }

        app.initDatabase()
        waitFor { offMain { app.db.macDao().count() } > 0 }
        waitFor { titlesInDb().takeIf { it == defaults } }
        val scanner = Robolectric.buildActivity(PortScannerActivity::class.java).setup().get()
        val shown = scanner.findViewById<EditText>(R.id.portInput)
        waitFor { shown.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("21,22,23,25,53,80,110,143,443,445,993,995,3306,3389,5900,8080", shown.text.toString())
    }

    @Test
    fun portRowMenuOpensOnlyAKnownService() {
        val loopback = InetAddress.getByName("127.0.0.1")
        ServerSocket(8008, 5, loopback).use { _ ->
            ServerSocket(4455, 5, loopback).use { _ ->
                activity.findViewById<EditText>(R.id.ipInput).setText("127.0.0.1")
                ports.setText("8008,4455")
                activity.findViewById<View>(R.id.btnScan).performClick()
                val status = activity.findViewById<TextView>(R.id.textStatus)
                waitFor { status.text.toString().takeIf { it.contains(" open of ") } }
            }
        }
        val list = activity.findViewById<RecyclerView>(R.id.portRecyclerView)
        shownRows(list)
        fun menu(port: String): AlertDialog {
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.textPort)?.text.toString() == port }.performClick()
            return ShadowAlertDialog.getLatestAlertDialog()
        }
        fun choose(port: String, option: Int): Intent {
            shadowOf(menu(port)).clickOnItem(option)
            return shadowOf(activity).nextStartedActivity
        }

        assertEquals(listOf("Search the web for port 8008", "Open the service", "View certificate", "Copy 127.0.0.1:8008"), options(menu("8008")))
        assertEquals("http://127.0.0.1:8008", choose("8008", 1).dataString)

        assertEquals(listOf("Search the web for port 4455", "View certificate", "Copy 127.0.0.1:4455"), options(menu("4455")))
        assertEquals("port 4455", choose("4455", 0).getStringExtra(SearchManager.QUERY))
        val certificate = choose("4455", 1)
        assertEquals(CertificateViewerActivity::class.java.name, certificate.component!!.className)
        assertEquals("4455", certificate.getStringExtra("ARG_PORT"))
        shadowOf(menu("4455")).clickOnItem(2)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("127.0.0.1:4455", clipboard.primaryClip!!.getItemAt(0).text.toString())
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
