/*
 * Holds a login response parsed by Gson, mapping the status, status_code, message and data JSON
 * keys onto its properties.
 */
package id.hino.hinoconnect.model.login

import com.google.gson.annotations.SerializedName
import id.hino.connect.model.login.Data

data class LoginModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: Any,
    @SerializedName("data")
    val `data`: Data
)
