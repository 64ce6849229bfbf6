/*
 * The trace map's map-ready callback, which TraceMapFragment registers in onResume: zzf stores
 * the ready map on the fragment and sets it up (style, controls, info windows).
 */
package com.syvanor.fragments

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.zzf

class TraceMapReadyCallback(@JvmField val fragment: TraceMapFragment) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) = zzf(this).onMapReady(googleMap)
}
