/*
 * The /proc browser: reached from PROC_BROWSE below API 29 (off from 29 on), it lists /proc/net
 * recursively, /proc from its menu, and a tapped file shows its contents.
 */
package com.syvanor.settings

import android.os.Build
import android.widget.*
import androidx.preference.*
import com.syvanor.R
import com.syvanor.activities.*
import com.syvanor.activities.settings.*
import com.syvanor.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProcNetBrowserTest {
    private fun procEntry(): Pair<SettingsAdvancedActivity, Preference> {
        val a = Robolectric.buildActivity(SettingsAdvancedActivity::class.java).setup().get()
        val page = a.supportFragmentManager.findFragmentById(R.id.contentPane) as PreferenceFragmentCompat
        return a to page.findPreference("PROC_BROWSE")!!
    }

    @Test
    fun listsProcNetAndShowsAFile() {
        assertFalse(procEntry().second.isEnabled)
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        val (settings, entry) = try { procEntry() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk) }
        assertTrue(entry.isEnabled)
        entry.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(ProcNetBrowserActivity::class.java.name, intent.component!!.className)

        val a = Robolectric.buildActivity(ProcNetBrowserActivity::class.java, intent).setup().get()
        val list = a.findViewById<ListView>(R.id.procNetListView)
        fun files() = list.adapter?.let { ad -> (0 until ad.count).map { ad.getItem(it) as File } } ?: emptyList()
        waitFor("the /proc/net listing") { files().isNotEmpty() }
        assertTrue(files().all { it.path.startsWith("/proc/net/") && !it.isDirectory })
        val dev = files().indexOf(File("/proc/net/dev"))
        assertTrue(dev >= 0)

        list.adapter.getView(dev, null, list).performClick()
        val shown = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(shown).message.toString().contains("lo:"))

        shadowOf(a).clickMenuItem(R.id.menu_proc)
        waitFor("the /proc listing") { files().contains(File("/proc/net")) }
        assertTrue(files().all { it.parent == "/proc" })
    }
}
