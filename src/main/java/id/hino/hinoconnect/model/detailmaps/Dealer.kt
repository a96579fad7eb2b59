package id.hino.hinoconnect.model.detailmaps

import com.google.gson.annotations.SerializedName
import id.hino.connect.model.detailmaps.Location

/**
 * phoneNumber is kept as text, so long numbers and leading zeros survive. Keys must match the
 * server exactly.
 */
data class Dealer(
    @SerializedName("createdAt")
    val createdAt: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("phoneNumber")
    val phoneNumber: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("updateAt")
    val updateAt: String,

    @SerializedName("location")
    val location: Location,

    @SerializedName("id")
    val id: Int
)
