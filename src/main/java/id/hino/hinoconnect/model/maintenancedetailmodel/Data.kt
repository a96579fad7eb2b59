/*
 * Holds one maintenance record decoded by Gson. It carries a nested Vehicle, the remaining km,
 * odometer, workshop, date, service list and note, and each property is read from the JSON key in
 * its SerializedName.
 */
package id.hino.hinoconnect.model.maintenancedetailmodel

import com.google.gson.annotations.SerializedName

/**
 * The date and the created and updated timestamps stay plain strings, so no date parsing happens
 * during decoding.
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
