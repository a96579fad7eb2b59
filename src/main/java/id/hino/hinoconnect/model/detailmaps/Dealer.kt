package id.hino.hinoconnect.model.detailmaps

import com.google.gson.annotations.SerializedName
import id.hino.connect.model.detailmaps.Location

/**
 * phoneNumber must fit a 32-bit Int, otherwise parsing fails; leading zeros are lost. Keys must
 * match the server exactly.
 */
data class Dealer(
    @SerializedName("createdAt")
    val createdAt: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("phoneNumber")
    val phoneNumber: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("updateAt")
    val updateAt: String,

    @SerializedName("location")
    val location: Location,

    @SerializedName("id")
    val id: Int
)
