/*
 * Detail-map payload read by Gson: the trip list and vehicle, plus a summary that may be null.
 */
package id.hino.hinoconnect.model.detailmaps

import com.google.gson.annotations.SerializedName
import id.hino.connect.model.detailmaps.Vehicle

import java.util.ArrayList

data class Data(
    @SerializedName("summary")
    val summary: Summary? = null,
    @SerializedName("trips")
    val trips: ArrayList<Trips>,

    @SerializedName("vehicle")
    val vehicle: Vehicle
)
