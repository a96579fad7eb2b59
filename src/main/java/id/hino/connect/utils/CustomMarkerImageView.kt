/*
 * Builds a map marker info view for one vehicle by inflating the layout into itself. It then fills
 * in the plate number, status and speed.
 */
package id.hino.connect.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import id.hino.connect.R
import id.hino.connect.model.vehicle_location_map.DataVehicleLocation

class CustomMarkerImageView (root: ViewGroup, model: DataVehicleLocation): FrameLayout(root.context){
    init {
        View.inflate(context, R.layout.marker_info_window,this)

        val tvPlateNumber = findViewById<TextView>(R.id.tvPlateNumber)
        val tvStatus = findViewById<TextView>(R.id.tvStatus)
        val tvSpeed = findViewById<TextView>(R.id.tvSpeed)

        // When dynamicData is null, both labels show the literal text null, e.g. "STATUS : null"
        // and "SPEED : null KM/H".
        val strStatus = "STATUS : ${model.dynamicData?.status}"
        val strSpeed = "SPEED : ${model.dynamicData?.speed} KM/H"

        tvPlateNumber.text = model.plateNumber
        tvStatus.text = strStatus
        tvSpeed.text = strSpeed
    }
}
