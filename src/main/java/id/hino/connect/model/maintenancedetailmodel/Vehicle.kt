/*
 * Describes the vehicle nested inside each maintenance record, read by Gson from the object under
 * the vehicle key.
 */
package id.hino.connect.model.maintenancedetailmodel

import com.google.gson.annotations.SerializedName

/**
 * Property names match their JSON keys exactly; only year is numeric among descriptive fields,
 * while plate and VIN stay strings.
 */
data class Vehicle(
    @SerializedName("id")
    val id: Int,
    @SerializedName("user_id")
    val user_id: Int,
    @SerializedName("dealer_id")
    val dealer_id: Int,
    @SerializedName("plat_number")
    val plat_number: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("series")
    val series: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("vin")
    val vin: String,
    @SerializedName("company_name")
    val company_name: String,
    @SerializedName("year")
    val year: Int
)
