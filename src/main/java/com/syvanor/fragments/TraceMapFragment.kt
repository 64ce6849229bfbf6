/*
 * Draws the trace route on a Google map: a polyline through each hop's location, markers carrying
 * hop details, and the camera moved to chosen points. onResume registers a callback that stores
 * the ready map in mMap. The observer on the shared TraceRouteViewModel's _traceObjs ignores
 * updates until mMap is set. On each update it rebuilds the polyline from the whole list. markers,
 * firstLocation and prevLatLng decide which points add markers, update them or move the camera.
 */
package com.syvanor.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.PointerIconCompat
import androidx.lifecycle.Observer
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.zzau
import com.google.android.gms.maps.zzav
import com.syvanor.viewmodel.TraceRouteViewModel
import java.util.ArrayList

class TraceMapFragment : SupportMapFragment() {
    /**
     * Set by the map-ready callback registered in onResume; until then every trace update is
     * dropped.
     */
    lateinit var mMap: zzau
    /**
     * True only until the first accepted point moves the camera; it is never reset, so later
     * updates re-centre only on hops without an ip.
     */
    var firstLocation = true
    /**
     * Markers pile up across updates and are never removed here, unlike the polyline, which is
     * redrawn each time.
     */
    val markers = ArrayList<Marker>()
    lateinit var line: Polyline

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = PointerIconCompat(requireActivity()).get(TraceRouteViewModel::class.java)
        model._traceObjs.observe(viewLifecycleOwner, Observer {
            if (!::mMap.isInitialized) return@Observer
            // The old line is removed, so each update leaves a single polyline built from the full
            // list.
            if (::line.isInitialized) line.remove()
            val options = PolylineOptions()
            var prevLatLng: LatLng? = null

            for (pos in it.withIndex()) {
                pos.value.LatLng?.let {
                    // A point equal to the last recorded one, or with latitude or longitude
                    // exactly 0.0, adds nothing.
                    if ((prevLatLng == null || it != prevLatLng) &&
                        it.latitude != 0.0 && it.longitude != 0.0
                    ) {
                        options.add(it)
                        val markerCount = markers.size

                        // When the hop has an ip and a marker already exists, its details go onto
                        // the newest marker. prevLatLng is set, so the branch below adds no marker
                        // when exactly one exists.
                        if (pos.value.ips?.get(0)?.ip != null && markerCount >= 1) {
                            prevLatLng = it
                            val marker = markers[markerCount - 1]
                            marker.title = pos.value.ips?.get(0)?.ip ?: ""
                            marker.snippet =
                                pos.value.run {
                                    "${ips?.get(0)?.hostName} \n ${ips?.get(0)?.ipCountry} : ${ips?.get(0)?.ipCity} : ${ips?.get(0)?.ips?.get(0)?.ipLatitude} : ${ips?.get(0)?.ips?.get(0)?.ipLongitude}"
                                }
                        }
                        // If neither location permission is granted, the whole update stops here,
                        // so the line removed above is not redrawn.
                        if (markerCount == 0) {
                            if (ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                return@Observer
                            }
                            //First marker will be on phone
                            mMap.isMyLocationEnabled = true
                        } else if (markerCount != 1 || prevLatLng == null) {
                            // Reached with two or more markers, or with one marker and no previous
                            // point. For example, with one marker and a hop carrying an ip,
                            // prevLatLng was just set above, so no marker is added.
                            val marker = mMap.addMarker(
                                MarkerOptions().position(it)
                            )
                            marker?.let { markers.add(it) }
                            prevLatLng = it
                        }
                        if (pos.value.ips?.get(0)?.ip == null ||
                            firstLocation
                        ) {
                            // Zoom 12 centres the map on the first accepted point ever, and
                            // afterwards on each hop without an ip.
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
        // Each resume registers a fresh callback, which reassigns mMap once the map is ready.
        val callback = OnMapReadyCallback { map -> mMap = map }
        // Hands the callback to the map delegate, or queues it until the delegate exists
        zzah.checkMainThread("getMapAsync must be called on the main thread.")
        val lifecycleHelper: zzav = zza
        val mapDelegate = lifecycleHelper.zaa as zzau?
        if (mapDelegate != null) {
            mapDelegate.getMapAsync(callback)
        } else {
            (lifecycleHelper.zzd as ArrayList<OnMapReadyCallback>).add(callback)
        }
    }
}
