/*
 * Draws the trace route on a Google map: a polyline through each hop's location, markers carrying
 * hop details, and the camera moved to chosen points. onResume registers a callback that stores
 * the ready map in mMap. The observer on the shared TraceRouteViewModel's traceObjs ignores
 * updates until mMap is set. On each update it rebuilds the polyline and the markers, one per
 * located hop, from the whole list; the first point ever drawn moves the camera.
 */
package com.syvanor.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.GoogleMap
import com.syvanor.viewmodel.TraceRouteViewModel
import java.util.ArrayList

class TraceMapFragment : SupportMapFragment() {
    /**
     * Set by the map-ready callback registered in onResume; until then every trace update is
     * dropped.
     */
    lateinit var mMap: GoogleMap
    /**
     * True only until the first accepted point moves the camera; it is never reset, so later
     * updates leave the camera where the user put it.
     */
    var firstLocation = true
    /**
     * The markers of the last update; like the polyline, they are removed and drawn again on
     * each update.
     */
    val markers = ArrayList<Marker>()
    lateinit var line: Polyline

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = ViewModelProvider(requireActivity()).get(TraceRouteViewModel::class.java)
        model.traceObjs.observe(viewLifecycleOwner, Observer {
            if (!::mMap.isInitialized) return@Observer
            // The old line is removed, so each update leaves a single polyline built from the full
            // list.
            if (::line.isInitialized) line.remove()
            markers.forEach { m -> m.remove() }
            markers.clear()
            val options = PolylineOptions()
            var prevLatLng: LatLng? = null

            for (pos in it.withIndex()) {
                pos.value.latLng?.let {
                    // A point equal to the last recorded one, or with latitude or longitude
                    // exactly 0.0, adds nothing.
                    if ((prevLatLng == null || it != prevLatLng) &&
                        it.latitude != 0.0 && it.longitude != 0.0
                    ) {
                        options.add(it)
                        val markerCount = markers.size

                        // With a location permission granted, the phone's own location is shown
                        // too.
                        if (markerCount == 0) {
                            if (ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                mMap.isMyLocationEnabled = true
                            }
                        }
                        // The marker's title and snippet fill the info window.
                        val hop = pos.value
                        val marker = mMap.addMarker(
                            MarkerOptions().position(it).title(hop.ip)
                                .snippet("${hop.hostname ?: ""} \n ${hop.locationObject?.country} : ${hop.locationObject?.city} : ${it.latitude} : ${it.longitude}")
                        )
                        marker?.let { markers.add(it) }
                        prevLatLng = it
                        if (firstLocation) {
                            // Zoom 12 centres the map on the first accepted point ever.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 12.0f))
                            firstLocation = false
                        }
                    }
                }
            }
            line = mMap.addPolyline(options)
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume registers a fresh callback, which reassigns mMap and sets the map up once
        // the map is ready.
        getMapAsync(TraceMapReadyCallback(this))
        // Posts the hops again, so those traced before the map was ready are drawn too.
        ViewModelProvider(requireActivity()).get(TraceRouteViewModel::class.java).update()
    }
}
