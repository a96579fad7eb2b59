/*
 * Gson model of a latitude/longitude pair whose two coordinates are declared non-null.
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class Position(
		@SerializedName("latitude")
		val latitude: Double,
		@SerializedName("longitude")
		val longitude: Double
)
