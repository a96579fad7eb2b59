/*
 * Info-window view for a map marker that shows one vehicle's plate number, status and speed.
 */
package id.hino.hinoconnect.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import id.hino.connect.R
import id.hino.hinoconnect.model.vehicle_location_map.DataVehicleLocation

class CustomMarkerImageView(root: ViewGroup, model : DataVehicleLocation): FrameLayout(root.context) {
    init {
        // Inflates the layout into this FrameLayout itself, so the lookups below search its new
        // children.
        View.inflate(context, R.layout.marker_info_window,this)

        val tvPlateNumber = findViewById<TextView>(R.id.tvPlateNumber)
        val tvStatus = findViewById<TextView>(R.id.tvStatus)
        val tvSpeed = findViewById<TextView>(R.id.tvSpeed)

        // A string template prints "null" when dynamicData or its field is null, as in "SPEED :
        // null KM/H".
        val status = "STATUS : ${model.dynamicData?.status}"
        val speed = "SPEED : ${model.dynamicData?.speed} KM/H"

        tvPlateNumber.setText(model.plateNumber)
        tvStatus.setText(status)
        tvSpeed.setText(speed)

    }

}
