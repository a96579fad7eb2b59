// Stand-in for the map clustering library (net.sharewire.googlemapsclustering): plain round icons for clusters and items.
package net.sharewire.googlemapsclustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Draws clusters and items as filled circles in the current IconStyle's colours; a cluster's
 * circle shows its item count, an item's is half as wide and unlabelled.
 */
public class DefaultIconGenerator<T extends ClusterItem> {

    private IconStyle iconStyle;

    public DefaultIconGenerator(Context context) {
        iconStyle = new IconStyle.Builder(context).build();
    }

    public void setIconStyle(IconStyle iconStyle) {
        this.iconStyle = iconStyle;
    }

    /** A circle in the style's colours with the number of items in it. */
    public BitmapDescriptor getClusterIcon(Cluster<T> cluster) {
        return BitmapDescriptorFactory.fromBitmap(circle(iconStyle.getClusterIconSize(), String.valueOf(cluster.getItems().size())));
    }

    /** A smaller circle without a label. */
    public BitmapDescriptor getClusterItemIcon(T clusterItem) {
        return BitmapDescriptorFactory.fromBitmap(circle(iconStyle.getClusterIconSize() / 2, null));
    }

    private Bitmap circle(int size, String label) {
        size = Math.max(size, 2);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(iconStyle.getClusterBackgroundColor());
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (label != null) {
            paint.setColor(iconStyle.getClusterTextColor());
            paint.setTextSize(size / 2.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        return bitmap;
    }
}
