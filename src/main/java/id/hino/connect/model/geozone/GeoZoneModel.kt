/*
 * Gson models of a geozone list response: a status flag, a total and the geofence items.
 */
package id.hino.connect.model.geozone

import com.google.gson.annotations.SerializedName

data class GeoZoneModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val data: DataGeoZone
)

/**
 * total is read from JSON on its own and is not derived from the list size.
 */
data class DataGeoZone(
    @SerializedName("total")
    val total: Int,
    @SerializedName("dataGeofence")
    val dataGeofence: ArrayList<DataGeofence>
)
