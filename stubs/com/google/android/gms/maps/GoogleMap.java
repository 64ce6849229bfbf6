/*
 * Stand-in for the Google Maps SDK (com.google.android.gms.maps), which is not served here: only the
 * public API the app calls. GoogleMap: draws nothing; it records the markers, polylines, camera
 * moves, style, UI settings and info-window adapter the app sets, which the getters marked
 * "stand-in" let a test read.
 */
package com.google.android.gms.maps;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    /** Gives the views of a marker's info window. */
    public interface InfoWindowAdapter {
        @Nullable
        View getInfoWindow(Marker marker);

        @Nullable
        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate cameraUpdate;
    private MapStyleOptions mapStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        cameraUpdate = update;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean setMapStyle(@Nullable MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public void setInfoWindowAdapter(@Nullable InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Stand-in: the markers on the map now (removed ones are gone). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in: the polylines on the map now. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Stand-in: the last camera move, or null. */
    @Nullable
    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }

    /** Stand-in: the style last set, or null. */
    @Nullable
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /** Stand-in: the info-window adapter last set, or null. */
    @Nullable
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }
}
