/*
 * The start screen: each tool of the list opens its screen, the
 * INTRO card's dismissal is kept, the pirate logo follows the signature flag, pro status follows
 * what the store reports, a pro user's tools move only by their handle after Reorder, the update
 * check finds no update, and the rating prompt comes only after its run count and first-run age.
 */
package com.syvanor.start

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.*
import com.syvanor.data.ToolList
import com.syvanor.idle
import com.syvanor.waitFor
import com.syvanor.layOut
import com.syvanor.ui.ActionCardView
import com.syvanor.viewmodel.UpdateViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    private val day = 86_400_000L

    private fun start(): StartActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun cards(a: StartActivity): Map<String, ActionCardView> {
        val holder = a.findViewById<android.view.ViewGroup>(R.id.actionViewHolder)
        return (0 until holder.childCount).map { holder.getChildAt(it) as ActionCardView }
            .associateBy { it.binding.primaryText.text.toString() }
    }

    @After
    fun unpaid() {
        BillingClient.testOwnedSkus = emptyList()
        ToolList.allTools().forEachIndexed { i, tool -> tool.order = i }
    }

    private fun titles(a: StartActivity) = layOut(a.findViewById(R.id.toolsRecyclerView)).map {
        it.itemView.findViewById<TextView>(R.id.toolTitle).text.toString()
    }

    private fun touch(list: View, action: Int, x: Float, y: Float, down: Long) =
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))

    /** Moves a pressed finger one and a half rows down in steps, then lifts it. */
    private fun drag(list: RecyclerView, x: Float, y: Float, rowHeight: Int, down: Long) {
        for (step in 1..3) touch(list, MotionEvent.ACTION_MOVE, x, y + step * rowHeight / 2f, down).also { layOut(list) }
        touch(list, MotionEvent.ACTION_UP, x, y + 1.5f * rowHeight, down)
        idle(1000)
    }

    @Test
    fun aTapOnEachToolOpensIt() {
        val a = start()
        val expected = listOf(
            "Ping" to PingActivity::class.java, "Ping graph" to PingGraphActivity::class.java,
            "Traceroute" to TraceRouteActivity::class.java, "DNS lookup" to DNSLookupActivity::class.java,
            "Whois" to WhoisLookupActivity::class.java, "Reverse IP lookup" to ReverseIPLookupActivity::class.java,
            "IP calculator" to IPCalculatorActivity::class.java, "Local network" to LocalNetworkActivity::class.java,
            "Wake on LAN" to WakeOnLanActivity::class.java, "Speed test" to SpeedTestActivity::class.java,
            "Device info" to DeviceInfoActivity::class.java, "Wi-Fi" to WifiActivity::class.java,
            "Port scanner" to PortScannerActivity::class.java
        )
        val shown = layOut(a.findViewById(R.id.toolsRecyclerView)).map { row ->
            val title = row.itemView.findViewById<TextView>(R.id.toolTitle)
            title.performClick()
            val intent = shadowOf(a).nextStartedActivity
            // declared in the manifest, so a device would start it
            assertNotNull(a.packageManager.resolveActivity(intent, 0))
            title.text.toString() to intent.component!!.className
        }
        assertEquals(expected.map { it.first to it.second.name }, shown)
    }

    @Test
    fun dismissedIntroCardStaysGoneOnRestart() {
        val first = start()
        idle()
        val intro = cards(first)["Introduction"]!!
        assertEquals(View.VISIBLE, intro.binding.subText.visibility)
        assertEquals("Dismiss", intro.binding.buttonAction1.text.toString())
        intro.binding.buttonAction1.performClick()
        assertNull(cards(first)["Introduction"])
        assertTrue(Settings.prefs.getBoolean("DIALOG_DISMISSED_INTRO", false))

        val again = cards(start())
        assertNull(again["Introduction"])
        // only the dismissed card is gone; the dark-mode card offers the upgrade to a non-pro user
        val dark = again["Dark mode"]!!
        assertEquals("Upgrade", dark.binding.buttonActionRight.text.toString())
        dark.binding.buttonActionRight.performClick()
        assertEquals(UpgradeActivity::class.java.name, opened(dark.context as StartActivity))
    }

    @Test
    fun pirateLogoFollowsTheSignatureFlag() {
        // App.onCreate set the flag: this host's certificate is not the release one
        assertEquals(View.VISIBLE, start().findViewById<View>(R.id.pirateLogo).visibility)
        Settings.prefs.edit().putBoolean("INVALID_SIGNATURE", false).commit()
        assertEquals(View.GONE, start().findViewById<View>(R.id.pirateLogo).visibility)
    }

    @Test
    fun proStatusFollowsTheStore() {
        // a paid answer (test-only switch of the billing stand-in) makes the app pro
        BillingClient.testOwnedSkus = listOf("unlock_pro_version_001")
        val paid = start()
        waitFor("pro") { paid.findViewById<View>(R.id.lightDarkToggle).visibility == View.VISIBLE }
        assertTrue(Settings.getProVersion())
        assertEquals(View.GONE, paid.findViewById<View>(R.id.upgradeButton).visibility)
        assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.toolsMenuReorderButton).visibility)
        assertEquals("Pro features unlocked", paid.findViewById<TextView>(R.id.unlockProFeatures).text.toString())

        // the store no longer reports the purchase: the stored pro flag is withdrawn
        BillingClient.testOwnedSkus = emptyList()
        val lapsed = start()
        waitFor("not pro") { lapsed.findViewById<View>(R.id.upgradeButton).visibility == View.VISIBLE }
        assertFalse(Settings.getProVersion())
        assertEquals(View.GONE, lapsed.findViewById<View>(R.id.lightDarkToggle).visibility)
        assertEquals("Unlock pro features", lapsed.findViewById<TextView>(R.id.unlockProFeatures).text.toString())
        lapsed.findViewById<View>(R.id.upgradeButton).performClick()
        assertEquals(UpgradeActivity::class.java.name, opened(lapsed))
    }

    @Test
    fun toolsMoveOnlyByTheirHandleAfterReorder() {
        BillingClient.testOwnedSkus = listOf("unlock_pro_version_001")
        Settings.prefs.edit().putBoolean("PRO_VERSION", true).commit()
        val a = start()
        waitFor("pro") { a.findViewById<View>(R.id.lightDarkToggle).visibility == View.VISIBLE }
        val list = a.findViewById<RecyclerView>(R.id.toolsRecyclerView)
        val before = titles(a)
        val row = list.getChildAt(0)
        val (x, y) = row.width / 4f to row.top + row.height / 2f

        // a long press on a row and a move, Reorder not tapped, moves nothing
        val down = SystemClock.uptimeMillis()
        touch(list, MotionEvent.ACTION_DOWN, x, y, down)
        idle(1000)
        drag(list, x, y, row.height, down)
        assertEquals(before, titles(a))
        assertEquals(before, titles(start()))

        // Reorder, then the first row dragged by its handle below the second
        a.findViewById<View>(R.id.toolsMenuReorderButton).performClick()
        layOut(list)
        val handle = list.getChildAt(0).findViewById<View>(R.id.dragHandle)
        assertEquals(View.VISIBLE, handle.visibility)
        val hx = handle.left + handle.width / 2f
        val handleDown = SystemClock.uptimeMillis()
        touch(list, MotionEvent.ACTION_DOWN, hx, y, handleDown)
        drag(list, hx, y, row.height, handleDown)
        val moved = listOf(before[1], before[0]) + before.drop(2)
        assertEquals(moved, titles(a))
        assertEquals(moved, titles(start()))
    }

    @Test
    fun updateCheckFindsNoUpdateAndWaitsFourteenDays() {
        val a = start()
        idle()
        val model = ViewModelProvider(a)[UpdateViewModel::class.java]
        assertNull(model.updateAvailable.value)
        val checked = Settings.prefs.getLong("UPDATE_CHECK_TIME_APP", 0)
        assertTrue(System.currentTimeMillis() - checked < 60_000)

        // checked a day ago: no new check
        val dayAgo = System.currentTimeMillis() - day
        Settings.prefs.edit().putLong("UPDATE_CHECK_TIME_APP", dayAgo).commit()
        start()
        idle()
        assertEquals(dayAgo, Settings.prefs.getLong("UPDATE_CHECK_TIME_APP", 0))
    }

    @Test
    fun ratingPromptComesAfterThirtyRunsAndFiveDays() {
        val prefs = Settings.prefs
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(1, prefs.getInt("RUN_COUNT", 0))
        assertTrue(System.currentTimeMillis() - prefs.getLong("FIRST_RUN", 0) < 60_000)

        // many runs, but first run today
        prefs.edit().putInt("RUN_COUNT", 40).commit()
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // six days old, run 30 is not enough
        prefs.edit().putInt("RUN_COUNT", 29).putLong("FIRST_RUN", System.currentTimeMillis() - 6 * day).commit()
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // run 31
        val a = start()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Enjoying the app?", shadowOf(dialog).title.toString())
        assertTrue(prefs.getBoolean("SHOWN_RATING_DIALOG", false))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(FeedbackActivity::class.java.name, opened(a))

        // asked once only
        ShadowAlertDialog.reset()
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
