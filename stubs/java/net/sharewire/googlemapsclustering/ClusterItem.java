// Stand-in for the map clustering library (net.sharewire.googlemapsclustering): an item that ClusterManager places on the map.
package net.sharewire.googlemapsclustering;

public interface ClusterItem {
    double getLatitude();

    double getLongitude();

    String getTitle();

    String getSnippet();
}
