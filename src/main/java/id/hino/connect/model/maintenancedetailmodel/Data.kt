/*
 * Holds one maintenance record read from JSON by Gson, with each property bound to its snake_case
 * key through @SerializedName and the nested vehicle object read into Vehicle.
 */
package id.hino.connect.model.maintenancedetailmodel

import com.google.gson.annotations.SerializedName

/**
 * Distances and odometer are whole numbers, while date and timestamps stay as unparsed strings.
 */
data class Data(
    @SerializedName("id")
    val id: Int,
    @SerializedName("vehicle")
    val vehicle: Vehicle,
    @SerializedName("remaining_km")
    val remainingKm: Int,
    @SerializedName("maintenance_name")
    val maintenanceName: String,
    @SerializedName("odometer")
    val odometer: Int,
    @SerializedName("workshop_name")
    val workshop_name: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("service")
    val service: List<String>,
    @SerializedName("note")
    val note: String,
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("updated_at")
    val updated_at: String
)
