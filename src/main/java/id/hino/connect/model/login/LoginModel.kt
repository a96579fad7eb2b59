/*
 * Holds a login response deserialized by Gson: status flag, numeric code, message and payload.
 */
package id.hino.connect.model.login

import com.google.gson.annotations.SerializedName

data class LoginModel(
  @SerializedName("status")
  val status: Boolean,

  @SerializedName("status_code")
  val status_code: Int,

  @SerializedName("message")
  val message: Any,

  @SerializedName("data")
  val data: Data
)
