/*
 * Traceroute as a user runs it: a trace to 127.0.0.1 lists its hop and ends with the
 * button back on Trace, a name that does not resolve and an empty field give their messages, the Map
 * page holds a marker per located hop, and the export shares the hops.
 */
package com.syvanor.trace

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syvanor.R
import com.syvanor.activities.TraceRouteActivity
import com.syvanor.data.TraceObj
import com.syvanor.fragments.TraceMapFragment
import com.syvanor.viewmodel.TraceRouteViewModel
import com.google.android.gms.maps.model.LatLng
import com.syvanor.waitFor
import com.syvanor.texts
import com.syvanor.messages
import com.syvanor.serveLocally
import com.syvanor.sharedText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TraceRouteTest {
    private lateinit var activity: TraceRouteActivity

    @Before
    fun open() {
        serveLocally()
        activity = Robolectric.buildActivity(TraceRouteActivity::class.java, Intent()).setup().get()
    }

    private val button get() = activity.findViewById<Button>(R.id.btnTrace)

    private fun trace(host: String) {
        activity.findViewById<TextView>(R.id.hostNameText).setText(host)
        button.performClick()
    }

    /** Texts of the visible rows of the hop list. */
    private fun listRows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.traceRecyclerView)
        if (!list.isShown) return emptyList()
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    private fun traceLoopback(): String {
        trace("127.0.0.1")
        assertEquals("Stop", button.text.toString())
        return waitFor { listRows().firstOrNull { "127.0.0.1" in it }?.takeIf { button.text.toString() == "Trace" } }
    }

    @Test
    fun traceToLoopbackListsItsHopAndEnds() {
        val row = traceLoopback()
        assertTrue(activity.findViewById<View>(R.id.traceEmptyView).visibility != View.VISIBLE)
        assertEquals(1, listRows().size)
        assertTrue(row, "Unknown" in row)
    }

    @Test
    fun unknownHostShowsItsMessage() {
        trace("no-such-host.invalid")
        val shown = waitFor { messages(activity).takeIf { it.isNotEmpty() && button.text.toString() == "Trace" } }
        assertEquals(listOf(activity.getString(R.string.error_unknown_host)), shown)
        assertTrue(listRows().isEmpty())
    }

    @Test
    fun emptyFieldShowsItsMessage() {
        trace("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Must provide a hostname or IP"), messages(activity))
        assertEquals("Trace", button.text.toString())
        assertTrue(activity.findViewById<View>(R.id.traceEmptyView).isShown)
    }

    @Test
    fun mapPageHoldsAMarkerPerLocatedHop() {
        traceLoopback()
        // hops past this loopback-only host: their locations come from the geolocation stand-in
        val model = ViewModelProvider(activity).get(TraceRouteViewModel::class.java)
        for (ip in listOf("8.8.8.8", "1.1.1.1")) {
            val hop = TraceObj(ip, null, false)
            model.traceObjs.value!!.add(hop)
            model.doLocationLookup(hop)
        }
        activity.findViewById<TabLayout>(R.id.traceRouteButtonHeader).getTabAt(1)!!.select()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.traceRoutePager)
        assertEquals(1, pager.currentItem)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TraceMapFragment>().single()
        val map = waitFor { runCatching { fragment.mMap }.getOrNull()?.takeIf { it.markers.size == 2 } }

        assertEquals(listOf("8.8.8.8", "1.1.1.1"), map.markers.map { it.title })
        assertEquals(LatLng(37.4056, -122.0775), map.markers[0].position)
        assertEquals(listOf(LatLng(37.4056, -122.0775), LatLng(-27.4766, 153.0166)), map.polylines.single().points)
        // the camera goes to the first point drawn, at zoom 12
        assertTrue(map.cameraUpdate!!.target in map.polylines.single().points)
        assertEquals(12f, map.cameraUpdate!!.zoom, 0f)
        // the map setup: dark style, controls off, info window of the marker
        assertNotNull(map.mapStyle)
        assertFalse(map.uiSettings.isCompassEnabled || map.uiSettings.isZoomControlsEnabled || map.uiSettings.isMyLocationButtonEnabled)
        val info = map.infoWindowAdapter!!.getInfoContents(map.markers[0])!!
        assertEquals("8.8.8.8", info.findViewById<TextView>(R.id.textTitle).text.toString())
        assertTrue(info.findViewById<TextView>(R.id.textDesc).text.toString().contains("Mountain View"))
    }

    @Test
    fun exportSharesTheHops() {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(toolbar.menu.findItem(R.id.menu_share).isVisible)
        traceLoopback()
        shadowOf(Looper.getMainLooper()).idle()
        val share = toolbar.menu.findItem(R.id.menu_share)
        assertTrue(share.isVisible)
        activity.onOptionsItemSelected(share)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        val text = sharedText(activity)
        assertTrue(text, text.contains("127.0.0.1"))
    }
}
