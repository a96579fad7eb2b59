/*
 * Wraps a maintenance-detail response: a status flag, a numeric code and a message around a list
 * of Data records decoded by Gson.
 */
package id.hino.hinoconnect.model.maintenancedetailmodel

import com.google.gson.annotations.SerializedName

data class MaintenanceDetailModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: List<Data>
)
