// Stand-in for the map clustering library (net.sharewire.googlemapsclustering): items grouped under one marker.
package net.sharewire.googlemapsclustering;

import java.util.ArrayList;
import java.util.List;

public class Cluster<T extends ClusterItem> {

    private final List<T> items;

    Cluster(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public List<T> getItems() {
        return items;
    }
}
