/*
 * Describes the vehicle nested in each Data record: its own id, owner and dealer ids, plate,
 * brand, series, model, VIN, company and year.
 */
package id.hino.hinoconnect.model.maintenancedetailmodel

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a key absent from the JSON can leave a non-null
 * property holding null.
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
