// Stand-in for Google Maps (com.google.android.gms.maps.model): a polygon on a GoogleMap.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final GoogleMap map;
    private final List<LatLng> points;
    private int fillColor;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10f;

    public Polygon(PolygonOptions options, GoogleMap map) {
        this.map = map;
        // Only the points are taken from the options; the clickable flag is dropped, and unlike
        // Google Maps there is no isClickable.
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void remove() {
        map.remove(this);
    }
}
