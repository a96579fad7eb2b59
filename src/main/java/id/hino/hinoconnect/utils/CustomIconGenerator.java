/*
 * Draws marker icons for a map clustering library. Each vehicle item becomes a bus icon whose
 * colour follows its status and whose angle follows its heading. Each cluster becomes a bitmap of
 * its item count. The library calls getClusterItemIcon and getClusterIcon, and each call renders a
 * fresh bitmap with the private helpers and wraps it in a BitmapDescriptor. The stored Context is
 * used to load the drawables and colours and to inflate the cluster layout.
 */
package id.hino.hinoconnect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import id.hino.connect.R;
import id.hino.connect.utils.Constant;
import id.hino.hinoconnect.model.ClusterItemModel;

import java.util.Locale;

import net.sharewire.googlemapsclustering.Cluster;
import net.sharewire.googlemapsclustering.DefaultIconGenerator;

public class CustomIconGenerator extends DefaultIconGenerator<ClusterItemModel> {

    private Context context;

    public CustomIconGenerator(Context context) {
        super(context);
        this.context = context;
    }

    private Bitmap drawableToBitmap(Drawable drawable, double degree) {
        // Drawables without an intrinsic size return -1, and Bitmap.createBitmap needs sides of at
        // least 1, so each side falls back to one pixel.
        int width = drawable.getIntrinsicWidth();
        width = width > 0 ? width : 1;
        int height = drawable.getIntrinsicHeight();
        height = height > 0 ? height : 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The rotation is set on the canvas before drawing, pivoting on the centre from integer
        // division: a 48 by 48 icon at degree 45 pivots at (24, 24). The bitmap stays the
        // drawable's size, and the drawing is turned inside it.
        canvas.rotate((float) degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    private Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.preRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        original.recycle();
        return rotatedBitmap;
    }

    private Drawable createClusterBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(ContextCompat.getColor(context, R.color.black));
        background.setStroke(2, ContextCompat.getColor(context, R.color.white));
        return background;
    }

    private BitmapDescriptor createClusterIcon(int count) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.custom_cluster_map_icon, null);
        textView.setText(String.valueOf(count));

        // Measuring with 0 specs (MeasureSpec.UNSPECIFIED) lets the TextView report the size its
        // text wants. layout applies those bounds before draw, and the bitmap takes the same width
        // and height.
        textView.measure(0, 0);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        Bitmap bmp = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        textView.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bmp);
    }

    @Override
    public BitmapDescriptor getClusterItemIcon(ClusterItemModel clusterItemModel) {
        double degree = 0;
        // A null heading leaves degree at 0, giving an upright icon.
        if (clusterItemModel.getMyData().getDynamicData().getDegree() != null) {
            degree = clusterItemModel.getMyData().getDynamicData().getDegree();
        }

        // A null status shows the grey icon, as OFF does. Any status other than the OFF and ON
        // types falls through to the green icon.
        if (clusterItemModel.getMyData().getDynamicData().getStatus() == null
                || clusterItemModel.getMyData().getDynamicData().getStatus().toLowerCase(Locale.getDefault()).equals(Constant.StatusMovingTruck.OFF.getType())) {
            // The status is lower-cased in the default locale before it is compared, so only a
            // lower-case type string from Constant can match. A status that matches neither type
            // reaches the green branch.
            return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(context.getDrawable(R.drawable.icon_bus_grey), degree));
        }else if (clusterItemModel.getMyData().getDynamicData().getStatus().toLowerCase(Locale.getDefault()).equals(Constant.StatusMovingTruck.ON.getType())) {
            return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(context.getDrawable(R.drawable.icon_bus_orange), degree));
        }else {
            return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(context.getDrawable(R.drawable.icon_bus_green), degree));
        }
    }

    @Override
    public BitmapDescriptor getClusterIcon(Cluster<ClusterItemModel> cluster) {
        // The icon text is the number of items in the cluster; for example, 7 items show as 7.
        int bucket = cluster.getItems().size();
        Log.d("CustIcGen","size cluster bucket : "+bucket);
        return createClusterIcon(bucket);
    }
}
