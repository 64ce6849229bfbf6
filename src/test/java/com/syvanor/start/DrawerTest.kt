/*
 * The drawer of a tool screen: the fixed entries open Home, Settings, Upgrade,
 * Feedback and the forum; the tool list highlights the current tool, a tap on it only closes the
 * drawer and a tap on another tool opens that one.
 */
package com.syvanor.start

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.syvanor.R
import com.syvanor.activities.FeedbackActivity
import com.syvanor.activities.IPCalculatorActivity
import com.syvanor.activities.PingActivity
import com.syvanor.activities.StartActivity
import com.syvanor.activities.UpgradeActivity
import com.syvanor.activities.settings.SettingsActivity
import com.syvanor.idle
import com.syvanor.waitFor
import com.syvanor.layOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @Test
    fun drawerEntriesOpenTheirScreens() {
        val a = Robolectric.buildActivity(IPCalculatorActivity::class.java).setup().get()
        fun tap(id: Int) {
            a.findViewById<View>(id).performClick()
            idle(300) // the drawer closes before the screen starts
        }
        tap(R.id.leftMenuHome)
        assertEquals(StartActivity::class.java.name, opened(a))
        tap(R.id.leftMenuSettings)
        assertEquals(SettingsActivity::class.java.name, opened(a))
        assertEquals("Unlock pro features", a.findViewById<TextView>(R.id.unlockProFeatures).text.toString())
        tap(R.id.unlockProFeatures)
        assertEquals(UpgradeActivity::class.java.name, opened(a))
        tap(R.id.leftMenuFeatureRequest)
        assertEquals(FeedbackActivity::class.java.name, opened(a))
        tap(R.id.leftMenuCommunityForum)
        val forum = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, forum.action)
        assertEquals("https://forum.example", forum.dataString)
    }

    @Test
    fun currentToolIsHighlightedAndATapOnItOnlyClosesTheDrawer() {
        val a = Robolectric.buildActivity(IPCalculatorActivity::class.java).setup().get()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawerLayout)
        val rows = layOut(a.findViewById(R.id.leftMenuToolsRecyclerView))
        val active = ContextCompat.getColor(a, R.color.left_menu_bg_active)
        val highlighted = rows.filter { (it.itemView.background as? ColorDrawable)?.color == active }
            .map { it.itemView.findViewById<TextView>(R.id.toolTitle).text.toString() }
        assertEquals(listOf("IP calculator"), highlighted)
        fun row(title: String) = rows.map { it.itemView.findViewById<TextView>(R.id.toolTitle) }.first { it.text.toString() == title }

        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        row("IP calculator").performClick()
        waitFor("drawer closed") { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }
        idle(500)
        assertNull(opened(a))

        row("Ping").performClick()
        idle(300)
        assertEquals(PingActivity::class.java.name, opened(a))
    }
}
