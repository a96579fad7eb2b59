/*
 * Gson model for the dashboard detail response: a status code, a message and a success flag around
 * a nested Data payload.
 */
package id.hino.connect.model.dashboardetail

import com.google.gson.annotations.SerializedName

/**
 * Status is the only non-nullable field and has no default.
 */
data class DashboardDetailModel(@field:SerializedName("status_code") val statusCode: Int? = null,
                                @field:SerializedName("data") val data: Data? = null,
                                @field:SerializedName("message") val message: String? = null,
                                @field:SerializedName("status") val status: Boolean)
