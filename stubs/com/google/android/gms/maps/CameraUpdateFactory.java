/*
 * Stand-in for the Google Maps SDK (com.google.android.gms.maps), which is not served here: only the
 * public API the app calls. CameraUpdateFactory: builds camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
