/*
 * Supplies the inner view of a map marker's info window, filled with plate number, status and
 * speed from the DataVehicleLocation passed in at construction. When built with true, it returns
 * null, and the map uses its default contents.
 */
package id.hino.hinoconnect.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import id.hino.connect.R;
import id.hino.hinoconnect.model.vehicle_location_map.DataVehicleLocation;

public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private DataVehicleLocation model;
    private boolean wannaUseDefaultInfoWindow;

    public CustomInfoWindowGoogleMap(Context context,DataVehicleLocation model) {
        this.context = context;
        this.model = model;
        this.wannaUseDefaultInfoWindow = false;
    }

    public CustomInfoWindowGoogleMap(boolean wannaUseDefaultInfoWindow){
        this.wannaUseDefaultInfoWindow = wannaUseDefaultInfoWindow;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A null result keeps the map's standard frame, and the map then calls getInfoContents for
        // the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (wannaUseDefaultInfoWindow){
            return null;
        }
        // The context must be an Activity, because it is cast to one to reach its inflater.
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.marker_info_window, null);
        TextView tvPlateNumber = v.findViewById(R.id.tvPlateNumber);
        TextView tvStatus = v.findViewById(R.id.tvStatus);
        TextView tvSpeed = v.findViewById(R.id.tvSpeed);
        String status = "STATUS : " + model.getDynamicData().getStatus();
        // When speed is null or empty, a fixed zero reading is shown. Otherwise the value is
        // rounded by UtilsManager and placed between the speed label and the unit text.
        String speed = ((model.getDynamicData().getSpeed() != null && !model.getDynamicData().getSpeed().equals(""))
                ? (context.getString(R.string.speed)+" : " + UtilsManager.INSTANCE.roundNumber(model.getDynamicData().getSpeed()) +" "+ context.getString(R.string.speed_satuan))
                : "SPEED : 0 KM/H");

        tvPlateNumber.setText(model.getPlateNumber());
        tvStatus.setText(status);
        tvSpeed.setText(speed);

        return v;
    }
}
