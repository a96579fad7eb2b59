/*
 * Carries a token response that Gson maps from snake_case JSON keys onto camelCase properties.
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
package id.hino.connect.model.loginv2

import com.google.gson.annotations.SerializedName

data class LoginModelV2(
  @SerializedName("access_token")
  val accessToken: String? = null,

  @SerializedName("aud")
  val aud: String? = null,

  @SerializedName("scope")
  val scope: String? = null,

  @SerializedName("iss")
  val iss: String? = null,

  @SerializedName("id_token")
  val idToken: String? = null,

  @SerializedName("token_type")
  val tokenType: String? = null,

  @SerializedName("expires_in")
  val expiresIn: Int? = null
)
