/*
 * Gson-mapped map position; coordinates stay as text and either may be absent.
 */
package id.hino.hinoconnect.model.dashboardetail

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("latitude")
    val latitude: String? = null,

    @SerializedName("longitude")
    val longitude: String? = null
)
