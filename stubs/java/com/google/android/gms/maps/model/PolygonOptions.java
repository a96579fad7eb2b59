// Stand-in for Google Maps (com.google.android.gms.maps.model): builder for a polygon.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, it has no getPoints or isClickable.
 */
public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    boolean clickable;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
