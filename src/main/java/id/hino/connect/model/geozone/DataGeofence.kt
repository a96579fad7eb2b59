/*
 * Gson model of one geofence summary, the item type of DataGeoZone's dataGeofence list.
 */
package id.hino.connect.model.geozone

import com.google.gson.annotations.SerializedName

data class DataGeofence(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?
)
