/*
 * Holds a token-style login response parsed by Gson. Every property defaults to null, so a key
 * that is missing from the JSON leaves its property null. expires_in is read as an Int.
 */
package id.hino.hinoconnect.model.loginv2

import com.google.gson.annotations.SerializedName

data class LoginModelV2(
    @SerializedName("access_token")
    val accessToken: String?=null,
    @SerializedName("aud")
    val aud: String?=null,
    @SerializedName("scope")
    val scope: String?=null,
    @SerializedName("iss")
    val iss: String?=null,
    @SerializedName("id_token")
    val idToken: String?=null,
    @SerializedName("token_type")
    val tokenType: String?=null,
    @SerializedName("expires_in")
    val expiresIn: Int?=null
)
