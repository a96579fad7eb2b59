/*
 * Envelope of the detail-map response: a success flag, numeric code and message wrapped around the
 * Data payload.
 */
package id.hino.hinoconnect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class DetailMapModel(

    @SerializedName("status")
    val status: Boolean,

    @SerializedName("status_code")
    val status_code: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: Data
)
