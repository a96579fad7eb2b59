/*
 * Dealer record deserialized by Gson, with its location nested as an object; the timestamps stay
 * strings, and the update time is read from the JSON key "updateAt".
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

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
