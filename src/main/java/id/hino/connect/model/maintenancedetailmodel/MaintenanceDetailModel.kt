/*
 * Wraps the response: status, code and message sit beside data, a list of maintenance records each
 * read into Data.
 */
package id.hino.connect.model.maintenancedetailmodel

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
