/*
 * Gson model of the login response data, which holds only the token.
 */
package id.hino.connect.model.login

import com.google.gson.annotations.SerializedName

data class Data(
  @SerializedName("token")
  val token: String
)
