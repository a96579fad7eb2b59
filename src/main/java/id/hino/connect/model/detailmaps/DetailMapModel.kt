/*
 * Top-level envelope Gson builds from the detail-map response: a status flag, a status code, a
 * message, and data holding the summary, trips and vehicle.
 */
package id.hino.connect.model.detailmaps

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
