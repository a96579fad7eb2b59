/*
 * Top-level response envelope Gson fills from JSON, carrying a status code, message, success flag
 * and an optional Data payload.
 */
package id.hino.hinoconnect.model.dashboardetail

import com.google.gson.annotations.SerializedName

data class DashboardDetailModel(
    @SerializedName("status_code")
    val statusCode: Int? = null,

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("status")
    val status: Boolean
)
