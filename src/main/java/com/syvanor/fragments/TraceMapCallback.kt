/*
 * The trace map's map-ready callback and its info-window adapter in one class; the id set by the
 * constructor picks the role. As the map-ready callback it stores the map on the fragment, styles
 * it from a raw JSON resource, turns off the compass, zoom controls and my-location button, and
 * sets a second instance of this class as the info-window adapter. That instance builds each marker's info window by inflating a
 * title-and-description layout with the activity's LayoutInflater and filling it from the marker.
 */
package com.syvanor.fragments

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.syvanor.R
import com.syvanor.ui.ViewHelpers
import java.io.ByteArrayOutputStream
import java.io.IOException

class TraceMapCallback : OnMapReadyCallback, GoogleMap.InfoWindowAdapter {
    /**
     * Picks the branch taken in handle: 1 for the map-ready handler, 0 for the info-window adapter;
     * it is fixed at construction.
     */
    @JvmField
    val classId: Int

    /**
     * The object each branch casts back: a TraceMapReadyCallback when the id is 1, or the
     * LayoutInflater of the info windows when the id is 0.
     */
    @JvmField
    val target: Any

    constructor(adapter: TraceMapReadyCallback) {
        this.classId = 1
        this.target = adapter
    }

    constructor(delegate: LayoutInflater) {
        this.classId = 0
        this.target = delegate
    }

    override fun onMapReady(googleMap: GoogleMap) {
        handle(googleMap, null)
    }

    /** null: the map draws its own frame around getInfoContents. */
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? = handle(null, marker)

    /**
     * Branch 0 returns the info window of infoMarker; branch 1 sets up map and returns null.
     * Exceptions from inflation or the casts propagate out of the call.
     */
    fun handle(map: GoogleMap?, infoMarker: Marker?): View? {
        when (classId) {
            0 -> {
                val marker = infoMarker!!
                val layoutInflater = target as LayoutInflater
                // Inflated without a parent, so the view comes back detached and can be handed
                // over in the reply.
                val rootView = layoutInflater.inflate(R.layout.map_info_window, null, false)

                // i tracks the id being looked up, so the exception below names the first missing
                // view: textDesc if it is absent, otherwise textTitle.
                var i = R.id.textDesc
                val textDesc = ViewHelpers.findChildViewById(rootView, R.id.textDesc) as TextView?
                if (textDesc != null) {
                    i = R.id.textTitle
                    val textTitle = ViewHelpers.findChildViewById(rootView, R.id.textTitle) as TextView?
                    if (textTitle != null) {
                        // The root of map_info_window must be a LinearLayout; any other root type
                        // fails this cast.
                        val layout = rootView as LinearLayout
                        textTitle.text = marker.title
                        textDesc.text = marker.snippet
                        return layout
                    }
                }
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")
            }
            else -> {
                val googleMapImpl = map!!
                val fragment = (target as TraceMapReadyCallback).fragment
                // When the fragment is no longer attached to an activity, the map is neither
                // stored nor configured.
                if (fragment.activity != null) {
                    fragment.mMap = googleMapImpl
                    val openRawResource = fragment.requireContext().resources.openRawResource(R.raw.dark_map)
                    // Copies the resource through a 1024-byte buffer until read returns -1, closes
                    // both streams even on failure, then decodes the bytes as UTF-8.
                    val options = try {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        try {
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = openRawResource.read(buffer, 0, 1024)
                                if (read == -1) {
                                    break
                                }
                                byteArrayOutputStream.write(buffer, 0, read)
                            }
                        } finally {
                            openRawResource.close()
                            byteArrayOutputStream.close()
                        }
                        val bytes = byteArrayOutputStream.toByteArray()
                        MapStyleOptions(String(bytes, Charsets.UTF_8))
                    } catch (e: IOException) {
                        // An I/O failure surfaces as the unchecked Resources.NotFoundException.
                        throw Resources.NotFoundException("Failed to read resource 2131820544: $e")
                    }
                    // Apply the dark map style
                    googleMapImpl.setMapStyle(options)
                    val uiSettings = googleMapImpl.uiSettings
                    uiSettings.isCompassEnabled = false
                    uiSettings.isZoomControlsEnabled = false
                    uiSettings.isMyLocationButtonEnabled = false
                    val layoutInflater = fragment.requireActivity().layoutInflater
                    // The new instance uses id 0, so it answers as the info-window adapter.
                    googleMapImpl.setInfoWindowAdapter(TraceMapCallback(layoutInflater))
                }
                return null
            }
        }
    }
}
