// Stand-in for the map clustering library (net.sharewire.googlemapsclustering): colours and size of the default cluster icon.
package net.sharewire.googlemapsclustering;

import android.content.Context;
import android.graphics.Color;

/**
 * Holds the cluster icon's colours and diameter, built through Builder, whose size is 40 times the
 * screen density, rounded to whole pixels.
 */
public final class IconStyle {

    private final int clusterBackgroundColor;
    private final int clusterTextColor;
    private final int clusterIconSize;

    private IconStyle(Builder builder) {
        clusterBackgroundColor = builder.clusterBackgroundColor;
        clusterTextColor = builder.clusterTextColor;
        clusterIconSize = builder.clusterIconSize;
    }

    public int getClusterBackgroundColor() {
        return clusterBackgroundColor;
    }

    public int getClusterTextColor() {
        return clusterTextColor;
    }

    /** Diameter in pixels. */
    public int getClusterIconSize() {
        return clusterIconSize;
    }

    public static final class Builder {

        private int clusterBackgroundColor = Color.rgb(25, 118, 210);
        private int clusterTextColor = Color.WHITE;
        private final int clusterIconSize;

        public Builder(Context context) {
            clusterIconSize = Math.round(40 * context.getResources().getDisplayMetrics().density);
        }

        public Builder setClusterBackgroundColor(int color) {
            clusterBackgroundColor = color;
            return this;
        }

        public Builder setClusterTextColor(int color) {
            clusterTextColor = color;
            return this;
        }

        public IconStyle build() {
            return new IconStyle(this);
        }
    }
}
