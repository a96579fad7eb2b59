/*
 * Gson model of a latitude/longitude pair, where either coordinate may be null.
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class Location(
		@SerializedName("latitude")
		val latitude: Double?,
		@SerializedName("longitude")
		val longitude: Double?
)
