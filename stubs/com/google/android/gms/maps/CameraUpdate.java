/*
 * Stand-in for the Google Maps SDK (com.google.android.gms.maps), which is not served here: only the
 * public API the app calls. CameraUpdate: where a camera move goes; its getters are stand-in only.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Stand-in: the point the camera is moved to. */
    public LatLng getTarget() {
        return target;
    }

    /** Stand-in: the zoom level of the move. */
    public float getZoom() {
        return zoom;
    }
}
