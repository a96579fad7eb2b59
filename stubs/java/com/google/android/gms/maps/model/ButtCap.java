// Stand-in for Google Maps (com.google.android.gms.maps.model): a square-cut polyline end.
package com.google.android.gms.maps.model;

public final class ButtCap extends Cap {
}
