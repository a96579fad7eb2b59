// Stand-in for Google Maps (com.google.android.gms.maps.model): a polyline on a GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final GoogleMap map;
    private final List<LatLng> points;
    private final int color;

    public Polyline(PolylineOptions options, GoogleMap map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        // The start cap is not kept, unlike Google Maps, which returns it from getStartCap.
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        map.remove(this);
    }
}
