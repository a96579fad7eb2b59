/*
 * Vehicle state parsed by Gson: a nested position, speed and status as raw strings, and degree as
 * a double.
 */
package id.hino.connect.model.detailmaps

import com.google.gson.annotations.SerializedName

data class DynamicData(
		@SerializedName("position")
		val position: Position,
		@SerializedName("speed")
		val speed: String,
		@SerializedName("status")
		val status: String,
		@SerializedName("degree")
		val degree: Double
)
