// Stand-in for the map clustering library (net.sharewire.googlemapsclustering): groups nearby items into cluster markers on a GoogleMap.
package net.sharewire.googlemapsclustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items closer than CLUSTER_DISTANCE map pixels at the camera's zoom (the world is 256 * 2^zoom
 * pixels wide) form a group; a group of at least the minimum cluster size gets one cluster marker
 * at its centre, a smaller group shows its items one by one. Taking the map's marker clicks, it
 * reports taps on its own markers through the callbacks.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {

    public interface Callbacks<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);

        boolean onClusterItemClick(T clusterItem);
    }

    private static final double CLUSTER_DISTANCE = 80;

    private final GoogleMap googleMap;
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();
    private final Map<Marker, T> itemMarkers = new HashMap<>();
    private List<T> items = new ArrayList<>();
    private DefaultIconGenerator<T> iconGenerator;
    private Callbacks<T> callbacks;
    private int minClusterSize = 2;
    private float clusteredZoom = Float.NaN;

    public ClusterManager(Context context, GoogleMap googleMap) {
        this.googleMap = googleMap;
        iconGenerator = new DefaultIconGenerator<>(context);
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return onClick(marker);
            }
        });
    }

    public void setCallbacks(Callbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        cluster();
    }

    public void setIconGenerator(DefaultIconGenerator<T> iconGenerator) {
        this.iconGenerator = iconGenerator;
        cluster();
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
        cluster();
    }

    /** The groups depend on the zoom only, so they are rebuilt when the zoom has changed. */
    @Override
    public void onCameraIdle() {
        // This stub regroups only when the zoom has changed, whereas the library reclusters on
        // every camera idle.
        if (googleMap.getCameraPosition().zoom != clusteredZoom) cluster();
    }

    private boolean onClick(Marker marker) {
        Cluster<T> cluster = clusterMarkers.get(marker);
        if (cluster != null) return callbacks != null && callbacks.onClusterClick(cluster);
        T item = itemMarkers.get(marker);
        if (item != null) return callbacks != null && callbacks.onClusterItemClick(item);
        return false;
    }

    /**
     * Grouping runs at once on the calling thread and rebuilds every marker, whereas the library
     * groups items in background tasks and updates the map afterwards.
     */
    private void cluster() {
        for (Marker marker : clusterMarkers.keySet()) marker.remove();
        for (Marker marker : itemMarkers.keySet()) marker.remove();
        clusterMarkers.clear();
        itemMarkers.clear();

        clusteredZoom = googleMap.getCameraPosition().zoom;
        double worldSize = 256 * Math.pow(2, clusteredZoom);
        int count = items.size();
        double[] x = new double[count];
        double[] y = new double[count];
        for (int i = 0; i < count; i++) {
            T item = items.get(i);
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, item.getLatitude()))));
            x[i] = (item.getLongitude() + 180) / 360 * worldSize;
            y[i] = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        }

        boolean[] grouped = new boolean[count];
        for (int i = 0; i < count; i++) {
            if (grouped[i]) continue;
            List<T> group = new ArrayList<>();
            double latitudeSum = 0;
            double longitudeSum = 0;
            for (int j = i; j < count; j++) {
                if (!grouped[j] && Math.hypot(x[j] - x[i], y[j] - y[i]) <= CLUSTER_DISTANCE) {
                    grouped[j] = true;
                    T item = items.get(j);
                    group.add(item);
                    latitudeSum += item.getLatitude();
                    longitudeSum += item.getLongitude();
                }
            }
            if (group.size() >= minClusterSize) {
                Cluster<T> cluster = new Cluster<>(group);
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latitudeSum / group.size(), longitudeSum / group.size()))
                        .icon(iconGenerator.getClusterIcon(cluster)));
                clusterMarkers.put(marker, cluster);
            } else {
                for (T item : group) {
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(item.getLatitude(), item.getLongitude()))
                            .title(item.getTitle())
                            .icon(iconGenerator.getClusterItemIcon(item)));
                    itemMarkers.put(marker, item);
                }
            }
        }
    }
}
