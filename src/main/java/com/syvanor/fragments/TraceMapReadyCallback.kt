/*
 * The trace map's map-ready callback, which TraceMapFragment registers in onResume:
 * TraceMapCallback stores the ready map on the fragment and sets it up (style, controls, info
 * windows).
 */
package com.syvanor.fragments

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class TraceMapReadyCallback(@JvmField val fragment: TraceMapFragment) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) = TraceMapCallback(this).onMapReady(googleMap)
}
