/*
 * Speed test against the local stand-in server: a pull starts it, the connection card
 * shows this host's address, location and ASN, and the download, upload, ping and jitter figures
 * change as rounds finish; a failing server ends it with a message. And the rules of ping and jitter.
 */
package com.syvanor.lookup

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syvanor.R
import com.syvanor.Settings
import com.syvanor.activities.SpeedTestActivity
import com.syvanor.ui.ActionTableCardView
import com.syvanor.viewmodel.SpeedTestViewModel
import com.syvanor.viewmodel.SpeedTestViewModel.Companion.calculateJitter
import com.syvanor.viewmodel.SpeedTestViewModel.Companion.extractRttInMs
import com.syvanor.idle
import com.syvanor.viewsOf
import com.syvanor.waitForMessage
import com.syvanor.rows
import com.syvanor.serveLocally
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private fun pull(activity: SpeedTestActivity): SwipeRefreshLayout {
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return swipe
    }

    @Test
    fun speedTestShowsTheConnectionAndFiguresThatChange() {
        serveLocally()
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        val model = ViewModelProvider(activity).get(SpeedTestViewModel::class.java)
        val pings = HashSet<Double>()
        val jitters = HashSet<Double?>()
        model.ping.observeForever { pings.add(it) }
        model.jitter.observeForever { jitters.add(it) }
        val ids = listOf(R.id.downloadSpeedText, R.id.uploadSpeedText, R.id.pingText, R.id.jitterText)
        val seen = ids.associateWith { HashSet<String>() }
        val swipe = pull(activity)
        val end = System.currentTimeMillis() + 120_000
        do {
            Thread.sleep(20)
            idle(20)
            ids.forEach { seen.getValue(it).add(activity.findViewById<TextView>(it).text.toString()) }
            assertTrue("timed out", System.currentTimeMillis() < end)
        } while (swipe.isRefreshing)

        val card = viewsOf<ActionTableCardView>(activity.window.decorView).single()
        assertEquals(mapOf("IP Address" to "127.0.0.1", "GPS" to "0.0, 0.0", "Address" to "This host, ZZ", "ASN" to "0"), rows(card))
        val formats = listOf("\\d+\\.\\d\\d Mbps", "\\d+\\.\\d\\d Mbps", "\\d+\\.\\d\\d ms", "\\d+\\.\\d\\d").map(::Regex)
        ids.zip(formats).forEach { (id, format) ->
            val text = activity.findViewById<TextView>(id).text.toString()
            assertTrue(text, format.matches(text))
        }
        // the throughput figures shown change from round to round, and so do the ping and jitter values
        for (id in ids.take(2)) assertTrue(seen.getValue(id).toString(), seen.getValue(id).count { formats[0].matches(it) } >= 2)
        assertTrue("$pings $jitters", pings.size >= 2 && jitters.filterNotNull().size >= 2)
    }

    @Test
    fun failingServerEndsTheTestWithAMessage() {
        Settings.getPrefs().edit().putString("URL_SPEEDTEST", "http://127.0.0.1:1").commit()
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        val swipe = pull(activity)
        waitForMessage(activity, "Speed test failed")
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun pingIsReadFromServerTimingAndJitterFromNeighbours() {
        assertEquals(2.5, extractRttInMs("cfRequestDuration;dur=1.5, cfL4;desc=\"?proto=TCP&rtt=2500&sent_bytes=0\"")!!, 1e-9)
        assertNull(extractRttInMs("cfRequestDuration;dur=1.5"))
        assertNull(extractRttInMs(null))
        assertEquals(3.5, calculateJitter(arrayListOf(10.0, 14.0, 11.0))!!, 1e-9)
        assertNull(calculateJitter(arrayListOf(10.0)))
    }
}
