/*
 * The settings screens: the ping screen's settings sheet keeps NO_PINGS=3 and the next ping sends
 * three; numeric keys refuse letters and out-of-range values are bounded; the port scan timeout set
 * on its page is the one the scan waits; each page opens from its
 * screen; clear data keeps only PRO_VERSION; the crash reporting switch and the permissions entry.
 */
package com.syvanor.settings

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.*
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syvanor.Const
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.*
import com.syvanor.activities.settings.*
import com.syvanor.idle
import com.syvanor.waitFor
import com.syvanor.rows
import com.syvanor.ping.Ui
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().get()

    /** The preference page inside the settings sheet the activity shows. */
    private fun sheetPage(a: FragmentActivity): PreferenceFragmentCompat {
        idle()
        val sheet = a.supportFragmentManager.fragments.filterIsInstance<SettingsBottomSheetFragment>().single()
        return sheet.childFragmentManager.findFragmentById(R.id.settingsSheetContent) as PreferenceFragmentCompat
    }

    private fun page(a: FragmentActivity) = a.supportFragmentManager.findFragmentById(R.id.contentPane) as PreferenceFragmentCompat

    /** Taps an edit-text preference: its dialog and text field. */
    private fun editDialog(p: PreferenceFragmentCompat, key: String): Pair<DialogFragment, EditText> {
        p.findPreference<EditTextPreference>(key)!!.performClick()
        idle()
        val dialog = p.parentFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it !is SettingsBottomSheetFragment }
        return dialog to dialog.dialog!!.findViewById(android.R.id.edit)
    }

    private fun type(e: EditText, keys: IntArray) = keys.forEach {
        e.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        e.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
    }

    @Test
    fun pingSheetKeepsNoPingsAndThePingSendsThatMany() {
        val a = open(PingActivity::class.java)
        a.findViewById<View>(R.id.pingSettingsButton).performClick()
        val (dialog, field) = editDialog(sheetPage(a), "NO_PINGS")
        field.setText("3")
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("3", Settings.prefs.getString("NO_PINGS", null))
        a.supportFragmentManager.fragments.filterIsInstance<SettingsBottomSheetFragment>().single().dismiss()

        a.findViewById<EditText>(R.id.hostNameText).setText("127.0.0.1")
        Ui.tap(a.findViewById(R.id.btnPing), 1f)
        val holder = a.findViewById<View>(R.id.pingResultHolder)
        waitFor("three pings", 30) { rows(holder)["Packets Received"]?.startsWith("3/3") == true }
    }

    @Test
    fun numericKeysRefuseLettersAndValuesAreBounded() {
        val a = open(PingActivity::class.java)
        a.findViewById<View>(R.id.pingSettingsButton).performClick()
        val (_, field) = editDialog(sheetPage(a), "PING_DELAY")
        field.setText("")
        type(field, intArrayOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_2))
        assertEquals("42", field.text.toString())

        // the screens read what they set with their defaults and bounds
        assertEquals(1, Settings.safeParseInt("0", 10, 1, -1))
        assertEquals(10, Settings.safeParseInt("ten", 10, 1, -1))
        assertEquals(15, Settings.safeParseInt("99", 5, 0, 15))
    }

    @Test
    fun portScanTimeoutIsSetOnItsPageAndTheScanWaitsThatLong() {
        val a = open(PortScannerActivity::class.java)
        idle()
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_tool_settings, 0)
        val p = sheetPage(a)
        assertEquals("1000", p.findPreference<EditTextPreference>("PORT_SCAN_TIMEOUT")!!.summary.toString())
        val (dialog, field) = editDialog(p, "PORT_SCAN_TIMEOUT")
        field.setText("")
        type(field, intArrayOf(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0))
        assertEquals("2500", field.text.toString())
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        a.supportFragmentManager.fragments.filterIsInstance<SettingsBottomSheetFragment>().single().dismiss()

        // a listener whose queue is full drops the scan's connection attempt, so the scan waits out its timeout
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { full ->
            val held = (1..5).mapNotNull { runCatching { Socket().apply { connect(full.localSocketAddress, 300) } }.getOrNull() }
            a.findViewById<EditText>(R.id.ipInput).setText("127.0.0.1")
            a.findViewById<EditText>(R.id.portInput).setText(full.localPort.toString())
            val started = System.currentTimeMillis()
            a.findViewById<View>(R.id.btnScan).performClick()
            val status = a.findViewById<TextView>(R.id.textStatus)
            waitFor("the scan") { status.text.toString() == "0 open of 1 ports scanned" }
            assertTrue(System.currentTimeMillis() - started >= 2500)
            held.forEach { it.close() }
        }
    }

    @Test
    fun eachPageOpensFromItsScreen() {
        // main page from a tool's menu, each tool page from the main page
        val ping = open(PingActivity::class.java)
        idle()
        ping.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_settings, 0)
        assertEquals(SettingsActivity::class.java.name, shadowOf(ping).nextStartedActivity.component!!.className)
        val main = open(SettingsActivity::class.java)
        val keys = mapOf("PAGE_PING" to "NO_PINGS", "PAGE_TRACE" to "TRACE_TIMEOUT", "PAGE_LOCAL" to "NO_WOL_PACKETS",
            "PAGE_PORT_SCAN" to "CUSTOM_PORTS_NEW", "PAGE_ADVANCED" to "CRASH_REPORTING")
        for ((link, key) in keys) {
            page(main).findPreference<Preference>(link)!!.performClick()
            val intent = shadowOf(main).nextStartedActivity
            val shown = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<BaseActivity>, intent).setup().get()
            assertNotNull(link, page(shown).findPreference(key))
        }

        // each tool's settings item opens its page in the sheet
        val tools = mapOf(PingActivity::class.java to "PING_DELAY", TraceRouteActivity::class.java to "TRACE_IPv6",
            LocalNetworkActivity::class.java to "NO_WOL_PACKETS", PortScannerActivity::class.java to "CUSTOM_PORTS_NEW",
            DNSLookupActivity::class.java to "DNS_EXHAUSTIVE")
        for ((screen, key) in tools) {
            val a = open(screen)
            idle()
            a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_tool_settings, 0)
            assertNotNull(screen.simpleName, sheetPage(a).findPreference(key))
        }
    }

    @Test
    fun clearDataResetsValuesButKeepsPro() {
        val a = open(SettingsActivity::class.java)
        waitFor("the purchase check") { a.iapViewModel.status.value != null }
        Settings.prefs.edit().putBoolean("PRO_VERSION", true).putString("NO_PINGS", "3").putString("EXPORT_TYPE", "2").commit()
        page(a).findPreference<Preference>("CLEAR_DATA")!!.performClick()
        idle()
        assertNull(Settings.prefs.getString("NO_PINGS", null))
        assertEquals(0, Settings.exportType)
        assertTrue(Settings.proVersion)
        assertEquals(a.getString(R.string.data_cleared_complete), ShadowToast.getTextOfLatestToast())
        Settings.prefs.edit().putBoolean("PRO_VERSION", false).commit()
    }

    @Test
    fun crashReportingSwitchTurnsCollectionOffAndOn() {
        val a = open(SettingsAdvancedActivity::class.java)
        val switch = page(a).findPreference<SwitchPreferenceCompat>("CRASH_REPORTING")!!
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        assertFalse(Settings.prefs.getBoolean("CRASH_REPORTING", true))
        switch.performClick()
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        assertTrue(Settings.prefs.getBoolean("CRASH_REPORTING", false))
    }

    @Test
    fun permissionsAreAskedForOrSaidToBeGranted() {
        val a = open(SettingsActivity::class.java)
        val entry = page(a).findPreference<Preference>("PERMISSIONS")!!
        entry.performClick()
        assertArrayEquals(Const.PERMISSIONS_INFO, shadowOf(a).lastRequestedPermission.requestedPermissions)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Const.PERMISSIONS_INFO)
        entry.performClick()
        assertEquals("All Permissions granted already.", ShadowToast.getTextOfLatestToast())
    }
}
