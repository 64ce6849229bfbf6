/*
 * Stand-in for the Google Maps SDK (com.google.android.gms.maps), which is not served here: only the
 * public API the app calls. OnMapReadyCallback: told when a SupportMapFragment's map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
